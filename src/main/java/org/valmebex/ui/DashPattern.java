/*
 * Holds a dash, gap and second dash, and turns them into stroke arrays. toArray gives the raw
 * values; toDashArray scales them by Construction.scale and widens them for the line width.
 */
package org.valmebex.ui;

public class DashPattern implements Cloneable {
  /**
   * Its gap is 0, so toDashArray gives null for it.
   */
  public static DashPattern DEFAULT = new DashPattern(100, 0, 100);
  private float secondDash, gap, dash;

  public DashPattern(float dash, float gap, float secondDash) {
    this.dash = dash;
    this.gap = gap;
    this.secondDash = secondDash;
  }

  /**
   * Four entries, with gap repeated last.
   */
  public float[] toArray() {
    return new float[] { dash, gap, secondDash, gap };
  }

  /**
   * Returns null when gap is 0. With values (10, 5, 10), scale 2 and width 4, h is 2, giving
   * {22, 12, 22, 12}.
   */
  public float[] toDashArray(float lineWidth) {
    if (gap == 0) {
      return null;
    }
    // Half the line width is added to the gaps as well as to the dashes.
    float h = lineWidth / 2f;
    return new float[] { dash * Construction.scale + h, gap * Construction.scale + h,
        secondDash * Construction.scale + h, gap * Construction.scale + h };
  }

}
