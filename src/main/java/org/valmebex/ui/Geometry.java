/*
 * Stateless plane-geometry helpers on PointD values: bearings, distances, line and circle
 * intersections, polygon area and containment, and intersections of conic curves. Angles given to
 * pointAtAngle, pointAtAngleAndDistance and rotatePoint are bearings in degrees, with x taken from
 * the sine and y from the cosine, so 0 points along +y and 90 along +x. bearing returns the same
 * convention, which lets rotatePoint and invertPoint feed its result straight into
 * pointAtAngleAndDistance. Conic intersection runs from intersectPolygons through
 * intersectBranches, intersectionRoots and rootsOf to PolynomialRoots.roots, and then polish
 * refines each root on every branch pair. No fields are kept, so calls share no state and need no
 * order.
 */
package org.valmebex.ui;

/**
 * Static methods for manipulating and analyzing points, lines, polygons and
 * curves.
 */
public final class Geometry {

    /**
     * Wraps into [0, 360) because % keeps the sign of its dividend. For example, -π/2 gives -90 %
     * 360 = -90, and the next line raises that to 270.
     */
    public static double radiansToDegrees(double radians) {
        double theta = Math.toDegrees(radians) % 360;
        if (theta < 0) theta += 360.0;
        return theta;
    }

    /**
     * Shorthand used for every power term in intersectionRoots.
     */
    private static double power(double n, double p) {
        return Math.pow(n, p);
    }

    /**
     * @return the square of the distance to the line through both points
     */
    public static double squaredDistanceToLine(double lx1, double ly1,
                                               double lx2, double ly2,
                                               double x, double y) {
        // Computes |v|² - (v·d)²/|d|², where d is the line direction and v runs from the first
        // line point to (x, y). The subtracted term is the squared length of v's projection onto
        // d. For example, the line (0,0)-(2,0) and point (1,3) give dot=2, d2=4, |v|²=10, so 10 -
        // 4/4 = 9. If the two line points coincide, d2 and dot are both zero and the result is
        // NaN.
        double dx = lx2 - lx1;
        double dy = ly2 - ly1;
        double x1x = x - lx1;
        double y1y = y - ly1;
        double dot = dx * x1x + dy * y1y;
        double d2 = dx * dx + dy * dy;
        double x12 = x1x * x1x;
        double y12 = y1y * y1y;
        double distanceSquared = (x12 + y12) - (dot * dot) / d2;
        return (distanceSquared < 0.0) ? 0.0 : distanceSquared; // Don't let tiny negatives sneak in...
    }

    public static double slope(PointD p1, PointD p2) {
        // When the points share an x the result is ±Infinity, or NaN if the points are identical.
        // isOnLine and intersectCircleLine test for a vertical line with isZero before calling
        // this.
        return (p2.y - p1.y) / (p2.x - p1.x);
    }

    public static double distanceToLine(PointD p1, PointD p2, PointD point) {
        return Math.sqrt(squaredDistanceToLine(p1.x, p1.y, p2.x, p2.y, point.x, point.y));
    }

    public static double polygonArea(PointD... points) {
        // Shoelace formula over the closed ring, so the sign from winding order is removed by abs.
        // For the square (0,0),(1,0),(1,1),(0,1) the terms are 0, 1, 1 and 0, which sum to 2 and
        // give an area of 1. An empty argument list throws at points[0].
        PointD[] n = new PointD[points.length + 1]; // The point list must be closed.
        System.arraycopy(points, 0, n, 0, points.length);
        n[n.length - 1] = points[0];
        double result = 0;
        for (int i = 0; i < n.length - 1; ++i) {
            result += n[i].x * n[i + 1].y - n[i + 1].x * n[i].y;
        }
        return Math.abs(result / 2.0);
    }

    public static int orientation(PointD p, PointD q, PointD r) {
        // This is the z of the cross product (q-p)×(r-p), compared exactly with no tolerance. For
        // p(0,0), q(1,0), r(0,1) it is 1·1 - 0·0 = 1, so the result is 1.
        double ornt = (q.x - p.x) * (r.y - p.y) - (r.x - p.x) * (q.y - p.y);
        if (ornt < 0) return -1;
        else if (ornt > 0) return 1;
        else return 0;
    }

    public static long factorial(int n) {
        // Any n of 20 or more is rejected, so the largest result returned is 19!. For n of 1 or
        // less, including negatives, the loop never runs and the result is 1.
        if (n >= 20) {
            throw new IllegalArgumentException("factorial 100! causes an overflow.");
        }
        long result = 1;
        for (int i = 2; i <= n; ++i) result *= i;
        return result;
    }

