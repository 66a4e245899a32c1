/*
 * Static factory for construction objects: each method creates a feature such as a Point, Line,
 * Circle, Conic or FunctionGraph, attaches the adapter that computes its geometry from the inputs,
 * and often sets a color or style. Plain numbers become NumberValue through createConstantValue.
 * Constructions yielding several objects return arrays, where an empty array means nothing was
 * built. getPointLocation and getSegmentPoints read inputs back from adapters made here.
 */
package org.valmebex.ui;

import android.graphics.Color;
import java.util.ArrayList;
import java.util.List;

public final class ShapeFactory implements ColorConstants {

    /**
     * Returns a fresh EmptyDrawable typed as DependencyNode, since the class itself is not public.
     */
    public static DependencyNode newEmptyDrawable() {
        return new EmptyDrawable();
    }
    
    /**
     * Reads the graph field back from a point whose adapter is a GraphOffsetPoint, as
     * createPointOnGraph makes; any other adapter, null included, fails instanceof and yields
     * null.
     */
    public static GeometryFeature getPointLocation(Point p) {
        return (p.getAdapter() instanceof GraphOffsetPoint) ? ((GraphOffsetPoint) p.getAdapter()).graph : null;
    }
    
    /**
     * The result is a Line typed as CurveFeature, and CurveTangentLine gets the point before the
     * curve.
     */
    public static CurveFeature createTangentAtCurve(Point aPoint, Curve linePair) {
        CurveFeature line = new Line();
        line.setColor(Color.RED);
        line.setAdapter(new CurveTangentLine(aPoint, linePair));
        return line;
    }
    
    public static AreaFeature createIntegralArea(FunctionGraph func, Point p1, Point p2) {
        AreaFeature compound = new AreaFeature();
        compound.setAdapter(new IntegralBetweenPointsFit(func, p1, p2));
        return compound;
    }
    
    /**
     * The radius double is wrapped once through createConstantValue, so the circle is not tied to
     * whatever produced the number; createDistanceCircle and createRadialCircle build on this.
     */
    public static Circle createRadiusCircle(Point center, double radius) {
        Circle circle = new Circle();
        circle.setAdapter(new CircleRadiusValue(center, createConstantValue(radius)));
        return circle;
    }
    
    public static Circle createCircleOfCurvature(Point p, FunctionGraph func) {
        Circle circle = new Circle();
        circle.setColor(Color.RED);
        circle.setAdapter(new OsculatingCircle(p, func));
        return circle;
    }
    
    /**
     * Differs from createCircleThroughTwoPoints only in the adapter: CircleRadius here,
     * CircleThroughTwoPoints there.
     */
    public static Circle createTwoPointCircle(Point a, Point b) {
        Circle circle = new Circle();
        circle.setAdapter(new CircleRadius(a, b));
        return circle;
    }
    
    /**
     * The distance between c1 and c2 is measured at this call and frozen as a constant radius;
     * only center is linked, so later moves of c1 or c2 don't resize the circle.
     */
    public static Circle createDistanceCircle(Point c1, Point c2, Point center) {
        return createRadiusCircle(center, 
            Geometry.distance(c1.getPosition(), c2.getPosition()));
    }
    
    /**
     * Unlike createRadiusCircle, the radius stays a caller-supplied ValueBase, such as an
     * ExpressionValue from parseValueOrText.
     */
    public static Circle createSizedCircle(Point point, ValueBase radius) {
        Circle circ = new Circle();
        circ.setAdapter(new CircleRadiusValue(point, radius));
        return circ;
    }
    
    /**
     * Same frozen-radius rule as createDistanceCircle, with the length taken from the segment's
     * first and last points.
     */
    public static Circle createRadialCircle(Segment seg, Point p) {
        return ShapeFactory.createRadiusCircle(p, Geometry.distance(seg.getFirstPoint(), seg.getLastPoint()));
    }
    
    /**
     * The center is a bare PointD, so the pentagon links to no Point; its center and radius live
     * in the Pentagon adapter.
     */
    public static Conic createPentagon(PointD center, double radius) {
        Conic conic = new Conic();
        conic.setAdapter(new Pentagon(center, radius));
        return conic;
    }
    
