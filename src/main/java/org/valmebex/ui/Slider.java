/*
 * A slider whose adapter serves both as a SteppedRange (value, from, until, step) and as a
 * PointBase storing the track start as fractions of the construction's width and height. The track
 * runs horizontally for ten line widths times the scale, and the knob sits along it in proportion
 * to the value. Taps set a step-rounded, clamped value; animation advances in whole steps,
 * carrying fractional progress between frames. contains also records whether the touch is over the
 * knob.
 */
package org.valmebex.ui;

import android.graphics.Color;

public final class Slider extends InteractiveFeature {

  /**
   * Set by contains when the touch lies within the knob's hit radius.
   */
  private boolean hovered;
  /**
   * Holds progress smaller than one step between animation frames.
   */
  private double accumulator = 0;

  public Slider() {
    setLineWidth(12);
    setColor(Color.BLACK);
    setCaptionMode("name;value");
  }

  private float getTrackLength() {
    // E.g. line width 12 gives a 120-unit track before scaling.
    return getLineWidth() * 10;
  }

  private float getKnobOffset() {
    SteppedRange adapter = (SteppedRange) getAdapter();
    double value = adapter.getValue();
    double from = adapter.getFrom();
    // E.g. from 0, until 10, value 5, track 120 and scale 1 give an offset of 60.
    return (float) ((value - from) / (adapter.getUntil() - from))
        * (getTrackLength() * Construction.scale);
  }

  @Override
  public double getValue() {
    return ((SteppedRange) getAdapter()).getValue();
  }

  @Override
  public String describe(Construction cn, int param) {
    SteppedRange adapter = (SteppedRange) getAdapter();
    switch (param) {
      case 0:
        return adapter.isAngle() ? cn.formatDegrees(getValue()) : cn.format(getValue());
      case 1:
        return cn.formatLabel(ResourceIds.slider);
      case 2:
        return cn.formatLabel(ResourceIds.value);
    }
    return null;
  }

  public PointD getKnobPosition() {
    PointD position = ((PointBase) getAdapter()).getPosition();
    // Stored fractions are scaled by the current construction size, e.g. 0.5 on an 800-wide
    // construction gives x 400.
    return new PointD(
        position.x * Construction.getCurrent().getWidth(),
        position.y * Construction.getCurrent().getHeight());
  }

  @Override
  public PointD getLabelPosition(String text, Tunable tn, CoordinateSystem cs) {
    PointD position = getKnobPosition();
    // The label is centred over the knob by subtracting half of tn.getValue(text) and is raised
    // twice the knob radius term.
    return new PointD(
      position.x + getKnobOffset() - tn.getValue(text) / 2,
      position.y - (Construction.scale * 2 + 7) * 2);
  }

  @Override
  public void setValue(double value) {
    // Only values below 1.1 take effect.
    if (value < 1.1) {
      PointD px = ((PointBase) getAdapter()).getPosition();
      setPosition(
        px.x * Construction.zoomFactor, px.y * Construction.zoomFactor);
    }
  }

  @Override
  public void setPosition(double x, double y) {
    ((PointBase) getAdapter()).setPosition(x / Construction.getCurrent().getWidth(),
      y / Construction.getCurrent().getHeight());
  }

  @Override
  public void draw(
      Construction cn, CoordinateSystem cs, GeoCanvas canvas, Tunable tunable, boolean selected) {
    PointD position = getKnobPosition();
    float x = (float) position.x;
    float y = (float) position.y;
    tunable.finish();
    tunable.setColor(getColor());
    tunable.setStrokeWidth(2 * Construction.scale);
    // The track is a zero-height rectangle along y.
    canvas.drawRect(
        x, y, x + getTrackLength() * Construction.scale, y, tunable);
    float knob = getKnobOffset();
    tunable.update();
    if (selected) {
      tunable.setAlpha(160);
      // The halo is twice the knob radius of 9 times the scale.
      canvas.drawCircle(x + knob, y, 2 * (2 * Construction.scale + 7
          * Construction.scale), tunable);
    }
    tunable.setColor(getColor());
    canvas.drawCircle(
        x + knob, y, 2 * Construction.scale + 7 * Construction.scale, tunable);
  }

  @Override
  public boolean contains(double x, double y, CoordinateSystem cs) {
    PointD px = getKnobPosition();
    PointD knob = new PointD(px.x + getKnobOffset(), px.y);
    // The knob counts as hit within 18 px at scale 1; otherwise the track counts within max(5, 3 ×
    // scale) px.
    hovered =
      Geometry.distance(new PointD(x, y), knob)
        < 2 * (2 * Construction.scale + 7 * Construction.scale);
    return hovered
        || Geometry.distanceToSegment(
             px,
             new PointD(px.x + getTrackLength() * Construction.scale, px.y),
             new PointD(x, y)) < Math.max(5.0, 3.0 * Construction.scale);
  }

  @Override
  public boolean advanceAnimation(float feetPerInch) {
    SteppedRange adapter = (SteppedRange) getAdapter();
    double until = adapter.getUntil();
    double from = adapter.getFrom();
    double step = adapter.getStepSize();
    double value = adapter.getValue();
    // Each frame adds the span over 6 × feetPerInch, e.g. span 10 with feetPerInch 5 adds about
    // 0.333, so with step 1 the value rises about every third frame.
    accumulator += (until - from) / (6 * feetPerInch);
    double mod = accumulator % step;
    double newValue = accumulator - mod + value;
    // Only whole steps are applied; the remainder carries over.
    accumulator = mod;
    // Passing the end wraps back to the start.
    if (newValue > until) {
      newValue = from;
    }
    adapter.setValue(Math.max(Math.min(newValue, until), from));
    return true;
  }

  @Override
  public boolean onMousePress(Construction cn, double x, double y) {
    SteppedRange adapter = (SteppedRange) getAdapter();
    double until = adapter.getUntil();
    double from = adapter.getFrom();
    double step = adapter.getStepSize();
    // The tap's distance from the track start maps linearly onto the range, e.g. from 0, until 10,
    // a 120 px track and a tap 30 px in give 2.5.
    double requested =
      (float) ((until - from) / (getTrackLength() * Construction.scale)
            * (x - getKnobPosition().x)) + from;
    // Java's % truncates toward zero, so 2.5 with step 1 becomes 2 before clamping.
    double rounded = requested - requested % step;
    adapter.setValue(Math.max(Math.min(rounded, until), from));
    cn.requestRepaint();
    return true;
  }

  @Override
  public boolean isAnimatable() {
    return true;
  }
}