    /**
     * @return point at the end of a unit vector with <b>x=sin(&theta;)</b> and <b>y=cos(&theta;)</b>.
     * @see #pointAtAngleAndDistance(PointD, double, double)
     */
    public static PointD pointAtAngle(PointD coordinates, double theta) {
        // Converts the bearing from degrees to radians. A theta of 90 moves one unit along +x,
        // giving (x+1, y) up to rounding.
        theta = Math.toRadians(theta);
        double x = coordinates.x + Math.sin(theta);
        double y = coordinates.y + Math.cos(theta);
        return new PointD(x, y);
    }

    /**
     * @return point at the end of a vector of any magnitude given its origin and angle.
     * @see #pointAtAngle(PointD, double)
     */
    public static PointD pointAtAngleAndDistance(PointD coordinates, double theta, double distance) {
        // A negative distance lands on the opposite bearing.
        theta = Math.toRadians(theta);
        double x = coordinates.x + Math.sin(theta) * distance;
        double y = coordinates.y + Math.cos(theta) * distance;
        return new PointD(x, y);
    }

    /**
     * @return the inverse of <i>endpoint</i> in the circle of the given radius around <i>origin</i>.
     */
    public static PointD invertPoint(PointD origin, double radius, PointD endpoint) {
        // Inversion keeps the bearing and replaces the distance d with r²/d. For example, origin
        // (0,0), radius 2 and endpoint (0,1) give d=1, so the result is 4 along bearing 0, which
        // is (0,4).
        double terminalHorizontalComponent = radius * radius / distance(origin, endpoint);
        double bearing = bearing(origin, endpoint);
        return pointAtAngleAndDistance(origin, bearing, terminalHorizontalComponent);
    }

    /**
     * @param index 0 or 1
     */
    public static PointD intersectCircles(PointD p1,
                                            double r1,
                                            PointD p2,
                                            double r2,
                                            int index) {
        double a = p1.x - p2.x;
        double b = p1.y - p2.y;
        double aSquared = a * a;
        double bSquared = b * b;
        double distance = Math.sqrt(aSquared + bSquared);
        // Returns a NaN point when the circles are apart or one lies inside the other. Touching
        // circles pass this test, get h=0, and both index values give the same point.
        if (distance > r1 + r2 || distance < Math.abs(r1 - r2)) return new PointD(Double.NaN, Double.NaN);
        else {
            // This is the distance from p1 along the centre line to the chord's midpoint, (d² +
            // r1² - r2²)/(2d), and h is the half-chord length. For p1(0,0) r1=5 and p2(8,0) r2=5:
            // intersection=64/16=4, h=3, and the midpoint is (4,0).
            double intersection = (aSquared + bSquared + (r1 * r1 - r2 * r2)) / (2.0 * distance);
            double intersectionSquared = intersection * intersection;
            double h = Math.sqrt(r1 * r1 - intersectionSquared);
            double midX = p1.x + (p2.x - p1.x) * intersection / distance;
            double midY = p1.y + intersection * (p2.y - p1.y) / distance;
            // Moves h along the perpendicular (dy, -dx)/d, one way for each point. Continuing the
            // example, this gives (4,-3) for index 0 and (4,3) for any other index.
            double i1x = midX + (p2.y - p1.y) * h / distance;
            double i1y = midY - (p2.x - p1.x) * h / distance;
            double i2x = midX - (p2.y - p1.y) * h / distance;
            double i2y = midY + h * (p2.x - p1.x) / distance;
            return index == 0 ? new PointD(i1x, i1y) : new PointD(i2x, i2y);
        }
    }

    public static PointD intersectCircleLine(PointD center, double r, PointD A, PointD B, int index) {
        // Vertical line: r·cos(asin(dx/r)) equals sqrt(r² - dx²). For centre (0,0), r=5 and A.x=3
        // this gives y=4, so index 0 returns (3,4) and any other index returns (3,-4). If |dx| >
        // r, asin is NaN and so is the point.
        if (isZero(A.x - B.x)) {
            double y = r * Math.cos(Math.asin(((A.x - center.x) / r)));
            return index == 0 ? new PointD(A.x, y + center.y) : new PointD(A.x, -y + center.y);
        } else {
            double m = slope(A, B);
            double b = yIntercept(A, B);
            // Substituting y = mx + b into (x-cx)² + (y-cy)² = r² gives quadA·x² + quadB·x + disc
            // = 0, where disc is the constant term, not the discriminant. For A(0,3), B(1,3) and
            // the circle r=5 at the origin: quadA=1, quadB=0, disc=-16, so x = ±4.
            double disc = center.x * center.x + (b - center.y) * (b - center.y) - r * r;
            double quadA = (1 + (m * m));
            double quadB = (-center.x * 2.0 + 2 * m * (b - center.y));
            // quadA is at least 1, so index 0 takes the larger x root. A line that misses the
            // circle makes the square root NaN.
            if (index == 0) {
                double x = (-quadB + Math.sqrt(quadB * quadB - 4 * quadA * disc)) / (2 * quadA);
                double y = m * x + b;
                return new PointD(x, y);
            } else {
                double x = (-quadB - Math.sqrt(quadB * quadB - 4 * quadA * disc)) / (2 * quadA);
                double y = m * x + b;
                return new PointD(x, y);
            }
        }
    }

