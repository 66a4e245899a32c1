package org.valmebex.ui;

import java.util.List;

final class SplineFit extends FunctionAdapter implements Draggable {
   private List points;
   private PointD center;
   private CubicSpline spline;
   private double[] xValues;
   private double[] yValues;
   private PointD[] positions;

   public SplineFit(List points) {
      this.points = points;
   }

   /**
    * ensureComputed comes first because only refresh sets center.
    */
   public PointD getPosition() {
      ensureComputed();
      return center;
   }

   public void update(PropertyCollector collector) {
      points = collector.collectList("points", points);
      super.update(collector);
   }

   public void setPosition(double dx, double dy) {
      ensureComputed();
      GeometryUtils.translate(points, center, dx, dy);
   }

   public void refresh() {
      if (spline == null || xValues.length != points.size()) {
         // The spline is sized by the point count, and made again when the count changes.
         spline = CubicSpline.create(points.size());
      }
      int size = points.size();
      // The arrays are allocated on the first refresh and again when the point count changes.
      if (xValues == null || xValues.length != size) {
         xValues = new double[size];
         yValues = new double[size];
         // There are at least two slots, so a lone point can be duplicated below.
         positions = new PointD[Math.max(size, 2)];
      }
      for (int i = 0; i < size; i++) {
         PointD p = ((Point)points.get(i)).getPosition();
         positions[i] = p;
         xValues[i] = p.x;
         yValues[i] = p.y;
      }
      if (size < 2) // duplicate a lone point so the centroid gets two entries
         positions[1] = positions[0];
      // Interpolation runs before center and shape are set from the same point data.
      spline.interpolate(xValues, yValues);
      center = GeometryUtils.centroidOf(positions);
      shape = spline;
   }

}
