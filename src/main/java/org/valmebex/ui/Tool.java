package org.valmebex.ui;

/**
 * Tool that the user may select.
 */
public abstract class Tool {
  /**
   * Shared tool with a null map and a null tool list. getMap and getToolList return null for it.
   */
  public static final Tool NULL_TOOL = new DoNothingTool(null, null);

  private final ToolList toolList;

  private final Construction map;

  /**
   * The map and tool list are fixed for the tool's whole life.
   */
  public Tool(Construction map, ToolList toolList) {
    this.map = map;
    this.toolList = toolList;
  }

  /** Returns the name of this tool. */
  public abstract String getToolName();

  /**
   * Every boolean callback returns false unless a subclass overrides it.
   */
  public boolean onMove(float x, float y) {
    return false;
  }

  public boolean onTap(float x, float y) {
    return false;
  }

  public boolean onZoom(float d) {
    return false;
  }

  public boolean onGesture(float scale, float angle, float x, float y, float scaleRate) {
    return false;
  }

  public boolean accepts(MapFeature feature) {
    return false;
  }

  /** Returns the map owning this tool. */
  protected Construction getMap() {
    return map;
  }

  /** Returns the tool list containing this tool. */
  protected ToolList getToolList() {
    return toolList;
  }

  public boolean onPress(float x, float y) {
    return false;
  }

  public boolean onLongPress(float x, float y) {
    return false;
  }

  public void onDrag(float x, float y) {
  }

  public void onDragEnd(float x, float y) {
  }

  public void onCancel() {
  }

  public void onActivate() {
  }

  public void onDeactivate() {
  }

  public void paint(GeoCanvas canvas, Tunable paint) {
  }

  public void reset() {
  }

}
