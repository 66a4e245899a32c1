/*
 * Fits a power law to the points by linear regression of log y on log x, turning the intercept and
 * slope into the factor and the exponent.
 */
package org.valmebex.ui;

import java.util.Iterator;
import java.util.List;

final class PowerLawFit extends FunctionAdapter {
   private List points;

   public PowerLawFit(List points) {
      this.points = points;
   }

   public void update(PropertyCollector collector) {
      points = collector.collectList("points", points);
      super.update(collector);
   }

   public void refresh() {
      LinearRegression reg = new LinearRegression();
      Iterator iter = points.iterator();
      while (iter.hasNext()) {
         Point point = (Point)iter.next();
         PointD position = point.getPosition();
         reg.addPoint(Math.log(position.x), Math.log(position.y));
      }
      // Points (1,2) and (2,8) give slope 2 and intercept ln 2, so b=2 and a=2.
      double b = Math.exp(reg.intercept());
      double a = reg.slope();
      shape = new PowerFunction(b, a);
   }
}