    public static Conic createParabola(Point aPoint, CurveFeature segment) {
        Conic polygon = new Conic();
        polygon.setAdapter(new ParabolaFocusAndDirectrix(aPoint, segment));
        return polygon;
    }
    
    public static Conic createEllipse(Point a, Point b, Point c) {
        Conic p = new Conic();
        p.setAdapter(new EllipseWithFociThroughPoint(a, b, c));
        return p;
    }
    
    public static Conic createFivePointConic(Point p0, Point p1, Point p2, Point p3, Point p4) {
        Conic p = new Conic();
        p.setAdapter(new FivePointFit(p0, p1, p2, p3, p4));
        return p;
    }

    public static Slope createSlopeTriangle(Line polyline) {
        Slope slope = new Slope();
        slope.setAdapter(new LineDirection(polyline));
        return slope;
    }

    public static Curve createParametricCurve(FunctionGraph xFormula, FunctionGraph yFormula, ValueBase sampleStep, ValueBase interval) {
        Curve curvesLine = new Curve();
        curvesLine.setAdapter(new ParametricCurve(xFormula, yFormula, sampleStep, interval));
        return curvesLine;
    }
    
    
    /**
     * The points reach LocusCurve in swapped order: yFormula first, then xFormula.
     */
    public static Curve createLocusCurve(Point xFormula, Point yFormula, ValueBase sampleStep, ValueBase interval) {
        Curve curvesLine = new Curve();
        curvesLine.setAdapter(new LocusCurve(yFormula, xFormula, sampleStep, interval));
        return curvesLine;
    }
    
    /**
     * No parsing happens here, and TermParseFit gets the raw string; parseTermArray checks the
     * term first.
     */
    public static FunctionGraph createTermFunction(String term) {
        FunctionGraph label = new FunctionGraph();
        label.setAdapter(new TermParseFit(term));
        return label;
    }
    
    /**
     * One flag does two jobs: it picks blue when true and black when false, and it is passed on as
     * the imaginaryPart argument of FormulaCurve.
     */
    public static FunctionGraph createFormulaLabel(String expressionText, boolean degreesEnabled) {
        FunctionGraph expression = new FunctionGraph();
        expression.setColor(degreesEnabled ? Color.BLUE : Color.BLACK);
        expression.setAdapter(new FormulaCurve(expressionText, degreesEnabled));
        return expression;
    }
    
    public static FunctionGraph createCurvature(FunctionGraph equation) {
        FunctionGraph outlined = new FunctionGraph();
        outlined.setAdapter(new CurvatureOfFunction(equation));
        outlined.setColor(Color.GREEN);
        outlined.setStyle(new DashPattern(15f, 2f, 15f));
        return outlined;
    }

    public static FunctionGraph createTaylorPolynomial(FunctionGraph equation, ValueBase max, ValueBase order) {
        FunctionGraph ranged = new FunctionGraph();
        ranged.setColor(Color.RED);
        ranged.setAdapter(new TaylorSeriesFit(equation, max, order));
        return ranged;
    }

    /**
     * This and the next three regression builders turn the array into a list with ListUtils.listOf
     * before handing it to their fit adapter.
     */
    public static FunctionGraph createPowerRegression(Point[] points) {
        FunctionGraph function = new FunctionGraph();
        function.setAdapter(new PowerLawFit(ListUtils.listOf(points)));
        return function;
    }

    /**
     * The degree stays a live ValueBase here, whereas createPolynomialThroughPoints fixes it from
     * the point count.
     */
    public static FunctionGraph createPolynomialRegression(Point[] points, ValueBase degree) {
        FunctionGraph function = new FunctionGraph();
        function.setColor(Color.MAGENTA);
        function.setAdapter(new PolynomialDegreeFit(ListUtils.listOf(points), degree));
        return function;
    }

