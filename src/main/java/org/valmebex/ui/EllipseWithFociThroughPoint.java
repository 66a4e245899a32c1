/*
 * Describes, through setConic, the ellipse of points whose distances to a and b add up to the same
 * sum as c's. update derives the six coefficients from a, b and that sum. rotateBy, setPosition
 * and scale move all three points together about the midpoint of a and b.
 */
package org.valmebex.ui;

import java.util.Arrays;

final class EllipseWithFociThroughPoint extends ConicFitter {
	private Point a, b, c;
	
	public EllipseWithFociThroughPoint(Point a, Point b, Point c) {
		this.a = a;
		this.b = b;
		this.c = c;
	}
	
	@Override
	public PointD getCenter() {
		// The center is the midpoint of a and b. Point c does not affect it.
		return Geometry.midpoint(a.getPosition(), b.getPosition());
	}
	
	@Override
	public void rotateBy(double angle) {
		// Turning all three points keeps the distance between a and b and keeps the sum d, so the
		// ellipse only turns.
		GeometryUtils.rotateAround(ListUtils.listOf(new Point[]{a, b, c}), getCenter(), angle);
	}
	
	@Override
	public void readFields(PropertyCollector props) {
		a = props.readObject("a", a);
		b = props.readObject("b", b);
		c = props.readObject("c", c);
	}
	
	@Override
	public void setPosition(double x, double y) {
		GeometryUtils.translate(Arrays.asList(new Point[]{a, b, c}), getCenter(), x, y);
	}
	
	@Override
	public void scale(double scale) {
		// c is scaled with a and b, so d scales by the same factor and the ellipse keeps its
		// shape.
		GeometryUtils.scaleAround(ListUtils.listOf(new Point[]{a, b, c}), getCenter(), scale);
	}
	
	@Override
	public void update() {
		// With the foci (0,0) and (4,0) and d = 8 from the example below, the first coefficient
		// passed to setConic is 4*16 - 4*64 = -192, the second is 0 and the third is -256.
		final PointD p1 = a.getPosition(), p2 = b.getPosition(), p3 = c.getPosition();
		double x1 = p1.x, y1 = p1.y;
		double x2 = p2.x, y2 = p2.y;
		// d is the sum of c's distances to a and b. For example, a (0,0), b (4,0) and c (4,3) give
		// 5 + 3 = 8.
		double d = Geometry.distance(p1, p3) + Geometry.distance(p2, p3);
		
		// The six coefficients use only a, b and d. Moving c changes the conic only through d.
		super.setConic(
				x1*x1*2*2+x2*x2*2*2+d*d*2*2*-1+x1*x2*2*2*2*-1,
				x1*y1*2*2*2+x2*y2*2*2*2+x1*y2*2*2*2*-1+y1*x2*2*2*2*-1,
				y1*y1*2*2+y2*y2*2*2+d*d*2*2*-1+y1*y2*2*2*2*-1,
				x1*x1*x1*2*2*-1+x1*y1*y1*2*2*-1+x1*d*d*2*2+x1*x1*x2*2*2+y1*y1*x2*2*2+x2*x2*x2*2*2*-1+x2*y2*y2*2*2*-1+x2*d*d*2*2+x1*x2*x2*2*2+x1*y2*y2*2*2,
				x1*x1*y1*2*2*-1+x1*x1*y2*2*2+y1*y1*y1*2*2*-1+y1*d*d*2*2+y1*y1*y2*2*2+x2*x2*y2*2*2*-1+y2*y2*y2*2*2*-1+y2*d*d*2*2+y1*x2*x2*2*2+y1*y2*y2*2*2,
				x1*x1*d*d*2*-1+(x1*x1*x1*x1+x1*x1*y1*y1*2*1+x1*x1*x2*x2*2*-1+x1*x1*y2*y2*2*-1)+y1*y1*y1*y1+y1*y1*x2*x2*2*-1+y1*y1*y2*y2*2*-1+y1*y1*d*d*2*-1+x2*x2*x2*x2+x2*x2*y2*y2*2*1+x2*x2*d*d*2*-1+y2*y2*y2*y2+y2*y2*d*d*2*-1+d*d*d*d
		);
	}
}
