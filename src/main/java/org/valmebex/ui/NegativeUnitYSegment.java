/*
 * A fixed segment from the origin to PointD.UNIT_NEG_Y that reads no properties.
 */
package org.valmebex.ui;

final class NegativeUnitYSegment extends LineSegmentBase {
	@Override
	public void readFields(PropertyCollector props) {}
	
	@Override
	public void update() {
		super.update();
		
		start = PointD.ZERO;
		end = PointD.UNIT_NEG_Y;
	}
}
