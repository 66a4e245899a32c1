/*
 * A fixed segment from the origin to PointD.UNIT_X that reads no properties.
 */
package org.valmebex.ui;

final class UnitXSegment extends LineSegmentBase {
	@Override
	public void readFields(PropertyCollector props) {}
	
	@Override
	public void update() {
		super.update();
		
		start = PointD.ZERO;
		end = PointD.UNIT_X;
	}
}