    public static PointD midpoint(PointD p1, PointD p2) {
        return new PointD((p1.x + p2.x) / 2.0, (p1.y + p2.y) / 2.0);
    }

    public static PointD rotatePoint(PointD origin, PointD point, double angle) {
        // Keeps the distance from origin and adds angle to the bearing. Origin (0,0), point (0,2)
        // and angle 90 give bearing 90 at distance 2, which is (2,0) up to rounding.
        double bearing = bearing(origin, point);
        return pointAtAngleAndDistance(origin, bearing + angle, distance(origin, point));
    }

    public static PointD polygonCenter(PointD p1, PointD p2, int sides) {
        // Half the interior angle of a regular polygon, in radians; for 4 sides it is π/4. Unit
        // rays from p1 and p2, each turned inward by this angle off the shared edge, are mirror
        // images across the edge's bisector and meet at the centre. For p1(0,0), p2(2,0) and
        // sides=4, the rays point along bearings 135 and -135 and meet at (1,-1).
        double terminalAngle = (sides - 2) * Math.PI / (double) sides / 2.0;
        double bearing = bearing(p1, p2);
        PointD p3 = pointAtAngle(p1, bearing + Math.toDegrees(terminalAngle)); // Add the angle to the end of points 1 and 2.
        double bearing2 = bearing(p2, p1);
        PointD p4 = pointAtAngle(p2, bearing2 - Math.toDegrees(terminalAngle));
        return lineIntersection(p1, p3, p2, p4);
    }

    public static PointD circumcentre(PointD p1, PointD p2, PointD p3) {
        // Each perpendicular bisector is represented by an edge midpoint plus that midpoint moved
        // by the edge direction turned a quarter turn, (dy, -dx). Exactly collinear inputs make
        // the bisectors parallel, so the result is PointD.INFINITY.
        PointD midAB = new PointD(p1.x + ((p2.x - p1.x) / 2.0), p1.y + ((p2.y - p1.y) / 2.0));
        PointD endAB = new PointD(midAB.x + (p2.y - p1.y), midAB.y - (p2.x - p1.x));
        PointD midAC = new PointD(p1.x + ((p3.x - p1.x) / 2.0), p1.y + ((p3.y - p1.y) / 2.0));
        PointD endAC = new PointD(midAC.x + (p3.y - p1.y), midAC.y - (p3.x - p1.x));
        return lineIntersection(midAB, endAB, midAC, endAC);
    }

    public static PointD lineIntersection(PointD p1, PointD p2, PointD p3, PointD p4) {
        double x1 = p1.x;
        double y1 = p1.y;
        double x2 = p2.x;
        double y2 = p2.y;
        double x3 = p3.x;
        double y3 = p3.y;
        double x4 = p4.x;
        double y4 = p4.y;
        // Determinant form for the infinite lines through p1-p2 and p3-p4, not segments. For
        // (0,0)-(2,2) and (0,2)-(2,0), d=-8 and both numerators are -8, giving (1,1). d is
        // compared exactly, so nearly parallel lines yield a very distant point.
        double d = (x1 - x2) * (y3 - y4) - (y1 - y2) * (x3 - x4);
        if (d == 0) return PointD.INFINITY; // Parallel lines.
        double intersectionX = ((x3 - x4) * (x1 * y2 - y1 * x2) - (x1 - x2) * (x3 * y4 - y3 * x4)) / d;
        double intersectionY = ((x1 * y2 - x2 * y1) * (y3 - y4) - (y1 - y2) * (x3 * y4 - y3 * x4)) / d;
        return new PointD(intersectionX, intersectionY);
    }

