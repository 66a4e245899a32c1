package org.valmebex.ui;

/**
 * Decides for each float whether it is accepted.
 */
public interface FloatFilter {
  /**
   * @return yes if the float should be accepted
   */
  public boolean accept(float f);
}
