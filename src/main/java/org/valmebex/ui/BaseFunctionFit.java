package org.valmebex.ui;

final class BaseFunctionFit extends StyleBinder {
   private IntegerType baseFunction;

   public BaseFunctionFit(IntegerType baseFunction) {
      this.baseFunction = baseFunction;
   }

   public void update(PropertyCollector collector) {
      baseFunction = (IntegerType)collector.collectObject("baseFunction", baseFunction);
      super.update(collector);
   }

   public void refresh() {
      // Shape is rebuilt from the current function on every refresh, before the base refresh runs.
      shape = RealFunction2.curvature(baseFunction.getFunction());
      super.refresh();
   }
}