    public static PointD intersectPolygonSegment(Conic polygon, PointD p1, PointD p2, int index) {
        // index 0 takes the conic's first branch as y and the second as the alternate; any other
        // index reverses them. A vertical segment just evaluates the chosen branch at its x.
        CurveFunction y = index == 0 ? (CurveFunction) polygon.getFirst() : (CurveFunction) polygon.getSecond();
        CurveFunction x = index == 0 ? (CurveFunction) polygon.getSecond() : (CurveFunction) polygon.getFirst();
        if (isZero(p1.x - p2.x)) return new PointD(p1.x, y.value(p1.x));
        else {
            double Ax = y.coefA;
            double Bxy = y.coefB;
            double Cy = y.coefC;
            double Dx = y.coefD;
            double Ey = y.coefE;
            double F = y.coefF;
            double m = slope(p1, p2);
            double b = yIntercept(p1, p2);
            // The chosen branch's six coefficients, together with the line's slope m and intercept
            // b, form a quadratic in x. root is its discriminant square root, base its
            // denominator, and index 0 takes -root.
            double root = Math.sqrt(Math.pow(2.0 * Bxy * b + 2.0 * Cy * m * b + 2.0 * Dx + 2.0 * Ey * m, 2.0)
                    - (F + (Cy * b * b + 2.0 * Ey * b)) * (4.0 * (2.0 * Bxy * m + Ax + Cy * m * m)));
            double base = 2.0 * (Ax + Bxy * 2 * m + Cy * m * m);
            double sqrt1 = -root;
            double sqrt2 = root;
            double sqrt3 = index == 0 ? sqrt1 - 2.0 * Bxy * b - 2.0 * Cy * m * b
                    - 2.0 * Dx - 2.0 * Ey * m
                    : sqrt2 - Bxy * 2.0 * b - Cy * 2.0 * m * b
                    - 2.0 * Dx - 2.0 * Ey * m;
            double resultX = sqrt3 / base;
            double resultY1 = y.value(resultX);
            double resultY2 = x.value(resultX);
            PointD p3 = new PointD(resultX, resultY1);
            PointD p4 = new PointD(resultX, resultY2);
            // Both branches are evaluated at the found x. p3 is kept if it lies on the line
            // through p1 and p2; otherwise p4 is returned without being checked.
            return isOnLine(p1, p2, p3) ? p3 : p4;
        }
    }

    public static PointD centroid(PointD... points) {
        // Plain vertex average, not the area centroid. With no points, both coordinates are 0/0,
        // which is NaN.
        double x = 0.0;
        double y = 0.0;
        for (PointD point : points) {
            x += point.x;
            y += point.y;
        }
        return new PointD(x / points.length, y / points.length);
    }

    public static boolean isZero(double value) {
        // Absolute threshold shared by the vertical-line tests and point matching throughout this
        // class.
        return Math.abs(value) < 0.000001; // Floating-point accuracy is not guaranteed or well behaved.
    }

    public static boolean isOnLine(PointD p1, PointD p2, PointD point) {
        // For a non-vertical line the tolerance applies to the vertical gap from y = mx + b, not
        // to the perpendicular distance.
        if (isZero(p1.x - p2.x)) return isZero(p1.x - point.x);
        else return isZero(slope(p1, p2) * point.x + yIntercept(p1, p2) - point.y);
    }

    public static boolean isInside(PointD leg1, PointD vertex, PointD leg2, PointD point) {
        // Angles come from atan2(y, x), so they are counterclockwise from +x in [0, 360), unlike
        // bearing. The wedge is swept counterclockwise from leg1 to leg2, and unwrapping angle2
        // and angle3 past angle1 handles wedges that cross 0. For example, with leg1 at 350 and
        // leg2 at 10, angle2 becomes 370 and a point at 5 becomes 365, which is inside. Strict
        // comparisons put points on either leg outside.
        PointD A = vectorBetween(vertex, leg1);
        PointD B = vectorBetween(vertex, leg2);
        PointD C = vectorBetween(vertex, point);
        double angle1 = radiansToDegrees(Math.atan2(A.y, A.x));
        double angle2 = radiansToDegrees(Math.atan2(B.y, B.x));
        double angle3 = radiansToDegrees(Math.atan2(C.y, C.x));
        if (angle2 < angle1) angle2 += 360;
        if (angle3 < angle1) angle3 += 360;
        return angle3 > angle1 && angle3 < angle2;
    }

    public static boolean containsPoint(PointD p, PointD... points) {
        // Winding number: an upward edge with p to its left adds 1, a downward edge with p to its
        // right subtracts 1, and a nonzero total means inside. Half-open y tests keep a vertex at
        // p's height from counting twice. Fewer than three points always gives false.
        boolean result = false;
        if (points.length > 2) {
            PointD[] n = new PointD[points.length + 1];
            System.arraycopy(points, 0, n, 0, points.length);
            n[n.length - 1] = points[0];
            int wn = 0;
            for (int i = 0; i < points.length; ++i) {
                int ornt = orientation(n[i], n[i + 1], p);
                if (n[i + 1].y > p.y && p.y >= n[i].y && ornt == 1) ++wn;
                if (n[i + 1].y <= p.y && p.y < n[i].y && ornt == -1) --wn;
            }
            result = wn != 0;
        }
        return result;
    }

