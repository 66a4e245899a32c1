package org.valmebex.ui;

class ClippedFunction extends RealFunction2 {
  final AreaFeature area;

  final double maxX;

  final double minX;

  final RealFunction2 function;

  ClippedFunction(AreaFeature area, double minX, double maxX, RealFunction2 function) {
    this.area = area;
    this.minX = minX;
    this.maxX = maxX;
    this.function = function;
  }

  @Override
  public double value(double x) {
    // NaN outside [minX, maxX]; both ends are included.
    return x < minX || x > maxX ? Double.NaN : function.evaluate(x);
  }

}
