/*
 * Turns a freehand stroke, given in screen pixels, into construction objects. createFromPoints
 * measures how far the stroke strays from the line through its extreme points and whether its ends
 * meet. It then either makes a line or segment, or simplifies the stroke with simplifyPoints and
 * chooses by segment count and selection size among semicircle, arc, polyline, rectangle, square,
 * polygon and several circles. isRightAngle tests the corners in the four-segment case. Selected
 * features are cast to Point, objects are added to the construction directly, and the return value
 * is a fixed label for the shape chosen.
 */
package org.valmebex.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds only static methods; implementing ColorConstants brings that interface's constants into
 * scope.
 */
public final class ShapeRecognizer implements ColorConstants {

    /**
     * Recognizes a shape in a freehand stroke and adds the matching construction objects.
     * Returns the name of the recognized shape, or null for strokes of at most three points.
     */
    public static String createFromPoints(Construction construction, List selectedFeatures, List selectedPoints, PointD... screenPoints) {
        // The viewport converts between screen and world coordinates: recognition works in screen
        // pixels, and only new objects are placed in world space.
        CoordinateSystem coord = construction.getViewport();

        // n is reused further down as the segment count of the simplified stroke.
        int n = screenPoints.length;
        String name;
        // Strokes of three or fewer points add nothing and return null; every other stroke adds
        // objects to the construction.
        if (n > 3) {

            // The centroid is the candidate circle centre and the reference for radialDeviation.
            PointD pcenter = Geometry.centroid(screenPoints);

            // p1 and p2 are the first and last samples, not the extremes; the closure test and the
            // new line endpoints use them.
            PointD p1 = screenPoints[0];
            PointD p2 = screenPoints[screenPoints.length-1];

            // The two extreme points form the reference line: linearDeviation is the mean distance
            // of all points from it, and radialDeviation is the mean distance from the centroid.
            PointD[] extremes = Geometry.extremes(screenPoints);

            float lineDistanceSum = 0;
            float centerDistanceSum = 0;
            for (PointD p : screenPoints) {
                lineDistanceSum += Geometry.distanceToLine(extremes[0], extremes[1], p);
                centerDistanceSum += Geometry.distance(pcenter, p);
            }
            float linearDeviation = lineDistanceSum / n;
            float radialDeviation = centerDistanceSum / n;

            // Thresholds are screen pixels times Construction.scale. At scale 1.5 a stroke counts
            // as straight up to a mean deviation of 30, and as closed when its ends are under 225
            // apart.
            boolean isLine = linearDeviation <= 20 * Construction.scale;

            // Compares the first and last samples only, so a stroke that loops round and ends near
            // its start counts as closed.
            boolean isClosed = Geometry.distance(p1, p2) < 150 * Construction.scale;

            // Straightness is tested before closure, so a straight stroke is always a line even if
            // its ends are close.
            if (isLine) {
                // ca and cb are created for every line, but only the branch without a selection
                // adds them.
                Point ca = ShapeFactory.createPointFromGeo(coord.toWorld(p1));
                Point cb = ShapeFactory.createPointFromGeo(coord.toWorld(p2));

                boolean linetoside = false;
                int sl = (int) (20 * Construction.scale);
                PointD leftEnd;
                PointD rightEnd;
                // Orders the stroke ends by x so the border test can check the left end against
                // the left edge and the right end against the right edge.
                if (screenPoints[screenPoints.length - 1].x < screenPoints[0].x) {
                    leftEnd = screenPoints[screenPoints.length - 1];
                    rightEnd = screenPoints[0];
                } else {
                    leftEnd = screenPoints[0];
                    rightEnd = screenPoints[screenPoints.length - 1];
                }

                // A stroke running from one screen border to the other becomes a full line
                if (leftEnd.x < sl || leftEnd.y < sl || leftEnd.y > construction.getHeight() - sl) {
                    // sl is the border margin, 20 pixels times the scale.
                    if (rightEnd.x > construction.getWidth() - sl || rightEnd.y < sl || rightEnd.y > construction.getHeight() - sl) {
                        // The top and bottom edges count for either end, so a stroke from the left
                        // edge to the bottom edge also qualifies; at scale 1 on a view 1000 wide,
                        // ends at x 10 and x 985 qualify.
                        linetoside = true;
                    }
                }

                // Selected features are cast to Point. With two selected, the line joins them and
                // the stroke ends are not used.
                if (selectedFeatures.size() == 2) {
                    // Only the line or segment is added; ca and cb are not added.
                    if (linetoside) {
                        construction.addObjectAndRepaint(ShapeFactory.createLine((Point) selectedFeatures.get(0), (Point) selectedFeatures.get(1)));
                    } else {
                        construction.addObjectAndRepaint(ShapeFactory.createSegment((Point) selectedFeatures.get(0), (Point) selectedFeatures.get(1)));
                    }
                } else if (selectedFeatures.size() == 1) {
                    Point ct;
                    // The selected point is converted to screen space so that it can be compared
                    // with the stroke ends.
                    PointD p = new PointD(coord.toScreen(((Point) selectedFeatures.get(0)).getPosition()));
                    // The stroke end farther from the selected point becomes the new free
                    // endpoint.
                    if (Geometry.distance(p1, p) < Geometry.distance(p2, p)) {
                        // Example: a stroke that starts on the selected point has p2 farther away,
                        // so p2 becomes the new point.
                        ct = ShapeFactory.createPointFromGeo(coord.toWorld(p2));
                    } else {
                        ct = ShapeFactory.createPointFromGeo(coord.toWorld(p1));
                    }
                    MapFeature line;

                    if (linetoside) {
                        // The new point comes first and the selected point second, in both the
                        // line and the segment case.
                        line = ShapeFactory.createLine(ct, ((Point) selectedFeatures.get(0)));
                    } else {
                        line = ShapeFactory.createSegment(ct, ((Point) selectedFeatures.get(0)));
                    }

                    // Only the new endpoint and the line are added here.
                    construction.addObjects(new MapFeature[]{ct, line});
                } else {
                    MapFeature line;
                    if (linetoside) {
                        line = ShapeFactory.createLine(ca, cb);
                    } else {
                        line = ShapeFactory.createSegment(ca, cb);
                    }
                    // Without a selection, both stroke ends become new points, added after the
                    // line.
                    construction.addObjects(new MapFeature[]{line, ca, cb});
                }

                // The returned label follows linetoside and so matches the object created above.
                if (linetoside) {
                    name = "Gerade";
                } else {
                    name = "Strecke";
                }
            } else {

                // Decision order below: an open short stroke with two selections gives a
                // semicircle and with three an arc; an open stroke with three or more selections
                // gives a polyline; otherwise four right-angled corners give a square or
                // rectangle, other counts a polygon, and one segment or a closed pair of segments
                // a circle chosen by selection size.
                List l = new ArrayList(Arrays.asList(screenPoints));

                l = simplifyPoints(l, 0.6f);

                // n now counts segments of the simplified stroke, one less than its vertex count.
                // A drawn square that returns to its start simplifies to five points, so n is 4.
                n = l.size() - 1;

                // Open strokes of one or two segments with exactly two selected points become a
                // semicircle on them.
                if (isClosed || (n != 1 && n != 2) || selectedFeatures.size() != 2) {
                    // Open strokes of one or two segments with exactly three selected points
                    // become an arc through them.
                    if (isClosed || (n != 1 && n != 2) || selectedFeatures.size() != 3) {
                        // Open strokes with three or more selected points become a path through
                        // the selection.
                        if (isClosed || selectedFeatures.size() < 3) {
                            // A single segment, or a closed two-segment stroke, is read as a
                            // circle; everything else is read as a polygon.
                            if (n != 1 && (n != 2 || !isClosed)) {
                                // Four segments whose corners are all near right angles form a
                                // rectangle or square. The last check wraps from vertex 3 back to
                                // 0.
                                if (n == 4
                                        && isRightAngle((PointD) l.get(0), (PointD) l.get(1), (PointD) l.get(2))
                                        && isRightAngle((PointD) l.get(1), (PointD) l.get(2), (PointD) l.get(3))
                                        && isRightAngle((PointD) l.get(2), (PointD) l.get(3), (PointD) l.get(4))
                                        && isRightAngle((PointD) l.get(3), (PointD) l.get(0), (PointD) l.get(1))) {

                                    // Corners 0 to 2 and the midpoint of corners 2 and 3 are
                                    // converted to world space; corner 3 is used only through that
                                    // midpoint.
                                    PointD aw1 = coord.toWorld((PointD) l.get(0));
                                    PointD aw2 = coord.toWorld((PointD) l.get(1));
                                    PointD aw3 = coord.toWorld((PointD) l.get(2));
                                    // center is the midpoint of the far side. c lies on a line
                                    // through it parallel to the first side, and projecting the
                                    // first two corners onto that line gives the opposite corners.
                                    PointD center = Geometry.midpoint(aw3, coord.toWorld((PointD) l.get(3)));
                                    PointD c = new PointD(center.x + (aw2.x - aw1.x), center.y + (aw2.y - aw1.y));
                                    PointD p4 = Geometry.projectOntoLine(center, c, aw1);
                                    // p4 lies opposite aw1 and p3 opposite aw2, so aw1, aw2, p3,
                                    // p4 go round the shape; for corners (0,0), (4,0), (4,2),
                                    // (0,2): center (2,2), c (6,2), p4 (0,2), p3 (4,2).
                                    PointD p3 = Geometry.projectOntoLine(center, c, aw2);
                                    // The shape is treated as a square when the first side is
                                    // within 30% of the adjacent side: sides 100 and 120 give
                                    // |100/120 - 1| ≈ 0.17.
                                    if (Math.abs(Geometry.distance(aw1, aw2) / Geometry.distance(aw1, p4) - 1.0) < 0.3) {
                                        // In that example the ratio is 4/2, which is off by 1, so
                                        // the stroke becomes a rectangle.
                                        double factor = 1;
                                        // Angle at the second corner, between the first side and
                                        // the next.
                                        double z = Geometry.angle(aw1, aw2, aw3);
                                        // An angle above 180 at the second corner means the stroke
                                        // turns the other way, so the sign of the constant for the
                                        // generated corners flips.
                                        if (z > 180) {
                                            factor = -1;
                                        }
                                        // Only the first side's corners become free points; third
                                        // and fourth are built from a and b with the argument
                                        // order swapped and constants of opposite sign.
                                        Point a = ShapeFactory.createPointFromGeo(aw1);
                                        Point b = ShapeFactory.createPointFromGeo(aw2);
                                        Point third = ShapeFactory.createScaledPoint(b, a, ShapeFactory.createConstantValue(-factor * 90 * 3));
                                        Point fourth = ShapeFactory.createScaledPoint(a, b, ShapeFactory.createConstantValue(factor * 90 * 3));
                                        Polygon square = ShapeFactory.createPolygon(a, b, third, fourth);
                                        // opaque blue (ARGB)
                                        square.setColor(-16776961);

                                        // The square is added first, then its four corners.
                                        construction.addObjects(new MapFeature[]{square, a, b, third, fourth});

                                        name = "Quadrat";
                                    } else {
                                        // Here all four corners become points of their own: two
                                        // from the drawn corners and two from the projections.
                                        Point pd1 = ShapeFactory.createPointAt(aw1.x, aw1.y);
                                        Point pd2 = ShapeFactory.createPointAt(aw2.x, aw2.y);
                                        Point pd3 = ShapeFactory.createPointAt(p3.x, p3.y);
                                        Point pd4 = ShapeFactory.createPointAt(p4.x, p4.y);

                                        // Each corner is refreshed with its two neighbours,
                                        // following the cycle pd1, pd2, pd3, pd4.
                                        ShapeFactory.refreshPointTriple(pd1, pd4, pd2);
                                        ShapeFactory.refreshPointTriple(pd2, pd1, pd3);
                                        ShapeFactory.refreshPointTriple(pd3, pd2, pd4);
                                        ShapeFactory.refreshPointTriple(pd4, pd3, pd1);

                                        // Corners are added before the polygon here, unlike in the
                                        // square branch.
                                        construction.addObjects(new MapFeature[]{pd1, pd2, pd3, pd4, ShapeFactory.createPolygon(pd1, pd2, pd3, pd4)});

                                        name = "Rechteck";
                                    }
                                } else {
                                    // The first simplified point becomes vertex 0; for example, a
                                    // closed stroke with 5 segments gives 6 simplified points and
                                    // 5 vertices.
                                    Point cb = ShapeFactory.createPointFromGeo(coord.toWorld((PointD) l.get(0)));
                                    // On a closed stroke only the first n of the n + 1 simplified
                                    // points become vertices. The last one, which repeats the
                                    // start, is left out; an open stroke keeps its end point.
                                    Point[] points = new Point[isClosed ? n : n + 1];
                                    points[0] = cb;
                                    for (int i = 1; i < points.length; i++) {
                                        points[i] = ShapeFactory.createPointFromGeo(coord.toWorld((PointD) l.get(i)));
                                    }
                                    // Vertices are added as one batch, and the polygon is added
                                    // separately with a repaint.
                                    construction.addObjects(points);

                                    construction.addObjectAndRepaint(ShapeFactory.createPolygon(points));

                                    name = "Polygon";
                                }
                            } else if (selectedFeatures.size() >= 3) {
                                // Reached only for closed strokes; the circle goes through the
                                // first three selected points and any further selections are
                                // ignored.
                                construction.addObjectAndRepaint(ShapeFactory.createCircleThroughThreePoints((Point) selectedFeatures.get(0), (Point) selectedFeatures.get(1), (Point) selectedFeatures.get(2)));
                                name = "Umkreis";
                            } else if (selectedFeatures.size() == 2) {
                                // The two selected points go to createTwoPointCircle in selection
                                // order.
                                construction.addObjectAndRepaint(ShapeFactory.createTwoPointCircle((Point) selectedFeatures.get(0), (Point) selectedFeatures.get(1)));
                                name = "Kreis durch Mittelpunkt";
                            } else if (selectedFeatures.size() == 1) {
                                // The centroid, converted to world space, becomes a new point that
                                // is paired with the selected point.
                                Point center = ShapeFactory.createPointFromGeo(coord.toWorld(pcenter));
                                construction.addObjects(new MapFeature[]{center, ShapeFactory.createTwoPointCircle(center, (Point) selectedFeatures.get(0))});
                                name = "Kreis durch Schwerpunkt und P";
                            } else {
                                // Looks for an existing point at the stroke's centroid, given in
                                // screen coordinates, to use as the centre.
                                Point near = (Point) construction.findObject(pcenter.x, pcenter.y, Point.class);
                                if (near != null) {
                                    // The radius is the mean screen distance from the centroid
                                    // divided by the x scale: 80 pixels at 40 pixels per unit
                                    // gives 2.
                                    construction.addObjectAndRepaint(ShapeFactory.createRadiusCircle(near, radialDeviation / coord.getXScale()));
                                    name = "Kreis durch Punkt nahe Schwerpunkt";
                                } else {
                                    // With no point near the centroid, a new centre is created
                                    // there and added after the circle.
                                    Point center = ShapeFactory.createPointFromGeo(coord.toWorld(pcenter));
                                    name = "Kreis";
                                    construction.addObjects(new MapFeature[]{ShapeFactory.createRadiusCircle(center, radialDeviation / coord.getXScale()), center});
                                }
                            }
                        } else {
                            // Each selected feature becomes a vertex, in selection order; toArray
                            // throws ArrayStoreException if any of them is not a Point.
                            construction.addObjectAndRepaint(ShapeFactory.createPolyline((Point[]) selectedFeatures.toArray(new Point[0])));
                            name = "Streckenzug durch Punkte";
                        }
                    } else {
                        // Only the first three selections are used, in selection order.
                        construction.addObjectAndRepaint(ShapeFactory.createArcThroughThreePoints((Point) selectedFeatures.get(0), (Point) selectedFeatures.get(1), (Point) selectedFeatures.get(2)));
                        name = "Umkreisbogen";
                    }
                } else {
                    // Reached for an open stroke of one or two segments with exactly two
                    // selections.
                    construction.addObjectAndRepaint(ShapeFactory.createSecantCircle((Point) selectedFeatures.get(0), (Point) selectedFeatures.get(1)));
                    name = "Halbkreis";
                }
            }
        } else {
            // Short strokes leave the construction unchanged.
            name = null;
        }

        return name;
    }

