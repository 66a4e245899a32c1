package org.valmebex.ui;

public class ColorValue implements Cloneable {
  public static ColorValue DEFAULT = new ColorValue(100, 0, 100);
  private float blue, green, red;

  public ColorValue(float red, float green, float blue) {
    this.red = red;
    this.green = green;
    this.blue = blue;
  }

  /**
   * Four entries, with green repeated last.
   */
  public float[] toArray() {
    return new float[] { red, green, blue, green };
  }

  /**
   * Returns null when green is 0. With values (10, 5, 10), scale 2 and width 4, h is 2, giving
   * {22, 12, 22, 12}.
   */
  public float[] toDashArray(float lineWidth) {
    if (green == 0) {
      return null;
    }
    float h = lineWidth / 2f;
    return new float[] { red * Construction.scale + h, green * Construction.scale + h,
        blue * Construction.scale + h, green * Construction.scale + h };
  }

}
