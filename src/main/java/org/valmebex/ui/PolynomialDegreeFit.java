/*
 * Fits a least-squares polynomial of a chosen degree through a list of points and exposes it as
 * the drawn function. refresh clamps the degree, feeds every point position to a fitter, and
 * splits the solved coefficients into the constant term and the rest. Dragging and scaling move
 * the points about their centroid.
 */
package org.valmebex.ui;

import java.util.Iterator;
import java.util.List;

final class PolynomialDegreeFit extends FunctionAdapter implements Transformable, Draggable {
   /**
    * This shared empty coefficient array is also used by PolynomialFit.
    */
   static final double[] EMPTY = new double[0];
   private List points;
   private ValueBase degree;
   private Polynomial result = new Polynomial();

   public PolynomialDegreeFit(List points, ValueBase degree) {
      if (points != null) {
         this.points = points;
         result = new Polynomial();
         this.degree = degree;
      }
   }

   public PointD getCenter() {
      PointD[] positions = new PointD[points.size()];
      for (int i = 0; i < positions.length; i++) {
         positions[i] = ((Point)points.get(i)).getPosition();
      }
      return GeometryUtils.centroidOf(positions);
   }

   public void update(PropertyCollector collector) {
      points = collector.collectList("points", points);
      degree = collector.collectValue("degree", degree);
      super.update(collector);
   }

   public void setPosition(double dx, double dy) {
      GeometryUtils.translate(points, getCenter(), dx, dy);
   }

   public void scale(double sx) {
      GeometryUtils.scaleAround(points, getCenter(), sx);
   }

   public void refresh() {
      int size = points.size();
      if (size > 1) {
         PolynomialFitter fitter = new PolynomialFitter(
            Math.max(1, Math.min((int)degree.getValue(), size - 1)));
         Iterator iter = points.iterator();
         while (iter.hasNext()) {
            Point point = (Point)iter.next();
            PointD position = point.getPosition();
            if (position.isInvalid()) {
               // Set first term to NaN to mark the result as invalid
               result.setConstantTerm(Double.NaN);
               result.setCoefficients(EMPTY);
               // Returning here leaves shape as an earlier refresh set it.
               return;
            }
            fitter.addSample(position.x, position.y);
         }
         double[] coefficients = fitter.solve();

         // skip constant term
         double[] shifted = new double[coefficients.length - 1];
         for (int i = 1; i < coefficients.length; i++)
            shifted[i - 1] = coefficients[i];

         result.setCoefficients(shifted);
         result.setConstantTerm(coefficients[0]);
         shape = result;
      } else {
         result.setCoefficients(EMPTY);
         // With no points the result is the constant 0, and with one point it is the constant line
         // at that point's y.
         result.setConstantTerm(size == 0 ? 0 : ((Point)points.get(0)).getPosition().y);
         shape = result;
      }
   }
}
