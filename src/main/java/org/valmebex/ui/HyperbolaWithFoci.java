/*
 * Keeps a hyperbola as a general conic fixed by three points: a and b are the foci and c lies on
 * the curve. refresh turns the current positions into six coefficients for setConic. setPosition
 * and rotateBy move the points themselves, so the coefficients follow a move only after refresh
 * runs.
 */
package org.valmebex.ui;

final class HyperbolaWithFoci extends ConicFitter {
   /**
    * These are read afresh on every refresh; the class keeps no copy of their coordinates.
    */
   private Point pointA, pointB, pointC;

   public HyperbolaWithFoci(Point a, Point b, Point c) {
      pointA = a;
      pointB = b;
      pointC = c;
   }

   public PointD getCenter() {
      // The center is the midpoint of a and b; point c plays no part in it.
      return Geometry.midpoint(pointA.getPosition(), pointB.getPosition());
   }

   /**
    * Rotation leaves the points unchanged.
    */
   public void rotate(double dtheta) {
   }

   /**
    * Exchanges the three points with the collector under the keys a, b and c.
    */
   public void update(PropertyCollector collector) {
      pointA = collector.collectObject("a", pointA);
      pointB = collector.collectObject("b", pointB);
      pointC = collector.collectObject("c", pointC);
   }

   public void setPosition(double dx, double dy) {
      PointD c = getCenter();
      // All three points move by (dx - c.x, dy - c.y), so dx and dy act as the new center. For
      // example, center (1,1) with dx = 3, dy = 0 shifts each point by (2,-1).
      pointA.setPosition(pointA.getPosition().x + (dx - c.x),
         pointA.getPosition().y + (dy - c.y));
      pointB.setPosition(pointB.getPosition().x + (dx - c.x),
         pointB.getPosition().y + (dy - c.y));
      pointC.setPosition(pointC.getPosition().x + (dx - c.x),
         pointC.getPosition().y + (dy - c.y));
   }

   /**
    * Turns the three points about the centre by the angle.
    */
   @Override
   public void rotateBy(double angle) {
      // The centre is taken before turning, so all three points turn about the same midpoint of a
      // and b.
      GeometryUtils.rotateAround(ListUtils.listOf(pointA, pointB, pointC), getCenter(), angle);
   }

   /**
    * Scaling leaves the points unchanged.
    */
   public void scale(double f) {
   }

   /**
    * For foci (-1,0) and (1,0) and r = 1, the coefficients come out as A = 12, B = 0, C = -4, D =
    * E = 0 and F = -3, that is 12x² − 4y² = 3, with vertices at x = ±1/2. When c is equally far
    * from both foci, r is 0, and the same foci give 16x² = 0, the doubled perpendicular bisector x
    * = 0.
    */
   public void refresh() {
      PointD a = pointA.getPosition();
      PointD b = pointB.getPosition();
      PointD c = pointC.getPosition();

      // a1 and b1 are the x and y of focus a; a2 and b2 are those of focus b.
      double a1 = a.x;
      double b1 = a.y;
      double a2 = b.x;
      double b2 = b.y;
      // r is the gap between c's distances to b and to a. For example, distances 5 and 3 give r =
      // 2.
      double r = Math.abs(Geometry.distance(c, b)
         - Geometry.distance(c, a));
      // The coefficients expand (PA² − PB² − r²)² = 4r²·PB², the curve |PA − PB| = r with foci a
      // and b. Because r comes from c, the curve passes through c.
      setConic(
         // A
         2 * 2 * a1 * a1 + 2 * 2 * a2 * a2
         + 2 * 2 * -1 * r * r + 2 * 2 * 2 * -1 * a1 * a2,
         // B
         2 * 2 * 2 * a1 * b1 + 2 * 2 * 2 * a2 * b2
         + 2 * 2 * 2 * -1 * a1 * b2
         + 2 * 2 * 2 * -1 * b1 * a2,
         // C
         2 * 2 * b1 * b1 + 2 * 2 * b2 * b2
         + 2 * 2 * -1 * r * r + 2 * 2 * 2 * -1 * b1 * b2,
         // D
         2 * 2 * -1 * a1 * a1 * a1 + 2 * 2 * -1 * a1 * b1 * b1
         + 2 * 2 * a1 * r * r + 2 * 2 * a1 * a1 * a2
         + 2 * 2 * b1 * b1 * a2 + 2 * 2 * -1 * a2 * a2 * a2
         + 2 * 2 * -1 * a2 * b2 * b2 + 2 * 2 * a2 * r * r
         + 2 * 2 * a1 * a2 * a2 + 2 * 2 * a1 * b2 * b2,
         // E
         2 * 2 * -1 * a1 * a1 * b1 + 2 * 2 * a1 * a1 * b2
         + 2 * 2 * -1 * b1 * b1 * b1 + 2 * 2 * b1 * r * r
         + 2 * 2 * b1 * b1 * b2 + 2 * 2 * -1 * a2 * a2 * b2
         + 2 * 2 * -1 * b2 * b2 * b2 + 2 * 2 * b2 * r * r
         + 2 * 2 * b1 * a2 * a2 + 2 * 2 * b1 * b2 * b2,
         // F
         2 * -1 * a1 * a1 * r * r
         + (a1 * a1 * a1 * a1 + 2 * a1 * a1 * b1 * b1
            + 2 * -1 * a1 * a1 * a2 * a2 + 2 * -1 * a1
            * a1 * b2 * b2) + b1 * b1 * b1 * b1
               + 2 * -1 * b1 * b1 * a2 * a2 + 2 * -1
               * b1 * b1 * b2 * b2 + 2 * -1 * b1 * b1 * r
               * r + a2 * a2 * a2 * a2 + 2 * a2 * a2 * b2
               * b2 + 2 * -1 * a2 * a2 * r * r + b2 * b2
               * b2 * b2 + 2 * -1 * b2 * b2 * r * r + r
               * r * r * r);
   }
}
