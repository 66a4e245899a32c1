package org.valmebex.ui;

import android.graphics.Color;

/**
 * Base for everything drawn on the map. It holds colour, line width, label mode and the adapter it
 * wraps.
 */
public abstract class MapFeature implements Cloneable {
  /**
   * All features share this one controller. It is created once, when the class loads, from the
   * platform of Construction.
   */
  public static final PathBuilder SHARED_PATH =
      Construction.getPlatform().getProject();

  private int color;

  private int id;

  protected DependencyNode adapter;

  private boolean enabled = true;

  private boolean visible;

  private float lineWidth;

  private boolean animated;

  private String name;

  private boolean selected;

  private String captionMode;

  private double version;

  /**
   * setColor here calls the overridable onColorChanged before any subclass constructor has run or
   * set its fields.
   */
  public MapFeature(int type) {
    setId(type);
    setColor(Color.BLACK);
    setCaptionMode("none");
    setName("null");
    setVisible(true);
  }

  public abstract void draw(Construction cons, CoordinateSystem basis, GeoCanvas canvas,
      Tunable paint, boolean isSelected);

  public abstract double distanceAt(float x, float y, CoordinateSystem basis);

  protected void onColorChanged() {
  }

  protected void onLineWidthChanged() {
  }

  /**
   * The numeric value of this feature, NaN if it has none.
   */
  public double getValue() {
    return Double.NaN;
  }

  public void setValue(double value) {
  }

  /**
   * Provides a textual description of this feature.
   * 
   * @param map
   * @param kind
   *          One of:
   *          <ul>
   *          <li>0 - the formatted value of this feature
   *          <li>1 - the feature type
   *          <li>2 - the value type
   *          </ul>
   * @return The feature description, or null for any other kind.
   */
  public abstract String describe(Construction map, int kind);

  public PointD getLabelPosition(String str, Tunable paint, CoordinateSystem basis) {
    return null;
  }

  public final float getLineWidth() {
    return lineWidth;
  }

  public final int getColor() {
    return color;
  }

  public final void setName(String n) {
    this.name = n;
  }

  public final String getName() {
    return this.name;
  }

  /**
   * captionMode picks the label: "name;value" gives "name = value", "value" gives the value only, and
   * "name" gives the name. A Point also shows its name while repaint is enabled. The result is
   * null otherwise, and a null name prints as "null".
   */
  public final String getLabel(Construction map, int kind) {
    return describe(map, kind);
  }

  /**
   * The version of the file format the feature was loaded from.
   */
  public final void setVersion(double version) {
    this.version = version;
  }

  public final String getLabel(Construction map) {
    if (captionMode != null) {
      if (captionMode.equals("name;value")) {
        return getName() + " = " + describe(map, 0);
      } else if (captionMode.equals("value")) {
        return describe(map, 0);
      } else if (captionMode.equals("name") || map.isRepaintEnabled() && this instanceof Point) {
        return "" + getName();
      }
    }
    return null;
  }

  /**
   * Nothing is drawn without a label or a position. The base getLabelPosition returns null, so
   * only subclasses that override it get labels.
   */
  public final void drawLabel(Construction map, GeoCanvas canvas, Tunable paint,
      CoordinateSystem basis) {
    String text = getLabel(map);
    if (text != null) {
      PointD pos = getLabelPosition(text, paint, basis);
      if (pos != null) {
        paint.setStrokeWidth(1);
        paint.update();
        paint.setColor(getColor());
        paint.setVisible(true);
        canvas.drawText(text, (float) pos.x, (float) pos.y, paint);
      }
    }
  }

  /**
   * Creates an empty drawable on first use, so this never returns null.
   */
  public final DependencyNode getAdapter() {
    if (adapter == null) {
      adapter = ShapeFactory.newEmptyDrawable();
    }
    return adapter;
  }

  /**
   * The previous adapter is detached before it is replaced.
   */
  public final void setAdapter(DependencyNode shape) {
    if (shape == null) {
      throw new IllegalArgumentException("the parameter adapter is null!");
    }
    if (adapter != null) {
      adapter.detach();
    }
    this.adapter = shape;
  }

  public final void setEnabled(boolean b) {
    this.enabled = b;
  }

  public final boolean isEnabled() {
    return this.enabled;
  }

  /**
   * The adapter must be Steppable, or the cast throws.
   */
  public boolean advanceAnimation(float distance) {
    return ((Steppable) adapter).step(distance);
  }

  /**
   * Only visible features can be hit, unless the map shows axes only.
   */
  public final boolean hitTest(Construction map, CoordinateSystem basis, double x, double y) {
    if ((visible || map.isAxesOnly())
        && distanceAt((float) x, (float) y, basis) <= getHitRadius()) {
      return true;
    }
    return false;
  }

  /**
   * With scale 1 and line width 3 the radius is 1 * (2 * 3 + 3) = 9. The two axis names double it
   * to 18.
   */
  public final float getHitRadius() {
    float k = getName().equals("valmebex/xaxis") || getName().equals("valmebex/yaxis") ? 2 : 1;
    return Construction.scale * k * (2 * getLineWidth() + 3);
  }

  public final int getId() {
    return id;
  }

  public final String getCaptionMode() {
    return captionMode;
  }

  public final void setColor(int n) {
    this.color = n;
    onColorChanged();
  }

  public final void setId(int id) {
    this.id = id;
  }

  public final void setLineWidth(float w) {
    this.lineWidth = w;
    onLineWidthChanged();
  }

  public final void setCaptionMode(String str) {
    this.captionMode = str;
  }

  public final void setVisible(boolean b) {
    this.visible = b;
  }

  /**
   * True only for a Draggable adapter on a feature that is not an InteractiveFeature.
   */
  public final boolean isDraggable() {
    return adapter instanceof Draggable && !(this instanceof InteractiveFeature);
  }

  @Override
  public String toString() {
    // super.hashCode is Object's identity hash, even if a subclass overrides hashCode.
    return getClass().getSimpleName() + "[" + name + "]@" + super.hashCode();
  }

  public final boolean isVisible() {
    return visible;
  }

  public final void setAnimated(boolean animated) {
    this.animated = animated;
  }

  public final boolean isSelected() {
    return selected;
  }

  public final boolean isAnimated() {
    return animated;
  }

  public final void setSelected(boolean sel) {
    this.selected = sel;
  }

  public boolean isAnimatable() {
    return adapter instanceof Steppable;
  }

}
