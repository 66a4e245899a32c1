/*
 * Called in order: start once, rotate on each move, end once; the angle change is read through the
 * detector's getRotation, and the boolean results are ignored.
 */
package org.valmebex.ui;

/**
 * Receives the two-finger rotation found by a {@link RotationGestureDetector}.
 */
public interface RotationListener {
	boolean onRotationStart(RotationGestureDetector detector);

	boolean onRotate(RotationGestureDetector detector);

	void onRotationEnd(RotationGestureDetector detector);
}