    private static double[] uniqueValues(double tolerance, double[]... values) {
        int count = 0;
        for (double[] arr : values) count += arr.length;
        // Only the kept values are returned. The first of several values within tolerance is the
        // one kept.
        double[] roots = new double[count];
        int rootCount = 0;
        for (double[] arr : values) {
            for (int i = 0; i < arr.length; i++) {
                double arrB = arr[i];
                boolean additionAllowed = true;
                // Each value is compared only with kept values, so a chain can keep several. With
                // tolerance 1 and values 0, 0.6, 1.2: 0 is kept, 0.6 is dropped, and 1.2 is kept
                // because it is 1.2 away from 0.
                for (int rootIndex = 0; rootIndex < rootCount; rootIndex++) {
                    double rootsB = roots[rootIndex];
                    if (Math.abs(arrB - rootsB) < tolerance) additionAllowed = false;
                }
                if (additionAllowed) {
                    roots[rootCount] = arrB;
                    rootCount++;
                }
            }
        }
        return java.util.Arrays.copyOf(roots, rootCount);
    }

    private static double[] intersectionRoots(CurveFunction g, CurveFunction h) {
        // Only the differences of the two curves' offsets enter the coefficients, together with
        // each curve's scale, square and cross terms.
        double diffCx = g.offsetX() - h.offsetX();
        double diffCy = g.offsetY() - h.offsetY();
        double bA = g.scaleX();
        double bB = h.scaleX();
        double lA = g.squareX();
        double lB = h.squareX();
        double mA = g.squareY();
        double mB = h.squareY();
        double nA = g.cross();
        double nB = h.cross();
        // Coefficients of the quartic solved for the intersection x-values.
        double a = (1.0 * power(bA, 4.0) * power(nA, 2.0) + -2.0 * power(bA, 2.0) * power(bB, 2.0) * nB * nA
                + 1.0 * power(bB, 4.0) * power(nB, 2.0) + -2.0 * power(diffCx, 2.0) * power(bA, 2.0) * nA
                + -2.0 * power(diffCx, 2.0) * power(bB, 2.0) * nB
                + 1.0 * power(diffCx, 4.0)) * 1.0;
        double e = 1.0 * power(bA, 4.0) * power(lA, 2.0) + -2.0 * power(bA, 2.0) * power(bB, 2.0) * lB * lA
                + 1.0 * power(bB, 4.0) * power(lB, 2.0) + -2.0 * power(diffCy, 2.0) * power(bA, 2.0) * lA
                + -2.0 * power(diffCy, 2.0) * power(bB, 2.0) * lB + 1.0 * power(diffCy, 4.0);
        double d = 2.0 * power(bA, 4.0) * lA * mA + -2.0 * power(bA, 2.0) * power(bB, 2.0) * mB * lA
                + -2.0 * power(bA, 2.0) * power(bB, 2.0) * lB * mA + 2.0 * power(bB, 4.0) * mB * lB
                + -4.0 * diffCx * diffCy * power(bA, 2.0) * lA + -4.0 * diffCx * diffCy * power(bB, 2.0) * lB
                + -2.0 * power(diffCy, 2.0) * power(bA, 2.0) * mA + -2.0 * power(diffCy, 2.0) * power(bB, 2.0) * mB
                + 4.0 * diffCx * power(diffCy, 3.0);
        double cPartial = 2.0 * power(bA, 4.0) * lA * nA + 1.0 * power(bA, 4.0) * power(mA, 2.0)
                + -2.0 * power(bA, 2.0) * power(bB, 2.0) * mB * mA + -2.0 * power(bA, 2.0) * power(bB, 2.0) * lB * nA
                + -2.0 * power(bA, 2.0) * power(bB, 2.0) * lA * nB + 1.0 * power(bB, 4.0) * power(mB, 2.0)
                + 2.0 * power(bB, 4.0) * lB * nB;
        double c = lA * (-2.0 * power(diffCx, 2.0) * power(bA, 2.0)) + cPartial
                + lB * (-2.0 * power(diffCx, 2.0) * power(bB, 2.0))
                + -4.0 * diffCx * diffCy * power(bA, 2.0) * mA + -4.0 * diffCx * diffCy * power(bB, 2.0) * mB
                + -2.0 * power(diffCy, 2.0) * power(bA, 2.0) * nA + -2.0 * power(diffCy, 2.0) * power(bB, 2.0) * nB
                + 6.0 * power(diffCx, 2.0) * power(diffCy, 2.0);
        double bPartial1 = 2.0 * power(bA, 4.0) * mA * nA + -2.0 * power(bA, 2.0) * power(bB, 2.0) * mB * nA
                + -2.0 * power(bA, 2.0) * power(bB, 2.0) * mA * nB + 2.0 * power(bB, 4.0) * mB * nB;
        double bPartial2 = mA * (-2.0 * power(diffCx, 2.0) * power(bA, 2.0)) + bPartial1
                + -2.0 * power(diffCx, 2.0) * power(bB, 2.0) * mB;
        double bPartial3 = power(bA, 2.0) * (-4.0 * diffCx * diffCy) * nA + bPartial2
                + power(bB, 2.0) * (-4.0 * diffCx * diffCy) * nB;
        // These are passed lowest order first, so a is the constant and e the highest-order
        // coefficient that rootsOf may trim. The linear coefficient is bPartial3 plus the final
        // diffCx³ term; the partial sums only split that expression.
        return rootsOf(a, power(diffCx, 3.0) * 4.0 * diffCy + bPartial3, c, d, e);
    }

