/*
 * Wraps a function so that it yields NaN outside minX..maxX, bounds included. AreaFeature passes
 * one to FunctionPlot.drawFunctionCurve so the curve stays within its range.
 */
package org.valmebex.ui;

class ClippedFunction extends UnivariateFunction {
  final AreaFeature area;

  final double maxX;

  final double minX;

  final UnivariateFunction function;

  ClippedFunction(AreaFeature area, double minX, double maxX, UnivariateFunction function) {
    this.area = area;
    this.minX = minX;
    this.maxX = maxX;
    this.function = function;
  }

  @Override
  public double value(double x) {
    return x < minX || x > maxX ? Double.NaN : function.evaluate(x);
  }

}
