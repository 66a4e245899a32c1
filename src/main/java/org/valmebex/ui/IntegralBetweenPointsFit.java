/*
 * Computes the definite integral of a graphed function between the x positions of two points. The
 * region is dragged or scaled by moving those points along x only. refresh orders the two x values
 * into bounds and integrates, and the getters run ensureComputed before they read those cached
 * fields.
 */
package org.valmebex.ui;

class IntegralBetweenPointsFit extends Area
      implements Transformable, Draggable {
   private Point pointA, pointB;
   private FunctionGraph function;
   private double lowerBound, upperBound, integral;

   public IntegralBetweenPointsFit(FunctionGraph function, Point a, Point b) {
      super();
      this.function = function;
      pointA = a;
      pointB = b;
   }

   public PointD getCenter() {
      // The center's x is the midpoint of the two points' x values, and its y is always 0.
      return new PointD((pointA.getPosition().x + pointB.getPosition().x) / 2, 0);
   }

   public void update(PropertyCollector collector) {
      function = collector.collectObject("function", function);
      pointA = collector.collectObject("pointA", pointA);
      pointB = collector.collectObject("pointB", pointB);
   }

   public void setPosition(double dx, double dy) {
      PointD center = getCenter();
      PointD a = pointA.getPosition();
      PointD b = pointB.getPosition();
      // Only x moves and dy is ignored. With A at x=1 and B at x=5 the center is 3, so
      // setPosition(10, y) gives a delta of 7 and moves the points to 8 and 12.
      double delta = dx - center.x;
      pointA.setPosition(a.x + delta, pointA.getPosition().y);
      pointB.setPosition(b.x + delta, pointB.getPosition().y);
   }

   public void scale(double f) {
      PointD center = getCenter();
      // Each x is scaled about the midpoint while the y values stay put, so x values 1 and 5 with
      // f=2 become -1 and 7.
      pointA.setPosition(center.x + f * (pointA.getPosition().x - center.x),
         pointA.getPosition().y);
      pointB.setPosition(center.x + f * (pointB.getPosition().x - center.x),
         pointB.getPosition().y);
   }

   /**
    * The bounds and the integral are read after ensureComputed, because only refresh sets them.
    */
   public double getLowerBound() {
      ensureComputed();
      return lowerBound;
   }

   public double getUpperBound() {
      ensureComputed();
      return upperBound;
   }

   public double getIntegral() {
      ensureComputed();
      return integral;
   }

   public UnivariateFunction getFunction() {
      return function.getFunction();
   }

   protected void refresh() {
      super.refresh();
      double a = pointA.getPosition().x;
      double b = pointB.getPosition().x;
      // Ordering the two x values keeps the interval increasing whichever point lies to the left.
      lowerBound = Math.min(a, b);
      upperBound = Math.max(a, b);
      // getFunction reads the current function on every refresh.
      integral = Integrator.DEFAULT.integrate(getFunction(), lowerBound, upperBound);
   }
}