    public static FunctionGraph createTermRegression(Point[] points, String[] terms) {
        FunctionGraph function = new FunctionGraph();
        function.setAdapter(new TermRegressionFit(ListUtils.listOf(points), ListUtils.listOf(terms)));
        return function;
    }

    public static FunctionGraph createExponentialRegression(Point[] points) {
        FunctionGraph function = new FunctionGraph();
        function.setAdapter(new ExponentialRegressionOfPoints(ListUtils.listOf(points)));
        return function;
    }

    // Degree is one less than the number of points, so the curve passes through all of them
    public static FunctionGraph createPolynomialThroughPoints(Point[] points) {
        FunctionGraph function = new FunctionGraph();
        // For example, 4 points give a constant degree of 3, taken from points.length at this
        // call.
        function.setAdapter(new PolynomialDegreeFit(ListUtils.listOf(points), createConstantValue(points.length - 1)));
        return function;
    }

    public static FunctionGraph createArcLength(FunctionGraph expression) {
        FunctionGraph highlighted = new FunctionGraph();
        highlighted.setAdapter(new ArcLengthOfFunction(expression));
        highlighted.setColor(Color.RED);
        return highlighted;
    }

    public static FunctionGraph createIntegral(FunctionGraph equation) {
        FunctionGraph bounded = new FunctionGraph();
        bounded.setAdapter(new IntegralOfFunction(equation));
        bounded.setColor(Color.BLUE);
        return bounded;
    }

    /**
     * Left uncolored, unlike createIntegral, createArcLength and createCurvature.
     */
    public static FunctionGraph createDerivative(FunctionGraph expression) {
        FunctionGraph copied = new FunctionGraph();
        copied.setAdapter(new DerivativeOfFunction(expression));
        return copied;
    }
    
    /**
     * LineThroughTwoPoints also backs createLine, createRay and createVector, and only the
     * wrapping feature class differs; getSegmentPoints reads the two points back from this
     * adapter.
     */
    public static Segment createSegment(Point nativePoint, Point func) {
        Segment segment = new Segment();
        segment.setAdapter(new LineThroughTwoPoints(nativePoint, func));
        return segment;
    }
    
    /**
     * Acts only when all three points carry CornerPair adapters, as createPointAt builds them;
     * then a's adapter is given b and c, and otherwise nothing happens.
     */
    public static void refreshPointTriple(Point a, Point b, Point c) {
        if (((a.getAdapter() instanceof CornerPair)) && ((b.getAdapter() instanceof CornerPair)) &&
            ((c.getAdapter() instanceof CornerPair))) {
            ((CornerPair) a.getAdapter()).setCorners(b, c);
        }
    }
    
    /**
     * Returns null for a segment whose adapter is not a LineThroughTwoPoints.
     */
    public static Point[] getSegmentPoints(Segment segment) {
        // A null adapter also fails the instanceof test, so it yields null as well.
        return (segment.getAdapter() instanceof LineThroughTwoPoints) ? ((LineThroughTwoPoints) segment.getAdapter()).getPoints() : null;
    }
    
    public static Circle createCircleThroughTwoPoints(Point a, Point b) {
        Circle circ = new Circle();
        circ.setAdapter(new CircleThroughTwoPoints(a, b));
        return circ;
    }
    
    /**
     * SegmentMidpoint reads l and h at each update, so the midpoint follows both points.
     */
    public static Point createMidpoint(Point l, Point h) {
        Point p = new Point();
        p.setAdapter(new SegmentMidpoint(l, h));
        p.setColor(Color.GRAY);
        return p;
    }
    
    /**
     * Arguments reach PointRotatedFromStart as mark, gen and radius; createFixedAngle passes its
     * second point as mark, its first as gen and its angle value as radius.
     */
    public static Point createScaledPoint(Point mark, Point gen, ValueBase radius) {
        Point point = new Point();
        point.setColor(Color.RED);
        point.setAdapter(new PointRotatedFromStart(mark, gen, radius));
        return point;
    }
    
    /**
     * createFixedSegment uses this to place the far end of its segment, with scale as the radius.
     */
    public static Point createPolarPoint(Point origin, ValueBase radius) {
        Point p = new Point();
        p.setColor(Color.RED);
        p.setAdapter(new PolarPoint(origin, radius));
        return p;
    }
    
