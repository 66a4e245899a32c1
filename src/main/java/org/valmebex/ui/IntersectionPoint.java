/*
 * Computes one chosen intersection of two graphs and keeps it as this point's position. update
 * picks a branch by the pair of graph types, and whichPoint selects which of several intersections
 * is taken. The finally block then uses isOnGraph to reject results that fall outside either
 * graph's bounds, and stores the x of a valid result in offset. That offset is passed to
 * IntersectionSolver on the next update and is also set when the point is dragged, so numeric
 * solutions carry over from one update to the next.
 */
package org.valmebex.ui;

/**
 * Calculates, and displays the intersection point of two different graphs.
 * 
 */
final class IntersectionPoint extends PointBase {
	/**
	 * whichPoint starts at 0, the first intersection.
	 */
	public IntersectionPoint(GeometryFeature graphA, GeometryFeature graphB) {
		this.graphA = graphA;
		this.graphB = graphB;
		whichPoint = 0;
	}
	
	/**
	 * Checks whether the point lies within the bounds of the given graph's shape.
	 */
	private boolean isOnGraph(GeometryFeature g, PointD pt) {
		// Any graph other than a Segment, Ray or Circle accepts every point, as does
		// a circle spanning 0 to 360 degrees.
		boolean isOnGraph = true;
		if (g instanceof Segment) {
			LineSegmentBase ls = (LineSegmentBase) g.getAdapter();
			// f is the point's fraction along start to end: 0 at the start and 1 at the end, so
			// 0.5 is the midpoint, while 1.2 lies beyond the end and is rejected.
			double f = Geometry.fractionAt(ls.getStart(), ls.getEnd(), pt);
			isOnGraph = (f >= 0 && f <= 1);
		} else if (g instanceof Ray) {
			LineSegmentBase ls = (LineSegmentBase) g.getAdapter();
			double f = Geometry.fractionAt(ls.getStart(), ls.getEnd(), pt);
			// A ray has no far end, so only points behind the start (f below 0) fail.
			isOnGraph = (f >= 0);
		} else if (g instanceof Circle) {
			ArcBase ab = (ArcBase) g.getAdapter();
			// Only a partial arc needs a test; a full circle from 0 to 360 keeps isOnGraph true.
			if (ab.getStartAngle() != 0 || ab.getEndAngle() != 360) {
				PointD c = ab.getCenter();
				PointD start = Geometry.pointAtAngle(c, ab.getStartAngle());
				PointD end = Geometry.pointAtAngle(c, ab.getEndAngle());
				// The arc bounds become the points at the start and end angles around the center,
				// and isInside tests pt against those two points and the center.
				isOnGraph = Geometry.isInside(end, c, start, pt);
			}
		}
		return isOnGraph;		
	}

	/**
	 * Stores the selection and calls invalidate so that the next update recomputes the position;
	 * for two circles the stored value is then replaced by the index from the angle test below.
	 */
	public void setWhichPoint(int whichPoint) {
		this.whichPoint = whichPoint;
		if (graphA instanceof Circle && graphB instanceof Circle) {
			Circle ca = (Circle) graphA, cb = (Circle) graphB;
			PointD pt = Geometry.intersectCircles(ca.getAnchor(), ca.getRadius(), 
					cb.getCenter(), cb.getRadius(), whichPoint);
			PointD midpoint = Geometry.midpoint(ca.getCenter(), cb.getCenter());
			
			// An angle above 180 gives index 1, otherwise 0.
			int lastPoint = (Geometry.angle(pt, midpoint, ca.getCenter()) > 180 ? 1 : 0);
			this.whichPoint = lastPoint;
		} else if ((graphA instanceof Circle && graphB instanceof CurveFeature) || (graphA instanceof CurveFeature && graphB instanceof Circle)) {
			Circle ca = graphA instanceof Circle ? (Circle) graphA: (Circle) graphB;
			CurveFeature cf = graphA instanceof Circle ? (CurveFeature) graphB: (CurveFeature) graphA;
			
			PointD first = cf.getFirstPoint(), last = cf.getLastPoint();
			PointD pt = Geometry.projectOntoLine(first, last, ca.getCenter());
			
			Geometry.intersectCircleLine(ca.getCenter(), ca.getRadius(), first, last, 0);
		}
		invalidate();
	}