    /**
     * PolynomialRoots.roots after dropping highest coefficients that vanish beside the others (two
     * circles give no x^4 term), which the solver cannot take.
     */
    private static double[] rootsOf(double... ascending) {
        // The drop threshold is scaled by the largest magnitude. For (3, 0, 1, 0, 1e-15), max is
        // 3, so 1e-15 and then 0 are dropped, leaving the quadratic (3, 0, 1). All zeros, or a
        // constant alone, give an empty array.
        double max = 0;
        for (double c : ascending) max = Math.max(max, Math.abs(c));
        int n = ascending.length;
        while (n > 1 && Math.abs(ascending[n - 1]) <= max * 1e-12) n--;
        double[] trimmed = new double[n];
        System.arraycopy(ascending, 0, trimmed, 0, n);
        return n > 1 ? PolynomialRoots.roots(trimmed) : new double[0];
    }

    /**
     * Newton's method on f - g from x; NaN unless it meets within 1e-3 of x.
     */
    private static double polish(UnivariateFunction f, UnivariateFunction g, double x) {
        // Derivative by forward difference, with a step of 1e-7 scaled by |x| but never below
        // 1e-7. Convergence means |f-g| < 1e-6. A root that slides more than 1e-3 away, often onto
        // another branch pair, is rejected. After 20 steps without convergence, or on a zero or
        // NaN slope, the result is NaN.
        double start = x;
        for (int i = 0; i < 20; i++) {
            double h = f.value(x) - g.value(x);
            if (isZero(h)) return Math.abs(x - start) < 1e-3 ? x : Double.NaN;
            double step = 1e-7 * Math.max(1, Math.abs(x));
            double slope = (f.value(x + step) - g.value(x + step) - h) / step;
            if (slope == 0 || Double.isNaN(slope)) return Double.NaN;
            x -= h / slope;
        }
        return Double.NaN;
    }

    private static boolean contains(PointD[] points, double x, double y) {
        // Nulls are skipped because the intersections array is filled only up to its count.
        for (PointD p : points) if (p != null && isZero(p.x - x) && isZero(p.y - y)) return true;
        return false;
    }

    public static PointD[] splitAt(UnivariateFunction f, UnivariateFunction g, double slope) {
        // The argument serves as the parameter of the curve (f, g). The second point is one
        // derivative step along the tangent from the first.
        double fx = f.value(slope);
        double gx = g.value(slope); // Coordinates of point.
        double fPrimeX = f.derivative().value(slope);
        double gPrimeX = g.derivative().value(slope);
        PointD point1 = new PointD(fx, gx);
        PointD point2 = new PointD(fx + fPrimeX, gx + gPrimeX);
        return new PointD[]{point1, point2};
    }

    public static PointD[] intersectPolygons(Conic polygon1, Conic polygon2) {
        CurveFunction f1 = (CurveFunction) polygon1.getFirst(), f2 = (CurveFunction) polygon1.getSecond();
        CurveFunction g1 = (CurveFunction) polygon2.getFirst(), g2 = (CurveFunction) polygon2.getSecond();
        if (f1.isFlat() || g1.isFlat()) {
            // Without a y^2 term one branch y(x) runs off to infinity, so both conics are cut
            // turned by the first angle that gives each a y^2 term, and the points are turned back.
            for (double degrees : new double[] {90, 45, 30}) {
                CurveFunction f = f1.turned(degrees, true), g = g1.turned(degrees, true);
                if (f.isFlat() || g.isFlat()) continue;
                PointD[] turned = intersectBranches(f, f1.turned(degrees, false), g, g1.turned(degrees, false));
                // Turns each point back by the same angle. For example, a turned point (0,1) at 90
                // degrees becomes (1,0) up to rounding. If no listed angle gives both curves a y²
                // term, control falls through to the unturned branches.
                double k = Math.cos(Math.toRadians(degrees)), s = Math.sin(Math.toRadians(degrees));
                for (int i = 0; i < turned.length; i++)
                    if (turned[i] != null)
                        turned[i] = new PointD(turned[i].x * k + turned[i].y * s, turned[i].y * k - turned[i].x * s);
                return turned;
            }
        }
        return intersectBranches(f1, f2, g1, g2);
    }

