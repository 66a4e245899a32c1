/*
 * Creates intersection points between two geometry features picked by successive taps, and offers
 * a static lookup that returns the single candidate nearest a screen position. The feature types
 * decide how many candidate points ShapeFactory is asked for, each one identified by an index from
 * 0. onTap keeps the first picked feature in firstSelection between taps. reset and onCancel clear
 * it, and so does accepts when it is given that same feature.
 */
package org.valmebex.ui;

public class IntersectionTool extends MapTool {

    /**
     * First feature picked; null until a tap hits a geometry feature. onTap does not clear it
     * after adding points, so each later tap pairs with this same feature until reset.
     */
    private GeometryFeature firstSelection;

    public IntersectionTool(Construction construction, ToolList toolList) {
        super(construction, toolList);
    }

    /**
     * Converts the screen point to world coordinates through the viewport, then returns the
     * intersection candidate of the two features nearest that point. Returns null when either
     * feature is not a GeometryFeature. Pairs with a Conic are checked first. Here g is the
     * non-Conic partner, or feature2 when both are Conic. A CurveFeature partner gives two
     * candidates and a Circle or Conic partner gives four. Any other partner drops through to the
     * general cases below.
     */
    public static Point intersect(Construction map, MapFeature feature1, MapFeature feature2, float screenX, float screenY) {
        Point pi = null;
        CoordinateSystem coord = map.getViewport();
        PointD position = new PointD(coord.screenToX(screenX), coord.screenToY(screenY));
        if (feature1 instanceof GeometryFeature
                && feature2 instanceof GeometryFeature
                && (feature1 instanceof Conic || feature2 instanceof Conic)) {
            GeometryFeature g = feature1 instanceof Conic ? (GeometryFeature) feature2 : (GeometryFeature) feature1;
            if (g instanceof CurveFeature) {
                return closest(position, ShapeFactory.createIntersectionPoint((GeometryFeature) feature1, (GeometryFeature) feature2, 0, position),
                        ShapeFactory.createIntersectionPoint((GeometryFeature) feature1, (GeometryFeature) feature2, 1, position));
            }
            if (g instanceof Circle || g instanceof Conic) {
                return closest(position, new Point[]{
                    ShapeFactory.createIntersectionPoint((GeometryFeature) feature1, (GeometryFeature) feature2, 0, position),
                    ShapeFactory.createIntersectionPoint((GeometryFeature) feature1, (GeometryFeature) feature2, 1, position),
                    ShapeFactory.createIntersectionPoint((GeometryFeature) feature1, (GeometryFeature) feature2, 2, position),
                    ShapeFactory.createIntersectionPoint((GeometryFeature) feature1, (GeometryFeature) feature2, 3, position)
                });
            }
        }
        // Two curves, or an FunctionGraph paired with an FunctionGraph or a curve, have a single
        // candidate, index 0.
        if (feature1 instanceof CurveFeature && feature2 instanceof CurveFeature) {

            pi = ShapeFactory.createIntersectionPoint((GeometryFeature) feature1, (GeometryFeature) feature2, 0, position);
        } else if (feature1 instanceof FunctionGraph && feature2 instanceof FunctionGraph
                || (feature1 instanceof FunctionGraph
                || feature2 instanceof FunctionGraph) && (feature1 instanceof CurveFeature || feature2 instanceof CurveFeature)) {

            pi = ShapeFactory.createIntersectionPoint((GeometryFeature) feature1, (GeometryFeature) feature2, 0, position);
        } else if (feature1 instanceof GeometryFeature && feature2 instanceof GeometryFeature) {
            pi = closest(position, ShapeFactory.createIntersectionPoint((GeometryFeature) feature1, (GeometryFeature) feature2, 0, position),
                    ShapeFactory.createIntersectionPoint((GeometryFeature) feature1, (GeometryFeature) feature2, 1, position));
        }
        return pi;
    }

    /**
     * Picks the candidate at the smallest distance from position. The strict comparison keeps the
     * earlier candidate on a tie, and an empty argument list gives null. Example: from (0,0),
     * candidates at (3,4) and (1,0) lie at distances 5 and 1, so the second wins.
     */
    private static Point closest(PointD position, Point... candidates) {
        Point result = null;
        double min = Double.POSITIVE_INFINITY;

        for (int i = 0; i < candidates.length; i++) {
            double d = Geometry.distance(position, candidates[i].getPosition());
            if (d < min) {
                min = d;
                result = candidates[i];
            }
        }

        return result;
    }

    @Override
    public String getToolName() {

        return getMap().formatLabel(ResourceIds.intersectionExplaination);
    }

    @Override
    public void reset() {
        firstSelection = null;
    }

    /**
     * Returns true only for the feature held as the first selection, and clears it so that feature
     * is no longer pending; any other feature gives false.
     */
    @Override
    public boolean accepts(MapFeature feature) {
        if (feature == firstSelection) {
            firstSelection = null;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onCancel() {
        super.onCancel();
        // Dropping the pending selection makes the next tap start a new pair.
        reset();
    }

    @Override
    public boolean onTap(float screenX, float screenY) {
        Construction map = getMap();
        CoordinateSystem coord = map.getViewport();
        GeometryFeature selectedObject = (GeometryFeature) map.findObject(screenX, screenY, GeometryFeature.class);
        map.selectObject(selectedObject);
        // A miss returns false and keeps any pending first selection.
        if (selectedObject == null) {
            return false;
        }

        // The first hit is only stored; points are created on the next hit.
        if (firstSelection == null) {
            firstSelection = selectedObject;
        } else {
            GeometryFeature f1 = firstSelection;
            GeometryFeature f2 = selectedObject;
            // Every candidate gets this second tap's world position, using the same conversion as
            // intersect.
            PointD intersectPosition = new PointD(coord.screenToX(screenX), coord.screenToY(screenY));
            // Uses the same type grouping as intersect: one point for curve or FunctionGraph pairs,
            // four for a polygon with a polygon or circle, and two otherwise.
            if (f1 instanceof CurveFeature && f2 instanceof CurveFeature
                    || f1 instanceof FunctionGraph && f2 instanceof FunctionGraph
                    || (f1 instanceof FunctionGraph
                    || f2 instanceof FunctionGraph) && (f1 instanceof CurveFeature || f2 instanceof CurveFeature)) {

                // Exactly one point, added together with a repaint of the map.
                map.addObjectAndRepaint(ShapeFactory.createIntersectionPoint(f1, f2, 0, intersectPosition));
            } else if ((f1 instanceof Conic || f2 instanceof Conic)
                    && (f1 instanceof Conic || f1 instanceof Circle) && (f2 instanceof Conic || f2 instanceof Circle)) {

                // Reached when at least one feature is a Conic and both are Conic or Circle. All
                // four indexed candidates are added, not only the nearest one as in intersect.
                map.addObjects(ShapeFactory.createIntersectionPoint(f1, f2, 0, intersectPosition),
                        ShapeFactory.createIntersectionPoint(f1, f2, 1, intersectPosition),
                        ShapeFactory.createIntersectionPoint(f1, f2, 2, intersectPosition),
                        ShapeFactory.createIntersectionPoint(f1, f2, 3, intersectPosition));
            } else if (f1 instanceof GeometryFeature && f2 instanceof GeometryFeature) {

                // Any other pair of geometry features gets candidates 0 and 1.
                map.addObjects(ShapeFactory.createIntersectionPoint(f1, f2, 0, intersectPosition),
                        ShapeFactory.createIntersectionPoint(f1, f2, 1, intersectPosition));
            } else {
                return false;
            }
        }

        return true;
    }
}
