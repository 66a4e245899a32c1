/*
 * Two-finger rotation tracker. onTouchEvent starts tracking when a second pointer goes down,
 * measures the angle on each move, and stops on any pointer up, up or cancel, calling the listener
 * at each stage. angle holds the last measured direction, and rotation holds the wrapped
 * difference that getRotation returns.
 */
package org.valmebex.ui;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Follows the angle of the line through the first two pointers. While two fingers are down,
 * each move reports to the listener the angle change in degrees since the previous event,
 * counterclockwise on the screen positive.
 */
public class RotationGestureDetector {

	private final RotationListener listener;
	/**
	 * True between onRotationStart and onRotationEnd, so a third pointer going down does not
	 * restart tracking.
	 */
	private boolean rotating;
	/**
	 * Direction in degrees of the line from pointer 0 to pointer 1 at the last event.
	 */
	private float angle;
	private float rotation;

	/**
	 * context is not used.
	 */
	public RotationGestureDetector(Context context, RotationListener listener) {
		this.listener = listener;
	}

	/**
	 * The angle change in degrees of the last move, in (-180, 180].
	 */
	public float getRotation() {
		return rotation;
	}

	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_POINTER_DOWN:
			if (!rotating && event.getPointerCount() == 2) {
				rotating = true;
				angle = angleOf(event);
				rotation = 0;
				// The boolean results of onRotationStart and onRotate are ignored.
				listener.onRotationStart(this);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Further pointers are allowed, but only pointers 0 and 1 are measured.
			if (rotating && event.getPointerCount() >= 2) {
				float a = angleOf(event);
				rotation = a - angle;
				// Example: a change from 170 to -170 gives a raw -340, which wraps to 20.
				if (rotation > 180) {
					rotation -= 360;
				} else if (rotation <= -180) {
					rotation += 360;
				}
				angle = a;
				listener.onRotate(this);
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (rotating) {
				rotating = false;
				listener.onRotationEnd(this);
			}
			break;
		}
		// Every event is reported as handled, whatever its action.
		return true;
	}

	private static float angleOf(MotionEvent event) {
		// The y difference is taken the other way round because screen y grows downward, which
		// makes counterclockwise turns positive.
		return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1),
				event.getX(1) - event.getX(0)));
	}
}