    private static PointD[] intersectBranches(CurveFunction f1, CurveFunction f2, CurveFunction g1, CurveFunction g2) {
        // Roots from all four pairings are merged, so a root shared by several pairings is tried
        // once.
        double[] roots = uniqueValues(0.000001, // Roots of all four pairs of curves from the two polygons.
                intersectionRoots(f1, g1),
                intersectionRoots(f1, g2),
                intersectionRoots(f2, g1),
                intersectionRoots(f2, g2)
        );
        // Holds at most four points, and unused slots stay null, so callers must skip nulls. A
        // fifth point throws IndexOutOfBoundsException. The catch below ends the remaining pairs
        // for that root, and later roots throw again on their first new point.
        PointD[] intersections = new PointD[4]; // Converts the x-values to (x,y) coordinate points.
        int count = 0;
        for (double x : roots) {
            try {
                for (UnivariateFunction f : new UnivariateFunction[]{f1, f2}) {
                    for (UnivariateFunction g : new UnivariateFunction[]{g1, g2}) {
                        // Roots that are double roots of the quartic (conics sharing an axis) come
                        // back only to about 1e-6, so each is polished on the pair of branches.
                        double px = polish(f, g, x);
                        // A point is added only if polish converged and no stored point matches it
                        // within 1e-6 in both coordinates.
                        if (!Double.isNaN(px) && !contains(intersections, px, f.value(px)))
                            intersections[count++] = new PointD(px, f.value(px));
                    }
                }
            } catch (IndexOutOfBoundsException e) {
                // Skip the remaining pairs for this root.
            }
        }
        return intersections;
    }

    public static PointD[] nearestPoints(double[] tc, PointD point) {
        double n = tc[0];
        double r = tc[1];
        double q = tc[2];
        double t = tc[3];
        double u = tc[4];
        double v = tc[5];
        double x = point.x;
        double y = point.y;
        // These treat tc as the symmetric matrix [n r t; r q u; t u v] applied to (x, y, 1),
        // giving the polar line xAxis·X + yAxis·Y + zAxis = 0. tc needs at least six entries. For
        // the unit circle (n=q=1, v=-1, others 0) and point (2,0), xAxis=2 and yAxis=0, so the
        // points are (0.5,-1) and (0.5,1).
        double xAxis = n * x + r * y + t;
        double yAxis = r * x + q * y + u;
        double zAxis = t * x + u * y + v;
        double y1 = -1;
        double y2 = -y1;
        // Both points lie on the polar line of point with respect to the conic whose six
        // coefficients are in tc. The first coordinate is fixed at -1 and 1, or the second on a
        // vertical polar line (yAxis zero).
        if (isZero(yAxis)) return new PointD[]{new PointD(-zAxis / xAxis, y1), new PointD(-zAxis / xAxis, y2)};
        // Solves the polar line for the second coordinate when the first is -1 and then 1.
        double x1 = (-zAxis - y1 * xAxis) / yAxis;
        double x2 = (-zAxis - y2 * xAxis) / yAxis;

        return new PointD[]{new PointD(y1, x1), new PointD(y2, x2)};

    }

    public static PointD[] extremes(PointD... points) {
        // The results use 0 and 1 as first coordinates. Their second coordinates are intercept()
        // and slope()+intercept() from the regression over every (x, y) added.
        LinearRegression regression = new LinearRegression();
        for (PointD pd : points) regression.addPoint(pd.x, pd.y);
        double y1 = 0;
        double x1 = regression.intercept();
        double y2 = 1;
        double x2 = regression.slope() * y2 + regression.intercept();
        return new PointD[]{new PointD(y1, x1), new PointD(y2, x2)};
    }

    public static double normalizeDegrees(double degrees) {
        // Same wrap as radiansToDegrees, without the conversion. For example, -30 becomes 330 and
        // 720 becomes 0.
        double theta = degrees % 360;
        if (theta < 0) theta += 360.0;
        return theta;
    }

    public static double yIntercept(PointD p1, PointD p2) {
        // Points with equal x make this Infinity or NaN, as with slope.
        double m = slope(p1, p2);
        return p1.y - p1.x * m;
    }

    public static double distanceToSegment(PointD p1, PointD p2, PointD point) {
        // The midpoint of point and its mirror is the foot of the perpendicular on the line. If
        // the foot's distances to both ends sum to within 0.01 of the length, the foot lies on the
        // segment and foot-to-mirror gives the perpendicular distance. Otherwise the distance to
        // the nearer endpoint is returned. For p1(0,0), p2(4,0): point (2,3) gives 3, and point
        // (6,3) gives its distance to p2, sqrt(13).
        PointD mirrorOfPoint = mirrorAcrossLine(p1, p2, point);
        PointD midOfPoint = midpoint(point, mirrorOfPoint);
        double mirrorLength1 = distance(midOfPoint, p1) + distance(midOfPoint, p2);
        double lineLength = distance(p1, p2);
        if (mirrorLength1 - lineLength < 0.01) return distance(midOfPoint, mirrorOfPoint);
        if (distance(midOfPoint, p1) < distance(midOfPoint, p2)) return distance(p1, point);
        else return distance(p2, point);
    }

