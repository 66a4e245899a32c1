/*
 * Conic adapter for the parabola that has the point as its focus and the line through the curve's
 * first and last points as its directrix. refresh reads both inputs and hands six coefficients to
 * ConicFitter.setConic. The point and the line are the only state, and update rebinds both when
 * XML is read. Rotation and scaling do nothing, while setPosition moves the focus, and also the
 * line when its shape can be dragged.
 */
package org.valmebex.ui;

/**
 * Conic built from a point and a line; dragging it moves the point, and the line's shape too when
 * that shape is Draggable.
 */
final class ParabolaFocusAndDirectrix extends ConicFitter {
	/**
	 * The focus, whose position is read again on every refresh.
	 */
	private Point point;
	/**
	 * The directrix; only its first and last points are read.
	 */
	private CurveFeature line;

	public ParabolaFocusAndDirectrix(Point point, CurveFeature line) {
		this.point = point;
		this.line = line;
	}

	/**
	 * Returns the position of the point.
	 */
	@Override
	public PointD getCenter() {
		return point.getPosition();
	}

	/**
	 * Ignored.
	 */
	@Override
	public void rotateBy(final double value) {
	}

	/**
	 * Handles querying values during XML deserialization.
	 */
	@Override
	public void update(final PropertyCollector propertyCollector) {
		point = propertyCollector.getRef("point", point);
		line = propertyCollector.getRef("line", line);
	}

	@Override
	public void setPosition(double x, double y) {
		// Read before the point moves, because the line shape's offset is taken from this old
		// position.
		PointD oldPos = getPosition();
		
		// Move the line's shape by the same offset as the point.
		DependencyNode shape = line.getAdapter();
		// A shape that is not Draggable stays where it is, so only the focus moves and the
		// parabola changes shape.
		if (shape instanceof Draggable) {
			Draggable drag = (Draggable)shape; 
			PointD pos = drag.getPosition();
			// Example: the point moving from (1,1) to (3,2) shifts a line shape at (0,0) to (2,1).
			drag.setPosition(pos.x + (x-oldPos.x), pos.y + (y-oldPos.y));
		}

		// Move the point.
		point.setPosition(x, y); 
	}

	/**
	 * Scaling is not supported. Ignored.
	 */
	@Override
	public void scale(final double factor) {
		// Ignore.
	}

	@Override
	public void refresh() {
		// Conic coefficients of the parabola with the point as focus and the line as directrix.
		PointD start = line.getFirstPoint();
		// Only the two end points count, so a segment acts as the infinite line through them.
		PointD end = line.getLastPoint();
		PointD origin = point.getPosition();
		// b1·X + c1·Y + d1 = 0 is the line through start and end; both ends satisfy it.
		double b1 = (end.y-start.y), c1 = -(end.x-start.x), d1 = (end.x*start.y - start.x*end.y);
		double x = origin.x, y = origin.y;
		
		// The coefficients are (b1·X + c1·Y + d1)² minus (b1²+c1²) times the squared distance to
		// the point. Example: line (0,0)–(1,0) and point (0,1) give a=-1, g=2, cc=-1, others 0, so
		// Y = (X²+1)/2. Coincident line ends make every coefficient 0.
		double a  = -(c1*c1);
		double h  =  (b1*c1)*2;
		double b  = -(b1*b1);
		double f  =  (b1*d1)*2 + 2*x*b1*b1 + 2*x*c1*c1;
		double g  =  (c1*d1)*2 + 2*y*b1*b1 + 2*y*c1*c1;
		double cc = -(x*x*c1*c1) + (d1*d1 - x*x*b1*b1) - b1*(y*y*b1) - y*y*c1*c1;
		
		super.setConic(a, h, b, f, g, cc);
	}
}
