/*
 * Builds a truncated Taylor polynomial of a graphed function at a start value, taking successive
 * derivatives in refresh.
 */
package org.valmebex.ui;

final class TaylorSeriesFit extends FunctionAdapter {
   private ValueBase start;
   private ValueBase iterations;
   private FunctionGraph function;

   public TaylorSeriesFit(FunctionGraph function, ValueBase start,
         ValueBase iterations) {
      this.start = start;
      this.iterations = iterations;
      this.function = function;
   }

   public void update(PropertyCollector collector) {
      start = collector.collectValue("start", start);
      iterations = collector.collectValue("iterations", iterations);
      function = (FunctionGraph)collector.collectObject("function", function);
      super.update(collector);
   }

   public void refresh() {
      double x1 = start.getValue();
      // The term count is clamped to 1..18, so 0 iterations still yields the single term f(x1).
      int n = Math.min(Math.max((int)iterations.getValue(), 1), 18);

      double[] coeffs = new double[n];
      UnivariateFunction f = function.getFunction();

      for (int i = 0; i < n; i++) {
         // Term i is the i-th derivative at x1 divided by i!, because f is replaced by its
         // derivative after each step.
         coeffs[i] = f.value(x1) / Geometry.factorial(i);
         f = f.derivative();
      }
      shape = new ShiftedPolynomial(x1, coeffs);
   }
}
