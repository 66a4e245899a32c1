package org.valmebex.ui;

class LineDirection extends ScalarPointBase {
	private CurveFeature line;
	
	public LineDirection(CurveFeature line) {
		this.line = line;
	}
	
	@Override
	public void readFields(PropertyCollector props) {
		line = (CurveFeature)props.readObject("line", line);
	}
	
	@Override
	public void update() {
		// The value is the distance from the line's first point to its last point, anchored at the
		// first point.
		value = Geometry.lengthBetween(line.getFirstPoint(), line.getLastPoint());
		point = line.getFirstPoint();
	}
}
