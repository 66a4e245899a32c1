/*
 * Builds a polynomial with no constant term that passes through the distinct point positions, with
 * as many coefficients as there are positions. refresh first filters the positions. It then either
 * emits a constant or fills a reused design matrix and right-hand side and passes them to
 * LinearSolver.
 */
package org.valmebex.ui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class PolynomialFit extends FunctionAdapter implements Transformable, Draggable {
   private List points;
   private Polynomial result = new Polynomial();
   private double[] yValues;
   private double[][] designMatrix;

   public PointD getCenter() {
      PointD[] positions = new PointD[points.size()];
      for (int i = 0; i < positions.length; i++) {
         positions[i] = ((Point)points.get(i)).getPosition();
      }
      return GeometryUtils.centroidOf(positions);
   }

   public void update(PropertyCollector collector) {
      points = collector.collectList("points", points);
      super.update(collector);
   }

   public void setPosition(double dx, double dy) {
      GeometryUtils.translate(points, getCenter(), dx, dy);
   }

   public void scale(double sx) {
      GeometryUtils.scaleAround(points, getCenter(), sx);
   }

   public void refresh() {
      List uniquePoints = new ArrayList();
      Iterator iter = points.iterator();
      while (iter.hasNext()) {
         Point point = (Point)iter.next();
         PointD position = point.getPosition();
         // Positions at the origin are left out, and so are positions already collected as judged
         // by contains.
         if (!(position.x == 0 && position.y == 0) && !uniquePoints.contains(position)) {
            uniquePoints.add(position);
         }
      }
      int size = uniquePoints.size();
      if (size <= 1) {
         result.setConstantTerm(size == 0 ? 0 : ((PointD)uniquePoints.get(0)).y);
         result.setCoefficients(PolynomialDegreeFit.EMPTY);
         shape = result;
      } else {
         // The matrix and vector are reused across refreshes and reallocated only when the count
         // of kept positions changes.
         if (designMatrix == null || designMatrix.length != size) {
            designMatrix = new double[size][size];
            yValues = new double[size];
         }
         for (int i = 0; i < size; i++) {
            PointD position = (PointD)uniquePoints.get(i);
            for (int j = 0; j < size; j++) {
               // Column j holds x to the power j+1, so with size 3 a row is x, x^2, x^3 and the
               // fit has no constant term.
               designMatrix[i][j] = Math.pow(position.x, j + 1);
            }
            yValues[i] = position.y;
         }

         LinearSolver.solve(designMatrix, yValues);
         // The coefficients are read back from yValues after solve, and the constant term is fixed
         // at 0.
         result.setCoefficients(yValues);
         result.setConstantTerm(0);
         shape = result;
      }
   }
}
