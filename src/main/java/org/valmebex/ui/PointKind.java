/*
 * Declares three constants, ANGLE, POINT and OTHER, with no further behaviour.
 */
package org.valmebex.ui;

public enum PointKind {
    ANGLE,
    POINT,
    OTHER;
}
