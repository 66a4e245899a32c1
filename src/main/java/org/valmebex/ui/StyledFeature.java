/*
 * Keeps a fill colour derived from the line colour at alpha 30, refreshed on colour changes only
 * while the fill alpha is above zero.
 */
package org.valmebex.ui;

public abstract class StyledFeature extends GeometryFeature {
  private int fillColor;

  public StyledFeature(int id) {
    super(id);
    setColor(ColorConstants.COLOR_ORANGE);
    setLineWidth(3.0f);
    // Needed because the earlier setColor calls ran while fillColor was still 0, so hasFill was
    // false then.
    updateFillColor();
  }

  @Override
  protected void onColorChanged() {
    if (hasFill()) {
      updateFillColor();
    }
  }

  public final boolean hasFill() {
    return ColorBits.alpha(getFillColor()) > 0;
  }

  public final int getFillColor() {
    return fillColor;
  }

  public final void updateFillColor() {
    final int c = getColor();
    fillColor = ColorBits.argb(30, ColorBits.red(c), ColorBits.green(c), ColorBits.blue(c));
  }

  public final void setFillColor(int fillColor) {
    this.fillColor = fillColor;
  }

}
