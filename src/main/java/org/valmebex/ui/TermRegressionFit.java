/*
 * Fits a linear combination of parsed term functions to the points by least squares and shows the
 * result. The terms are parsed into the model on the first refresh. Later refreshes copy point
 * positions into reused arrays and replace only the coefficients.
 */
package org.valmebex.ui;

import java.util.List;

final class TermRegressionFit extends FunctionAdapter {
   private List regressionTerms;
   private List points;
   private LinearCombination fittedModel;
   private double[] xValues;
   private double[] yValues;

   public TermRegressionFit(List points, List regressionTerms) {
      this.regressionTerms = regressionTerms;
      this.points = points;
   }

   public void update(PropertyCollector collector) {
      points = collector.collectList("points", points);
      regressionTerms = collector.collectStringList("regressionTerms", regressionTerms);
      super.update(collector);
   }

   public void refresh() {
      // Parsing runs only while no model exists, and after that the model's terms stay fixed.
      if (fittedModel == null) {
         UnivariateFunction[] terms = new UnivariateFunction[regressionTerms.size()];
         try {
            for (int i = 0; i < terms.length; i++) {
               terms[i] = UnivariateFunction.parse((String)regressionTerms.get(i));
            }
         } catch (FunctionParseException ex) {
            throw new RuntimeException(ex);
         }
         fittedModel = new LinearCombination(terms);
      }
      // The x and y arrays are reallocated only when the point count changes.
      if (xValues == null || xValues.length != points.size()) {
         xValues = new double[points.size()];
         yValues = new double[points.size()];
      }
      for (int i = 0; i < points.size(); i++) {
         PointD position = ((Point)points.get(i)).getPosition();
         xValues[i] = position.x;
         yValues[i] = position.y;
      }

      double[] coeffs = LeastSquaresFit.fit(fittedModel.getTerms(),
         xValues, yValues);
      fittedModel.setCoefficients(coeffs);
      shape = fittedModel;
   }
}
