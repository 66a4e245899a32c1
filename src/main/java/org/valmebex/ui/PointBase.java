/*
 * setPosition leads through updatePosition to the onPositionSet hook, which does nothing here, so
 * the position changes only through a subclass override.
 */
package org.valmebex.ui;

public abstract class PointBase extends DependencyNode implements Draggable {
	
	protected PointD position;
	
	@Override
	public PointD getPosition() {
		ensureValid();
		return position;
	}
	protected void onPositionSet(PointD pos) {}
	
	@Override
	public final void setPosition(double x, double y) {
		updatePosition(new PointD(x, y));
	}
	
	public final void updatePosition(PointD pos) {
		onPositionSet(pos);
	}
}
