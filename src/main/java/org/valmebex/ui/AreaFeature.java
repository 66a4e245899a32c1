/*
 * Shows the region between a function's curve and the x axis over the adapter's bounds, with the
 * adapter's integral as its value. The adapter must be an Area, since every accessor casts to it.
 * distanceAt counts a tap inside the region as a hit. draw fills and outlines one closed path
 * built on the shared MapFeature.SHARED_PATH. distanceTo, getStart and pointAt have no point to
 * give and return NaN.
 */
package org.valmebex.ui;

import android.graphics.Color;

public class AreaFeature extends StyledFeature {

  public AreaFeature() {
    super(10);
    setColor(Color.BLUE);
    setLineWidth(3.0f);
    setCaptionMode("value");
  }

  private double getAreaValue() {
    return ((Area) adapter).getIntegral();
  }

  @Override
  public double getValue() {
    return getAreaValue();
  }

  @Override
  public double distanceAt(float x, float y, CoordinateSystem basis) {
    double dx = basis.screenToX(x), dy = basis.screenToY(y);
    UnivariateFunction f = getFunction();
    // Bounds are strict, so a tap exactly on the lower or upper bound misses.
    if (dx > getMinX() && dx < getMaxX()) {
      double y0 = f.value(dx);
      // Hits only when the tap lies strictly between the axis and the curve: with f(x) = 2, y = 1
      // gives 0 and y = -1 gives infinity; with f(x) = -2, y = -1 gives 0. Where f(x) = 0 no y
      // passes.
      if (y0 >= 0 && dy < y0 && dy > 0 || y0 <= 0 && dy > y0 && dy < 0) {
        return 0;
      }
    }
    return Double.POSITIVE_INFINITY;
  }

  @Override
  public double distanceTo(PointD p) {
    return Double.NaN;
  }

  @SuppressWarnings("fallthrough")
  @Override
  public String describe(Construction construction, int kind) {
    switch (kind) {
    case 0:
      return construction.format(getValue());
    case 1:
    case 2:
      return construction.formatLabel(ResourceIds.area);
    }
    return null;
  }

  @Override
  public PointD getStart() {
    return PointD.NAN;
  }

  @Override
  public PointD pointAt(double t) {
    return PointD.NAN;
  }

  public UnivariateFunction getFunction() {
    return ((Area) adapter).getFunction();
  }

  @Override
  public void draw(Construction construction, CoordinateSystem basis, GeoCanvas canvas,
      Tunable paint, boolean isSelected) {
    // A NaN integral skips drawing entirely.
    if (Double.isNaN(((Area) adapter).getIntegral())) {
      return;
    }
    UnivariateFunction f = getFunction();
    float borderWidth = getLineWidth() * Construction.scale;
    int borderColor = getColor();
    double xMin = getMinX(), xMax = getMaxX();
    // Nothing is drawn when the range, widened by the border, lies wholly right or left of the
    // view, or when it has zero width.
    if (basis.xToScreen(xMin) - borderWidth > construction.getWidth()
        || basis.xToScreen(xMax) + borderWidth < 0 || xMin == xMax) {
      return;
    }
    PathBuilder path = MapFeature.SHARED_PATH;
    FunctionPlot.drawFunctionCurve(basis, canvas, borderWidth, new ClippedFunction(this, xMin, xMax, f),
        path, true);
    // Closes the curve down to the axis: for the range 0..4 the path runs on to (4, 0), then (0,
    // 0), and back up to (0, f(0)).
    path.lineTo((float) basis.xToScreen(getMaxX()), (float) basis.yToScreen(0));
    path.lineTo((float) basis.xToScreen(getMinX()), (float) basis.yToScreen(0));
    path.lineTo((float) basis.xToScreen(getMinX()), (float) basis.yToScreen(f.value(getMinX())));
    paint.update();
    paint.setStrokeJoin(2);
    paint.setStrokeCap(0);
    paint.setColor(getFillColor());
    // The path is drawn first in the fill colour, then again in the border colour and width with
    // the dash pattern, so the border lies over the fill.
    path.draw(canvas, paint, null);
    paint.finish();
    paint.setColor(borderColor);
    paint.setStrokeWidth(borderWidth);
    path.draw(canvas, paint, getStyle());
    if (isSelected) {
      paint.setAlpha(160);
      paint.setStrokeWidth(2 * borderWidth);
      path.draw(canvas, paint, null);
    }
  }

  @Override
  public PointD getLabelPosition(String str, Tunable paint, CoordinateSystem basis) {
    // For the range 0..4 with f(2) = 6, the label is centred on x = 2 at half height, y = 3, then
    // raised by getAscent.
    double midPoint = (getMinX() + getMaxX()) / 2;
    double midValue = getFunction().value(midPoint);
    return new PointD(basis.xToScreen(midPoint) - paint.getValue(str) / 2, basis
        .yToScreen(midValue / 2)
        - paint.getAscent());
  }

  public double getMinX() {
    return ((Area) adapter).getLowerBound();
  }

  public double getMaxX() {
    return ((Area) adapter).getUpperBound();
  }

}