	@Override
	public void onPositionSet(PointD offset) {
		// Invalid offsets are ignored, so the last x stays in place.
		if (!offset.isInvalid()) {
			// Only the x coordinate is kept; it reaches the next solve through offset.
			this.offset = offset.x;
			invalidate();
		}
	}

	@Override
	public void readState(PropertyCollector state) {		
		// Reads the two graphs, the offset and the selection under the same names as the fields.
		graphA = state.getObject("graphA", graphA);
		graphB = state.getObject("graphB", graphB);
		offset = Double.valueOf(state.getDouble("offset", offset));
		whichPoint = Integer.valueOf(state.getInt("whichPoint", whichPoint));
	}

	@Override
	public void update() {
		try {
			super.update();
			// Any pair with a Conic is handled here first, before the function and circle cases.
			if ((graphA instanceof Conic && graphB instanceof GeometryFeature) || (graphA instanceof GeometryFeature && graphB instanceof Conic)) {
				Conic poly = (Conic) (graphA instanceof Conic ? graphA: graphB);
				GeometryFeature gf = (GeometryFeature) (graphA instanceof Conic ? graphB: graphA);
				if (gf instanceof CurveFeature) {
					CurveFeature cf = (CurveFeature) gf;
					// A line-like curve reaches the polygon routine as its first and last points,
					// with whichPoint choosing the result.
					position = Geometry.intersectPolygonSegment(poly, cf.getFirstPoint(), cf.getLastPoint(), whichPoint);
					return;
				} else if (gf instanceof Conic){
					PointD[] pts = Geometry.intersectPolygons(poly, (Conic) gf);
					// Both checks are needed because the array may be shorter than whichPoint + 1
					// or may hold null in that slot; either case gives NaN.
					if (pts.length > whichPoint && pts[whichPoint] != null) {
						position = pts[whichPoint];
						return;
					} else {
						position = PointD.NAN;
						return;
					}
				} else if (gf instanceof Circle) {
					// The circle is passed to the polygon intersection as the pentagon that
					// ShapeFactory builds from its center and radius.
					PointD[] pts = Geometry.intersectPolygons(poly, ShapeFactory.createPentagon(((Circle) gf).getCenter(), ((Circle) gf).getRadius()));
					if (pts.length > whichPoint && pts[whichPoint] != null) {
						position = pts[whichPoint];
						return;
					} else {
						position = PointD.NAN;
						return;
					}
				}
				
			} else if (graphA instanceof FunctionGraph != graphB instanceof FunctionGraph) {
				FunctionGraph it = (FunctionGraph) (graphA instanceof FunctionGraph ? graphA: graphB);
				UnivariateFunction curve = it.getFunction();
				GeometryFeature gf = (GeometryFeature) (graphA instanceof FunctionGraph ? graphB: graphA);
				
				if (gf instanceof CurveFeature) {
					CurveFeature cf = (CurveFeature) gf;
					PointD first = cf.getFirstPoint(), last = cf.getLastPoint();
					// A vertical line has no slope and cannot become a LinearFunction, so the
					// curve is evaluated at the line's x.
					if (Geometry.isZero(first.x - last.x)) {
						position = new PointD(first.x, curve.value(first.x));
					} else {
						LinearFunction lf = new LinearFunction(cf.getFirstPoint(), cf.getLastPoint());
						// offset carries the x of the last valid result, or of the last drag, into
						// the solver.
						double x = IntersectionSolver.intersect(lf, curve, offset);
						position = new PointD(x, lf.value(x));
					}
					return;
				} else if (gf instanceof Circle) {
					Circle circle = (Circle) gf;
					PointD pt = circle.getCenter();
					
					// The circle is split into two semicircle functions of opposite sign:
					// whichPoint 0 tries the +1 half first and falls back to the -1 half, and
					// whichPoint 1 does the reverse.
					SemicircleFunction p = new SemicircleFunction(whichPoint == 0 ? 1: -1, circle.getRadius(), 
							pt.x, pt.y);
					SemicircleFunction n = new SemicircleFunction(whichPoint == 0 ? -1: 1, circle.getRadius(), 
							pt.x, pt.y);
					double x = IntersectionSolver.intersect(p, curve, offset);
					// NaN from the solver means no intersection was found on the first half.
					if (Double.isNaN(x)) {
						double otherX = IntersectionSolver.intersect(n, curve, offset);
						position = new PointD(otherX, n.value(otherX));
					} else {
						position = new PointD(x, p.value(x));
					} 
					return;
				} else if (gf instanceof Conic) {
					ConicFitter cf = (ConicFitter) gf.getAdapter();
					UnivariateFunction pos = cf.getOuterEnvelope();
					UnivariateFunction neg = cf.getInnerEnvelope();
					
					// Uses the same fallback as for circles: the outer envelope first, then the
					// inner one when the solver returns NaN.
					double x = IntersectionSolver.intersect(cf.getOuterEnvelope(), curve, offset);
					
					if (Double.isNaN(x)) {
						double otherX = IntersectionSolver.intersect(neg, curve, offset);
						position = new PointD(otherX, neg.value(otherX));
					} else {
						position = new PointD(x, pos.value(x));
					} 
					return;
				}
				
			} else if (graphA instanceof FunctionGraph && graphB instanceof FunctionGraph) {
				curveA = ((FunctionGraph) graphA).getFunction();
				curveB = ((FunctionGraph) graphB).getFunction();
				double x = IntersectionSolver.intersect(curveA, curveB, offset);
				// y comes from curveA, which matches curveB at a true intersection.
				position = new PointD(x, curveA.value(x));
				return;
			} else if (graphA instanceof Circle && graphB instanceof Circle) {
				PointD ap = ((Circle) graphA).getCenter(), bp = ((Circle) graphB).getCenter();
				double ar = ((Circle) graphA).getRadius(), br = ((Circle) graphB).getRadius();
				// Intersection 0 is computed first and classified by its angle at the midpoint of
				// the two centers.
				PointD pt = Geometry.intersectCircles(ap, ar, bp, br, 0);
				
				PointD midpoint = Geometry.midpoint(ap, bp);
				
				int lastPoint = (Geometry.angle(pt, midpoint, ap) > 180 ? 1 : 0);
				
				// If whichPoint matches that index, intersection 0 is used; otherwise intersection
				// 1 is computed.
				if (whichPoint == lastPoint) {
					position = pt;
				} else {
					position = Geometry.intersectCircles(ap, ar, bp, br, 1);
				}
				
			} else if ((graphA instanceof Circle && graphB instanceof CurveFeature) || (graphA instanceof CurveFeature && graphB instanceof Circle)) {
				Circle ca = graphA instanceof Circle ? (Circle) graphA: (Circle) graphB;
				CurveFeature cf = graphA instanceof Circle ? (CurveFeature) graphB: (CurveFeature) graphA;
				
				position = Geometry.intersectCircleLine(ca.getCenter(), ca.getRadius(), 
						cf.getFirstPoint(), cf.getLastPoint(), whichPoint);
			} else if (graphA instanceof CurveFeature && graphB instanceof CurveFeature) { 
				CurveFeature cfa = (CurveFeature) graphA, cfb = (CurveFeature) graphB;
				// Intersects the infinite lines through each curve's end points; the finally block
				// then trims the result to segments and rays.
				position = Geometry.lineIntersection(cfa.getFirstPoint(), cfa.getLastPoint(), cfb.getFirstPoint(), cfb.getLastPoint());
				return;
			}
		} finally {
			// Runs after every branch and every return: a null result, or one outside a segment's,
			// ray's or arc's bounds, becomes NaN.
			if (position == null || (!isOnGraph(graphA, position)) || (!isOnGraph(graphB, position))) {
				position = PointD.NAN;
			}
			if (!position.isInvalid()) {
				// Only valid results update offset, so a miss keeps the last good x.
				offset = position.x;
			}
		}
	}
	
	/**
	 * x of the last valid intersection or drag, handed to the solvers.
	 */
	private double offset;
	/**
	 * Set only in the case where both graphs are functions.
	 */
	private UnivariateFunction curveA, curveB;
	private GeometryFeature graphA, graphB;
	/**
	 * Index of the intersection to show when the graphs meet more than once.
	 */
	private int whichPoint;
}