    // Keeps the first point, every point where the stroke direction changes by more than the tolerance, and the end points.
    private static List simplifyPoints(List vector, float cliptolerance) {
        // Lists with fewer than two points are returned as given, not copied.
        if (vector.size() < 2) {
            return vector;
        }

        List res = new ArrayList(vector.subList(0, 1));

        // A two-point list comes back as both points, because the first run reaches the end at
        // once.
        int n = vector.size();
        int segments = 1;
        int step;
        // step grows by one for each point that continues the current direction, so j moves to
        // the corner that ends the run just examined, where the next run starts.
        for (int j = 0; j < n - 1; j += step) {
            // p1 and p2 begin a run at index j, and r is its starting direction.
            PointD p1 = ((PointD) vector.get(j));
            PointD p2 = ((PointD) vector.get(j + 1));

            Vector2 r = new Vector2((float) (p2.x - p1.x), (float) (p2.y - p1.y));

            // i scans ahead from j + 2 for as long as each new step stays within tolerance of the
            // step before it.
            int i = j + 2;
            boolean found = false;
            step = 1;
            PointD p3;
            while (true) {
                // Reaching the end without a turn leaves p3 as the last point reached, which is
                // added below as the end point.
                if (i >= n) {
                    p3 = p2;
                    break;
                }
                p3 = (PointD) vector.get(i);

                Vector2 t = new Vector2((float) (p3.x - p2.x), (float) (p3.y - p2.y));
                t.normalize();
                // Both directions are unit vectors here. A zero-length step from duplicate points
                // yields NaN, and since NaN > cliptolerance is false, such points count as no
                // turn.
                r.normalize();

                float dx = r.x - t.x;
                float dy = r.y - t.y;

                // dd is the distance between the unit directions, which is 2·sin(θ/2) for a turn
                // of θ. The tolerance 0.6 used by createFromPoints corresponds to a turn of about
                // 35 degrees.
                float dd = (float) Math.sqrt(dy * dy + dx * dx);
                if (dd > cliptolerance) {
                    found = true;
                    // p2 is the corner, the point at which the direction turned.
                    res.add(p2);
                } else {
                    step++;
                }
                if (found) {
                    break;
                }
                i++;
                // Each step is compared with the step just before it, not with the run's first
                // direction, so a slow curve can pass without producing a corner.
                r = t;
                p2 = p3;
            }
            segments++;
            // Without a turn the run reaches the end of the list, and its last point is added as
            // the end point.
            if (!found) {
                res.add(p3);
            }
        }

        // Example: (0,0), (1,0), (2,0), (2,1) gives (0,0), (2,0), (2,1): the straight run moves j
        // on by step 2, and the turn at (2,0) is kept.
        return res;
    }

    /**
     * Accepts angles within 25 degrees of 90 or of 270, so corners turning either way count; 66
     * passes and 65 does not.
     */
    private static boolean isRightAngle(PointD sa, PointD sb, PointD sc) {
        return Math.abs(Geometry.angle(sa, sb, sc) - 90) < 25 || Math.abs(Geometry.angle(sa, sb, sc) - (180 + 90)) < 25;
    }
}
