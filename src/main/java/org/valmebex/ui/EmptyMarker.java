/*
 * Carries no state. AndroidGeoContext uses it as a parameter type to pick a constructor.
 */
package org.valmebex.ui;

public class EmptyMarker {
  public EmptyMarker() {
  }
}
