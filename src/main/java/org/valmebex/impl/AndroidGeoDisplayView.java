/*
 * Shows a Construction, an AndroidGeoContext bound to this view, and creates a ToolList over it.
 * Each touch event may first be claimed by an optional TouchHandler layer. Otherwise it goes to
 * the gesture, rotation and scale detectors, and raw down, up and move actions map to beginDrag,
 * scrollBy and panTo. Drawing paints the construction and then lets the layer draw an overlay on
 * the same renderer. The first instance sets Construction's static scale values from the display
 * metrics.
 */
package org.valmebex.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import org.valmebex.ui.AndroidGeoContext;
import org.valmebex.ui.CanvasRenderer;
import org.valmebex.ui.Construction;
import org.valmebex.ui.CoordinateSystem;
import org.valmebex.ui.ObjectListUpdateListener;
import org.valmebex.ui.RotationGestureDetector;
import org.valmebex.ui.RotationListener;
import org.valmebex.ui.ToolList;
import org.valmebex.ui.TouchHandler;

public class AndroidGeoDisplayView extends View implements GestureDetector.OnDoubleTapListener,
		GestureDetector.OnGestureListener, ScaleGestureDetector.OnScaleGestureListener, RotationListener {

	/**
	 * Shared by all instances, so the static Construction scale setup runs once per process.
	 */
	private static boolean sInitialized = false;

	private final Construction geoDisplayImplementation;
	private final ToolList geoToolManager;

	// Defines if a 2nd layer is processing touch events
	private boolean layerTouchActive = false;

	private TouchHandler layer;

	// Callback for refreshing the object list
	private ObjectListUpdateListener objectListUpdateListener;

	public AndroidGeoDisplayView(Context context, AttributeSet attrs) {
		super(context, attrs);

		if (!sInitialized) {
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			final int width = metrics.widthPixels;
			// For example, a scaledDensity of 2 gives a scale and base scale of 1.5.
			Construction.scale = Construction.baseScale = 0.75f * metrics.scaledDensity;
			// This is the screen width over 1280, floored at 1. A 1920 px wide screen gives 1.5,
			// and a 720 px screen gives 1.0.
			Construction.zoomFactor = Math.max((float) (width / 1280.0), 1.0F);
			Log.e("ValmeBex", "Init AndroidGeoDisplayView TS=" + Construction.scale);
			sInitialized = true;
		}

		// Long press is enabled so onLongPress can call dragTo. The double-tap listener is set so
		// onDoubleTapEvent receives events.
		gestureDetector = new GestureDetector(context, this);
		gestureDetector.setIsLongpressEnabled(true);
		gestureDetector.setOnDoubleTapListener(this);

		rotationDetector = new RotationGestureDetector(context, this);
		scaleDetector = new ScaleGestureDetector(context, this);
		setFocusable(true);
		setFocusableInTouchMode(true);

		setBackgroundColor(Color.WHITE);

		geoDisplayImplementation = new AndroidGeoContext(this);
		geoToolManager = new ToolList(geoDisplayImplementation);
	}

	private static float getEventX(MotionEvent event) {
		return event.getX();
	}

	private static float getEventY(MotionEvent event) {
		return event.getY();
	}

	public Construction getGeoDisplayImplementation() {
		return geoDisplayImplementation;
	}

	public ToolList getGeoToolManager() {
		return geoToolManager;
	}

	public TouchHandler getLayer() {
		return layer;
	}

	public ObjectListUpdateListener getObjectListUpdateListener() {
		return objectListUpdateListener;
	}

	/**
	 * Returns false, so double taps are handled only through onDoubleTapEvent.
	 */
	@Override
	public boolean onDoubleTap(MotionEvent ev) {
		return false;
	}

	@Override
	public boolean onDoubleTapEvent(final MotionEvent ev) {
		// This callback also fires for the move and up events of a double tap, but only the second
		// down ends a drag, at that point.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			geoDisplayImplementation.endDrag(getEventX(ev), getEventY(ev));
		}

		return true;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public void onDraw(Canvas canvas) {
		CanvasRenderer r = new CanvasRenderer(canvas);

		geoDisplayImplementation.paint(r);
		// The overlay is drawn after the construction so it appears on top.
		if (layer != null) {
			layer.setOverlay(r);
		}
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		geoDisplayImplementation.dragTo(getEventX(e), getEventY(e));
	}

	@Override
	public boolean onRotate(RotationGestureDetector gestureDetector) {
		geoDisplayImplementation.zoom(gestureDetector.getRotation());
		return true;
	}

	@Override
	public void onRotationEnd(RotationGestureDetector gestureDetector) {
		geoDisplayImplementation.onResume();
	}

	@Override
	public boolean onRotationStart(RotationGestureDetector gestureDetector) {
		// This call is paired with onRotationEnd, which calls onResume. In between, each rotation
		// step passes its angle to zoom.
		geoDisplayImplementation.suspend();
		return true;
	}

	@Override
	public boolean onScale(ScaleGestureDetector sgd) {
		float sx = sgd.getScaleFactor();
		// Both factors start as the uniform factor. From Honeycomb on, each axis uses its own span
		// ratio instead. For example, an X span growing from 200 to 300 gives sx = 1.5.
		float sy = sgd.getScaleFactor();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			sx = Math.abs(sgd.getCurrentSpanX() / sgd.getPreviousSpanX());
			sy = Math.abs(sgd.getCurrentSpanY() / sgd.getPreviousSpanY());
		}

		geoDisplayImplementation.applyTransform(sgd.getScaleFactor(), sx, sy, sgd.getFocusX(),
				sgd.getFocusY());

		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector sgd) {
		// This call is paired with stopMotion in onScaleEnd.
		geoDisplayImplementation.suspendForEdit();
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector sgd) {
		geoDisplayImplementation.stopMotion();
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
		return false;
	}

	public void onSelection(CoordinateSystem system) {
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onSingleTapUp(final MotionEvent ev) {
		geoDisplayImplementation.markInteraction(getEventX(ev), getEventY(ev));

		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}

		final int action = event.getAction();

		if (!isEnabled()) {
			return true;
		}

		// Once the layer claims an ACTION_DOWN, every event up to ACTION_UP is kept for it. The
		// layer acts on the down alone (the properties panel clicks the button under it), so the
		// later events are dropped; they bypass the gesture detectors and drag handling.
		if (layer != null) {
			if (layerTouchActive) {
				if (action == MotionEvent.ACTION_UP) {
					layerTouchActive = false;
				}
				return true;
			}

			// A down the layer does not claim falls through to the normal handling below, as do
			// all events while no layer is set.
			if (action == MotionEvent.ACTION_DOWN && layer.onTouch(event)) {
				layerTouchActive = true;
				layer.onDrag(event);
				return true;
			}
		}

		// An IllegalArgumentException thrown during handling is reported and swallowed. The event
		// is then still counted as consumed.
		try {
			float x = event.getX();
			float y = event.getY();

			// Every event reaches both detectors before the scale detector decides whether raw
			// drag handling runs.
			gestureDetector.onTouchEvent(event);
			rotationDetector.onTouchEvent(event);

			// Raw drag handling runs for single-pointer events, and for multi-pointer events the
			// scale detector does not consume.
			if (event.getPointerCount() <= 1 || !scaleDetector.onTouchEvent(event)) {
				if (action == MotionEvent.ACTION_DOWN) {
					geoDisplayImplementation.beginDrag(getEventX(event), getEventY(event));
				}

				if (action == MotionEvent.ACTION_UP) {
					geoDisplayImplementation.scrollBy(x, y);
				}

				if (action == MotionEvent.ACTION_MOVE) {
					geoDisplayImplementation.panTo(x, y);
				}
			}
		} catch (IllegalArgumentException ex) {
			// Ignore
			Construction.reportError(ex, "IgnoredException");
		}

		// Every event on an enabled view is reported as consumed, so the view keeps receiving the
		// rest of the gesture.
		return true;
	}

	public void setLayer(TouchHandler layer) {
		this.layer = layer;
	}

	/**
	 * The listener is only stored here and handed out by getObjectListUpdateListener.
	 */
	public void setOnObjectListUpdateListener(ObjectListUpdateListener listener) {
		this.objectListUpdateListener = listener;
	}

	/**
	 * The detectors are created in the constructor and fed in order by onTouchEvent.
	 */
	private final RotationGestureDetector rotationDetector;
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;
}
