/*
 * Function adapter whose shape is the curvature of another FunctionGraph, rebuilt from it on every
 * refresh.
 */
package org.valmebex.ui;

final class CurvatureOfFunction extends FunctionAdapter {
   private FunctionGraph baseFunction;

   public CurvatureOfFunction(FunctionGraph baseFunction) {
      this.baseFunction = baseFunction;
   }

   public void update(PropertyCollector collector) {
      // The base function is read before the superclass fields, with the current one as the
      // default.
      baseFunction = (FunctionGraph)collector.collectObject("baseFunction", baseFunction);
      super.update(collector);
   }

   public void refresh() {
      // Shape is rebuilt from the current function on every refresh, before the base refresh runs.
      shape = UnivariateFunction.curvature(baseFunction.getFunction());
      super.refresh();
   }
}
