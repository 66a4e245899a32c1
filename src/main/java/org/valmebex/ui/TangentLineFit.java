/*
 * Builds the tangent line to a function graph at a point's x, given by two points on that line at
 * x=0 and x=1.
 */
package org.valmebex.ui;

final class TangentLineFit extends LineSegmentBase {
   private Point point;
   private FunctionGraph function;

   public TangentLineFit(Point point, FunctionGraph function) {
      this.point = point;
      this.function = function;
   }

   public void update(PropertyCollector collector) {
      point = collector.collectObject("point", point);
      function = collector.collectObject("function", function);
   }

   public void refresh() {
      super.refresh();
      UnivariateFunction f = function.getFunction();
      UnivariateFunction fPrime = f.derivative();
      PointD p = point.getPosition();
      double m = fPrime.value(p.x);
      // For f(x)=x^2 at x=3, m=6 and b=9-18=-9, so the ends are (0,-9) and (1,-3).
      double b = f.value(p.x) - p.x * m;

      start = new PointD(0.0, m * 0.0 + b);
      end = new PointD(1.0, b + m * 1.0);
   }
}