    public static PointD reflectThrough(PointD a, PointD b) {
        // Computes 2b - a, the reflection of a through b. For example, a(1,1) and b(3,2) give
        // (5,3).
        double aToB = b.x - a.x; // Vector from point a to point b:
        double bToA = b.y - a.y;
        return new PointD(b.x + aToB, b.y + bToA); // Add the vector to point b.
    }

    public static PointD mirrorAcrossLine(PointD p1, PointD p2, PointD point) {
        if (!isOnLine(p1, p2, point)) { // If the point is not on the line:
            // The offset (p1.y-p2.y, p2.x-p1.x) is perpendicular to the line, so the intersection
            // is the foot from point. Points within tolerance of the line come back unchanged.
            PointD perpPoint = new PointD(point.x + p1.y - p2.y, point.y + p2.x - p1.x);
            PointD intersection = lineIntersection(point, perpPoint, p1, p2);// Get the perpendicular intersection.
            double deltaX = point.x - intersection.x; // Offset of the original point from the intersection.
            double deltaY = point.y - intersection.y;
            return new PointD(intersection.x - deltaX, intersection.y - deltaY);
        } else return point;
    }

    public static double circumference(double radius) {
        return 2.0 * radius * Math.PI;
    }

    public static double distance(PointD p1, PointD p2) {
        // hypot avoids overflow in the squared terms.
        return Math.hypot(p2.x - p1.x, p2.y - p1.y);
    }

    public static double angle(PointD p1, PointD origin, PointD p2) {
        // Bearings lie in (-180, 180], so one +360 puts the result in [0, 360). With p1 on +x and
        // p2 on +y around the origin, the result is 90 - 0 = 90.
        double theta = bearing(origin, p1) - bearing(origin, p2);
        if (theta < 0) theta += 360.0;
        return theta;
    }

    public static PointD vectorBetween(PointD origin, PointD target) {
        return new PointD(target.x - origin.x, target.y - origin.y);
    }

    public static PointD projectOntoLine(PointD p1, PointD p2, PointD point) {
        boolean onLine = isOnLine(p1, p2, point);
        if (onLine) {
            return new PointD(point.x + (p1.y - p2.y),
                    point.y + (p2.x - p1.x));
        } else {
            // The foot of the perpendicular from point, found the same way as in mirrorAcrossLine.
            PointD perpPoint = new PointD(point.x + p1.y - p2.y, point.y + p2.x - p1.x);
            return lineIntersection(point, perpPoint, p1, p2);
        }
    }

    public static double bearing(PointD p1, PointD p2) {
        // The arguments are swapped from the usual atan2(dy, dx), giving compass-style bearings.
        // For example, (0,0) to (1,0) is 90 and (0,0) to (0,1) is 0.
        return Math.toDegrees(Math.atan2(p2.x - p1.x, p2.y - p1.y));
    }

    public static double fractionAt(PointD p1, PointD p2, PointD p3) {
        // Uses the x ratio unless the x span is zero, when it falls back to the y ratio. For
        // p1(0,0), p2(4,2), p3(1,0.5) the result is 0.25. p3 is not checked to lie on the line.
        double xRatio = (p3.x - p1.x) / (p2.x - p1.x);
        double yRatio = (p3.y - p1.y) / (p2.y - p1.y);
        return Double.isInfinite(xRatio)
                || Double.isNaN(xRatio)
                ? yRatio : xRatio;
    }

    public static double angle(PointD p1, PointD p2) {
        // Returns the compass bearing, not an angle from the x-axis.
        return bearing(p1, p2);
    }

    public static double intercept(PointD p1, PointD p2) {
        return yIntercept(p1, p2);
    }

    public static PointD polarPoint(PointD coordinates, double theta, double distance) {
        return pointAtAngleAndDistance(coordinates, theta, distance);
    }

    public static PointD intersect(PointD p1, PointD p2, PointD p3, PointD p4) {
        return lineIntersection(p1, p2, p3, p4);
    }

    /**
     * @return origin + factor * (point - origin)
     */
    public static PointD scalePoint(PointD origin, PointD point, double factor) {
        return new PointD(origin.x + (point.x - origin.x) * factor, origin.y + (point.y - origin.y) * factor);
    }

    /**
     * @return half the cross product (b - a) x (c - a), positive when c lies counterclockwise of a-b
     */
    public static double signedArea(PointD a, PointD b, PointD c) {
        // Half the value whose sign orientation reports for the same three points.
        return ((b.x - a.x) * (c.y - a.y) - (c.x - a.x) * (b.y - a.y)) / 2.0;
    }
}