    public static Point createCentrePoint(Segment segment) {
        Point point = new Point();
        point.setAdapter(new SegmentCenter(segment));
        point.setColor(Color.GRAY);
        return point;
    }
    
    /**
     * InvertedPoint takes the circle first and the point second, the reverse of this method's
     * parameters.
     */
    public static Point createPointReflectedAtCircle(Point freePoint, Circle circle) {
        Point p = new Point();
        p.setAdapter(new InvertedPoint(circle, freePoint));
        p.setColor(Color.RED);
        return p;
    }
    
    public static Point createPointReflectedAtLine(Point aPoint, CurveFeature xOffset) {
        Point p = new Point();
        p.setAdapter(new ReflectedPoint(aPoint, xOffset));
        p.setColor(Color.RED);
        return p;
    }
    
    /**
     * The IntersectionPoint gets the position and the option number before setAdapter attaches it
     * to the point.
     */
    public static Point createIntersectionPoint(GeometryFeature one, GeometryFeature two, int optionNumber, PointD position) {
        Point p = new Point();
        IntersectionPoint ip = new IntersectionPoint(one, two);
        ip.updatePosition(position);
        ip.setWhichPoint(optionNumber);
        p.setAdapter(ip);
        p.setColor(Color.RED);
        return p;
    }
    
    public static Point createPointAtDistance(GeometryFeature source, ValueBase startPoint) {
        Point p = new Point();
        p.setColor(Color.CYAN);
        p.setAdapter(new LineOffsetPoint(source, startPoint));
        return p;
    }
    
    /**
     * Points built here are the ones getPointLocation can read a graph from.
     */
    public static Point createPointOnGraph(GeometryFeature aFunction, double xCoord, double yCoord) {
        Point cn = new Point();
        cn.setAdapter(new GraphOffsetPoint(aFunction, xCoord, yCoord));
        cn.setColor(Color.CYAN);
        return cn;
    }
    
    private static Point createRangePoint(ValueBase mX, ValueBase mY) {
        Point p = new Point();
        p.setAdapter(new CoordinatePoint(mX, mY));
        return p;
    }

    public static Point createCoordinatePoint(ValueBase mX, ValueBase mY) {
        Point p = new Point();
        p.setAdapter(new CoordinatePoint(mX, mY));
        p.setEnabled(false);
        p.setColor(Color.BLUE);
        return p;
    }
    
    public static Point createPointReflectedAtPoint(Point aPoint, Point bPoint) {
        Point aPoint3 = new Point();
        aPoint3.setAdapter(new PointReflection(aPoint, bPoint));
        aPoint3.setColor(Color.RED);
        return aPoint3;
    }
    
    /**
     * x and y are copied into constant values, so the point stays where position was at call time,
     * even if that PointD changes later.
     */
    public static Point createPointFromGeo(PointD position) {
        return ShapeFactory.createRangePoint(ShapeFactory.createConstantValue(position.x), ShapeFactory.createConstantValue(position.y));
    }
    
    /**
     * CornerPair is the adapter type that refreshPointTriple requires on all three of its points.
     */
    public static Point createPointAt(double x, double y) {
        Point aPoint3 = new Point();
        aPoint3.setAdapter(new CornerPair(x, y));
        return aPoint3;
    }
    
    /**
     * createRegularPolygon fills its generated vertices with points made here.
     */
    public static Point createDefaultPoint() {
        Point point = new Point();
        point.setColor(Color.GRAY);
        point.setAdapter(new PolygonVertex());
        return point;
    }
    
    /**
     * createPolygon uses the same PointPolyline adapter; only the feature class and the color
     * differ.
     */
    public static Polyline createPolyline(Point... points) {
        Polyline aPolyline = new Polyline();
        aPolyline.setColor(Color.RED);
        aPolyline.setAdapter(new PointPolyline(points));
        return aPolyline;
    }
    
