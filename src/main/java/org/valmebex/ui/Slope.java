/*
 * A slope triangle built from the origin and height that the adapter supplies as a
 * ScalarPointBase. Its corners are the origin, one unit right, and one unit right raised by the
 * height. Hit testing works in world coordinates: a point inside the triangle scores 0, and
 * otherwise the nearest of the three edges is converted to screen units. Drawing fills the
 * triangle faintly, outlines it, and labels the unit run with "1" when the caption mode shows the
 * value.
 */
package org.valmebex.ui;

/**
 * A slope triangle: a unit run from the origin and a rise equal to the slope value.
 */
public final class Slope extends MapFeature {

  public Slope() {
    super(10);
    setColor(ColorConstants.COLOR_ORANGE);
    setCaptionMode("value");
    setLineWidth(1);
  }

  @Override
  public double getValue() {
    return getHeight();
  }

  public final double getHeight() {
    return ((ScalarPointBase) adapter).getValue();
  }

  public final PointD getOrigin() {
    return ((ScalarPointBase) adapter).getPoint();
  }

  @Override
  public double distanceAt(float x, float y, CoordinateSystem cs) {
    // Touches inside the triangle score zero so it can be picked anywhere in its area.
    if (containsPoint(x, y, cs)) {
      return 0;
    }
    double worldX = cs.screenToX(x);
    double worldY = cs.screenToY(y);
    double height = getHeight();
    PointD pt = new PointD(worldX, worldY);
    PointD anchor = getOrigin();
    PointD a = new PointD(anchor.x + 1, anchor.y);
    PointD b = new PointD(anchor.x + 1, anchor.y + height);
    // The distance is computed in world units and converted with the x scale only.
    return cs.scaleXToScreen(Math.min(
      Geometry.distanceToSegment(anchor, a, pt),
      Math.min(Geometry.distanceToSegment(anchor, b, pt), Geometry.distanceToSegment(a, b, pt))));
  }

  @Override
  public String describe(Construction cn, int param) {
    switch (param) {
      case 0:
        return cn.format(getValue());
      case 1:
        return cn.formatLabel(ResourceIds.slope);
      case 2:
        return cn.formatLabel(ResourceIds.slope);
    }
    return null;
  }

  @Override
  public PointD getLabelPosition(String text, Tunable tn, CoordinateSystem cs) {
    PointD left = getOrigin();
    PointD right = new PointD(left.x + 1, left.y);
    // The label sits at the midpoint of the vertical edge, e.g. origin (0,0) with height 2 gives
    // (1,1), then shifts 5 px right and one ascent up.
    right = Geometry.midpoint(right, new PointD(right.x, right.y + getHeight()));
    return new PointD(cs.xToScreen(right.x) + 5, cs.yToScreen(right.y) - tn.getAscent());
  }

  @Override
  public final void draw(
      Construction cn, CoordinateSystem cs, GeoCanvas canvas, Tunable tunable, boolean selected) {
    PathBuilder controller = MapFeature.SHARED_PATH;
    double height = getHeight();
    PointD a = getOrigin();
    PointD b = new PointD(a.x + 1, a.y);
    PointD c = new PointD(a.x + 1, a.y + height);
    controller.reset();
    controller.moveTo((float) cs.xToScreen(a.x), (float) cs.yToScreen(a.y));
    controller.lineTo((float) cs.xToScreen(b.x), (float) cs.yToScreen(b.y));
    controller.lineTo((float) cs.xToScreen(c.x), (float) cs.yToScreen(c.y));
    controller.close();
    tunable.setStrokeWidth(getLineWidth() * Construction.scale);
    tunable.setStrokeJoin(0);
    tunable.setStrokeCap(0);
    tunable.setColor(getColor());
    // The path is drawn twice: first with alpha 30 after tunable.update(), then with the full
    // colour after tunable.finish().
    tunable.setAlpha(30);
    tunable.update();
    controller.draw(canvas, tunable, null);
    tunable.setColor(getColor());
    tunable.finish();
    controller.draw(canvas, tunable, null);

    // The "1" marking the unit run appears only in caption modes "value" and "name;value", near
    // the base midpoint and 5 px below the ascent line.
    if (getCaptionMode().equals("value") || getCaptionMode().equals("name;value")) {
      tunable.update();
      canvas.drawText(
        "1",
        (float) cs.xToScreen((a.x + b.x) / 2) + tunable.getValue("1") / 2,
        (float) cs.yToScreen(a.y) - tunable.getAscent() + 5,
        tunable);
    }

    if (selected) {
      tunable.finish();
      tunable.setAlpha(160);
      // The halo stroke is four times the current width, e.g. width 1 at scale 2 gives 8.
      tunable.setStrokeWidth(2 * tunable.getStrokeWidth() * 2);
      controller.draw(canvas, tunable, null);
    }
  }

  /**
   * Takes screen coordinates, converts them to world coordinates, and tests them against the three
   * corners.
   */
  public boolean containsPoint(double x, double y, CoordinateSystem cs) {
    x = cs.screenToX(x);
    y = cs.screenToY(y);
    double height = getHeight();
    PointD anchor = getOrigin();
    return Geometry.containsPoint(
      new PointD(x, y),
      new PointD[] {anchor, new PointD(anchor.x + 1, anchor.y),
          new PointD(anchor.x + 1, anchor.y + height)});
  }
}
