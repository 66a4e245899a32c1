package org.valmebex.ui;

class LineDirection extends ScalarPointBase {
	private CurveFeature line;
	
	public LineDirection(CurveFeature line) {
		this.line = line;
	}
	
	@Override
	public void readFields(PropertyCollector props) {
		line = props.readObject("line", line);
	}
	
	@Override
	public void update() {
		// The value is the line's slope (rise per unit run), anchored at its first point.
		value = Geometry.slope(line.getFirstPoint(), line.getLastPoint());
		point = line.getFirstPoint();
	}
}