    /**
     * The loop copies the array's references into a new ArrayList, so replacing slots in the array
     * later doesn't alter the path, but the PointD objects are shared. A null array throws
     * NullPointerException at the loop.
     */
    public static Polyline createPathFromPoints(PointD[] points) {
        Polyline aPolyline = new Polyline();
        aPolyline.setLineWidth(10.0f);
        aPolyline.setColor(Color.BLACK);
        ArrayList<PointD> geoPoints = new ArrayList();
        for (PointD p : points)
            geoPoints.add(p);
        aPolyline.setAdapter(new PolylinePoints(geoPoints));
        return aPolyline;
    }
    
    public static Polygon createPolygon(Point... points) {
        Polygon aPolygon = new Polygon();
        aPolygon.setAdapter(new PointPolyline(points));
        return aPolygon;
    }
    
    /**
     * Unlike the other regression builders, the array goes to RegressionLineLeastSquares as it is,
     * without ListUtils.listOf.
     */
    public static Line createRegressionLine(Point[] points) {
        Line polyLine = new Line();
        polyLine.setAdapter(new RegressionLineLeastSquares(points));
        polyLine.setColor(Color.MAGENTA);
        return polyLine;
    }
    
    public static Line createPerpendicularBisector(Point one, Point two) {
        Line midPoly = new Line();
        midPoly.setAdapter(new PerpendicularBisector(one, two));
        midPoly.setColor(Color.RED);
        return midPoly;
    }

    public static Line createPerpendicularBisector(Segment segment) {
        Line midPoly = new Line();
        midPoly.setAdapter(new PerpendicularBisector(segment));
        midPoly.setColor(Color.RED);
        return midPoly;
    }
    
    /**
     * ParallelLineThroughPoint takes the line before the point, the reverse of this method's
     * parameters.
     */
    public static Line createParallelLine(Point aPoint, CurveFeature aLine) {
        Line polyLine = new Line();
        polyLine.setAdapter(new ParallelLineThroughPoint(aLine, aPoint));
        polyLine.setColor(Color.RED);
        return polyLine;
    }
    
    public static Line createLine(Point origin, Point dest) {
        Line aLine2d = new Line();
        aLine2d.setAdapter(new LineThroughTwoPoints(origin, dest));
        return aLine2d;
    }
    
    public static Line createTangentAtFunction(Point aPoint, FunctionGraph aFunction) {
        Line aLine2d = new Line();
        aLine2d.setColor(Color.RED);
        aLine2d.setAdapter(new TangentLineFit(aPoint, aFunction));
        return aLine2d;
    }
    
    /**
     * ThreePointBisector treats the second point, upperCorner, as the vertex, and the line starts
     * at its position.
     */
    public static Line createAngleBisector(Point lowerCorner, Point upperCorner, Point cornerPair) {
        Line bisectorLine = new Line();
        bisectorLine.setAdapter(new ThreePointBisector(lowerCorner, upperCorner, cornerPair));
        bisectorLine.setColor(Color.RED);
        return bisectorLine;
    }
    
    public static Line createPerpendicularLine(Point aPoint, CurveFeature line) {
        Line polyLine = new Line();
        polyLine.setAdapter(new PerpendicularLineThroughPoint(aPoint, line));
        return polyLine;
    }
    
    public static Line createAxisX() {
        Line line = new Line();
        line.setAdapter(new UnitXSegment());
        return line;
    }

    public static Line createAxisY() {
        Line line = new Line();
        line.setAdapter(new NegativeUnitYSegment());
        return line;
    }
    
    public static Ray createRay(Point c1, Point c2) {
        Ray p = new Ray();
        p.setAdapter(new LineThroughTwoPoints(c1, c2));
        return p;
    }
    
    public static TextLabel createText(PointD a, String term) {
        TextLabel label = new TextLabel();
        label.setAdapter(new FormattedText(term));
        label.setPosition(a.x, a.y);
        return label;
    }
    
    public static ArrowHead createVector(Point c1, Point c2) {
        ArrowHead arrow = new ArrowHead();
        arrow.setAdapter(new LineThroughTwoPoints(c1, c2));
        return arrow;
    }
    
