/*
 * A segment between the two points the CurveFeature base supplies; its value is their
 * straight-line distance. distanceTo clamps the inherited parameter to the range 0 to 1, so
 * positions stay between the endpoints. The endpoint overrides hand the base class screen-space
 * versions of both points.
 */
package org.valmebex.ui;

/**
 * A line segment between two points.
 */
public class Segment extends CurveFeature {

  @Override
  public double getValue() {
    return Geometry.distance(getFirstPoint(), getLastPoint());
  }

  @Override
  public double distanceTo(PointD pt) {
    return Math.max(0, Math.min(super.distanceTo(pt), 1));
  }

  @Override
  public String describe(Construction cn, int param) {
    switch (param) {
      case 0:
        return cn.format(getValue());
      case 1:
        return cn.formatLabel(ResourceIds.segment);
      case 2:
        return cn.formatLabel(ResourceIds.length);
    }
    return null;
  }

  @Override
  public PointD getStart() {
    return PointD.UNIT_Y;
  }

  @Override
  protected PointD getFirstPointAt(CoordinateSystem cs) {
    return cs.toScreen(getFirstPoint());
  }

  @Override
  protected PointD getLastPointAt(CoordinateSystem cs) {
    return cs.toScreen(getLastPoint());
  }
}
