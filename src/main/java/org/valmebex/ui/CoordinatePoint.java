package org.valmebex.ui;

/**
 * Represents a free point entity, defined by two value labels.
 */
class CoordinatePoint extends PointBase {
	private ValueBase xValue;
	private ValueBase yValue;
	
	public CoordinatePoint(ValueBase xValue, ValueBase yValue) {
		this.xValue = xValue;
		this.yValue = yValue;
	}
	
	/* (non-Javadoc)
	 * @see org.valmebex.ui.PointBase#onPositionSet(org.valmebex.ui.PointD)
	 */
	@Override
	public final void onPositionSet(PointD position) {
		// The values are written back because refresh rebuilds the position from them; otherwise
		// the next refresh would undo the drag.
		xValue.setValue(position.x);
		yValue.setValue(position.y);
		notifyChanged();
	}
	
	/* (non-Javadoc)
	 * @see org.valmebex.ui.PointBase#update(org.valmebex.ui.PropertyCollector)
	 */
	@Override
	public void update(final PropertyCollector propertyCollector) {
		this.xValue = propertyCollector.getValue("x", xValue);
		this.yValue = propertyCollector.getValue("y", yValue);		
	}
	
	/* (non-Javadoc)
	 * @see org.valmebex.ui.PointBase#refresh()
	 */
	@Override
	public void refresh() {
		super.refresh();
		// Read from both values on every refresh, so editing either value moves the point.
		this.position = new PointD(xValue.getValue(), yValue.getValue());
	}
}