    /**
     * PointTripleAngle copies the positions of a, b and c on each update.
     */
    public static AngleMarker createTriplePointAngle(Point a, Point b, Point c) {
        AngleMarker angle = new AngleMarker();
        angle.setAdapter(new PointTripleAngle(a, b, c));
        return angle;
    }
    
    /**
     * Each ValueBase this class builds from a plain double goes through here.
     */
    public static ValueBase createConstantValue(double constant) {
        return new NumberValue(constant);
    }
    
    /**
     * Any text Double.parseDouble accepts, such as "2.5", "1e3" or "NaN", becomes a constant;
     * anything else, such as "2*x", becomes an ExpressionValue holding the raw text. A null text
     * makes parseDouble throw NullPointerException, which the catch also takes, so it yields an
     * ExpressionValue too.
     */
    public static ValueBase parseValueOrText(String text) {
        ValueBase inter = null;
        try {
            double constant = Double.parseDouble(text);
            inter = ShapeFactory.createConstantValue(constant);
        } catch (Exception e) {
            inter = new ExpressionValue(text);
        }
        return inter;
    }
    
    /**
     * Returns the new end point first and the segment from c1 to it second; c1 itself is not in
     * the array.
     */
    public static MapFeature[] createFixedSegment(Point c1, ValueBase scale) {
        Point lowerCorner = ShapeFactory.createPolarPoint(c1, scale);
        Segment seg = ShapeFactory.createSegment(c1, lowerCorner);
        return new MapFeature[] { lowerCorner, seg };
    }

    /**
     * Returns the rotated point, then an angle marker over c1, c2 and that point.
     */
    public static MapFeature[] createFixedAngle(Point c1, Point c2, ValueBase angle) {
        Point scaled = ShapeFactory.createScaledPoint(c2, c1, angle);
        return new MapFeature[] { scaled, ShapeFactory.createTriplePointAngle(c1, c2, scaled) };
    }

    /**
     * The two lines differ only in the index 0 or 1 given to ConicTangentLine, and they come back
     * in that order.
     */
    public static CurveFeature[] createConicTangents(Point aPoint, Conic polygon) {
        CurveFeature lt1 = new Line();
        lt1.setColor(Color.RED);
        lt1.setAdapter(new ConicTangentLine(polygon, aPoint, 0));
        CurveFeature lt2 = new Line();
        lt2.setColor(Color.RED);
        lt2.setAdapter(new ConicTangentLine(polygon, aPoint, 1));
        return new CurveFeature[] { lt1, lt2 };
    }
    
    /**
     * Fewer than two points give an empty array, never null; two or more give one graph backed by
     * SplineFit.
     */
    public static FunctionGraph[] createSpline(Point[] pointArray) {
        FunctionGraph[] aFunctionArray = new FunctionGraph[0];
        if (pointArray.length > 1) {
            final FunctionGraph eq = new FunctionGraph();
            eq.setAdapter(new SplineFit(ListUtils.listOf(pointArray)));
            aFunctionArray = new FunctionGraph[] { eq };
        }
        return aFunctionArray;
    }
    
    /**
     * The term is parsed only to check it, and the result is dropped before createTermFunction
     * gets the raw string. Any exception shows the current construction's incorrect-term message
     * and leaves the array empty.
     */
    public static FunctionGraph[] parseTermArray(String term) {
        FunctionGraph[] controller = new FunctionGraph[0];
        try {
            UnivariateFunction.parse(term);
            controller = new FunctionGraph[] { ShapeFactory.createTermFunction(term) };
        } catch (Exception e) {
            Construction.getCurrent().showMessage(Construction.getCurrent().formatLabel(ResourceIds.incorrectTermFormat));
        }
        return controller;
    }
    
    /**
     * Yields a Curve through PointListSpline, whereas createSpline yields a FunctionGraph through
     * SplineFit.
     */
    public static Curve[] createCubicSplineCurve(Point[] pointArray) {
        // Same rule as createSpline: a spline needs at least two points, and otherwise an empty
        // array is returned.
        Curve[] linesArray = new Curve[0];
        if (pointArray.length > 1) {
            Curve linesLine = new Curve();
            linesLine.setAdapter(new PointListSpline(ListUtils.listOf(pointArray)));
            linesArray = new Curve[] { linesLine };
        }
        return linesArray;
    }

    /**
     * Built like createConicTangents, with CircleTangentLine indices 0 and 1.
     */
    public static Line[] createTangentPair(Point center, Circle circle) {
        Line ca = new Line();
        ca.setColor(Color.RED);
        ca.setAdapter(new CircleTangentLine(center, circle, 0));
        Line cb = new Line();
        cb.setColor(Color.RED);
        cb.setAdapter(new CircleTangentLine(center, circle, 1));
        return new Line[] { ca, cb };
    }

    public static Circle createSectorThroughThreePoints(Point a, Point b, Point c) {
        Circle circle = new Circle();
        circle.setAdapter(new ArcBetweenPoints(a, b, c));
        // createArcThroughThreePoints builds the same arc without the color and the style setup.
        circle.setColor(COLOR_ORANGE);
        circle.initStyle();
        return circle;
    }
    
    public static Circle createArcThroughThreePoints(Point a, Point b, Point c) {
        Circle circle = new Circle();
        circle.setAdapter(new ArcBetweenPoints(a, b, c));
        return circle;
    }
    
    public static Circle createCircleThroughThreePoints(Point a, Point b, Point c) {
        Circle circle = new Circle();
        circle.setAdapter(new CircleThroughThreePoints(a, b, c));
        return circle;
    }
    
    public static Conic createHyperbola(Point a, Point b, Point c) {
        Conic conic = new Conic();
        conic.setAdapter(new HyperbolaWithFoci(a, b, c));
        return conic;
    }
    
    /**
     * Uses the same adapter class as the three-point createSecantCircle, which leaves color and
     * style unset; here center is passed first.
     */
    public static Circle createSectorWithCenter(Point center, Point r1, Point r2) {
        Circle circle = new Circle();
        circle.setAdapter(new SemicircleWithStartCenterAndEndPoint(center, r1, r2));
        circle.setColor(COLOR_ORANGE);
        circle.initStyle();
        return circle;
    }
    
    public static Circle createSecantCircle(Point p, Point p1) {
        Circle circle = new Circle();
        circle.setAdapter(new SemicircleThroughTwoPoints(p, p1));
        return circle;
    }

    public static Circle createSecantCircle(Point c1, Point c2, Point c3) {
        Circle circ = new Circle();
        circ.setAdapter(new SemicircleWithStartCenterAndEndPoint(c1, c2, c3));
        return circ;
    }
    
    // The first element is the polygon, the rest are the generated vertices
    public static MapFeature[] createRegularPolygon(Point center, Point radius, ValueBase numSides) {
        // Two corners come from the given points, so 2 is both the minimum side count and the
        // number of vertices that are not generated.
        int form = 2;
        final Polygon result = new Polygon();
        // numSides is rounded and clamped to at least 2: 5.4 gives 5, and 0.3 gives 2.
        int number = Math.max(form, (int) Math.round(numSides.getValue()));
        List<Point> lowerCorner = new ArrayList();
        // The corner list runs radius, then center, then the generated vertices.
        lowerCorner.add(radius);
        lowerCorner.add(center);
        // Length is 1 + number - 2: for 5 sides that is 4, with vertices at indices 1 to 3, and
        // with 2 sides only the polygon is returned.
        MapFeature[] formArray = new MapFeature[1 + number - form];
        formArray[0] = result;
        for (int i = form; i < number; i++) {
            Point destPoint = ShapeFactory.createDefaultPoint();
            formArray[i - 1] = destPoint;
            lowerCorner.add(destPoint);
        }
        // The adapter keeps numSides itself, while the count of generated vertices is fixed at
        // this call.
        result.setAdapter(new RegularPolygon(numSides, lowerCorner));
        return formArray;
    }
    
}
