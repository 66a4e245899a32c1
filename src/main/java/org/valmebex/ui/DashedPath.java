/*
 * Records a polyline twice: as an Android Path for filled drawing, and as a flat list of line
 * segments, each stored as x1, y1, x2, y2 after clipping to the scene plus a 1,000 unit margin,
 * for stroked drawing. moveTo and lineTo feed both, close joins back to the first stored point,
 * and reset empties both. draw fills the Path when the style is not in stroke mode, and otherwise
 * draws the segments solid or split into dashes by emitDashes. project searches the same segments
 * for the point nearest a given position.
 */
package org.valmebex.ui;

import android.graphics.Path;

final class DashedPath implements PathBuilder {
    /**
     * The 0 gap makes draw paint solid lines.
     */
    private static final float[] DEFAULT_DASH = new float[]{10_000, 0, 10_000};

    private final Path path;

    /**
     * Number of floats used in points, always a multiple of four because lineTo is the only writer
     * and adds four at a time.
     */
    private int pointCount = 0;

    /**
     * lastX and lastY keep the last point given to moveTo or lineTo, unclipped; both start at 0,
     * so a lineTo before any moveTo starts its segment at the origin.
     */
    private float lastX;

    private float lastY;


    /**
     * Segments for stroked drawing and for project; lineTo doubles the array when four or fewer
     * free slots remain.
     */
    private float[] points = new float[128];

    public DashedPath() {
        this.path = new Path();
    }

    @Override
    public PointD project(final float x, final float y) {
        // Stays null, and is returned as null, when no segment has been recorded.
        PointD chosen = null;

        double bestDistance = Double.POSITIVE_INFINITY;
        for (int i = 0; i < this.pointCount; ) {
            final double p1x = points[i++];
            final double p1y = points[i++];
            final double p2x = points[i++];
            final double p2y = points[i++];

            // 0 = (x - x2) * (y1 - y2) - (x1 - x2) * (y - y2)
            // 0 = x * (y1 - y2) + y * (x2 - x1) + (x1-x2) * y2 - (y1-y2)*x2
            final double vx = p1x - p2x;
            final double vy = p2y - p1y;
            // vy * X + vx * Y + l = 0 holds for each point on the line through both ends; for
            // (0,0)-(1,1) that is X - Y = 0, and the next lines project (1,0) onto (0.5, 0.5).
            final double l = p2x * p1y - p1x * p2y;

            // Find the projection in the line.
            final double projectedX = ((vx * x - vy * y) * vx - vy * l) / (vx * vx + vy * vy);
            final double projectedY = ((-vx * x + vy * y) * vy - vx * l) / (vx * vx + vy * vy);

            // A zero-length segment makes both denominators 0 and the distance NaN, so the
            // comparison below is false and the segment is skipped.
            double distance = Math.hypot(projectedX - x, projectedY - y);
            if (distance < bestDistance) {
                // range places the foot along the segment, 0 at p1 and 1 at p2, measured on x; for
                // a vertical segment the x ratio is infinite or NaN, so the y ratio is used
                // instead.
                double range = (projectedX - p1x) / (p2x - p1x);
                double rangeY = (projectedY - p1y) / (p2y - p1y);

                if (Double.isInfinite(range) || Double.isNaN(range)) {
                    range = rangeY;
                }

                // A foot outside the segment falls back to the nearer endpoint; endpoints are
                // tried only when the foot itself beat the best distance so far.
                if (range >= 0 && range <= 1) {
                    chosen = new PointD(projectedX, projectedY);
                    bestDistance = distance;
                } else {
                    distance = Math.hypot(p1x - x, p1y - y);
                    if (distance < bestDistance) {
                        chosen = new PointD(p1x, p1y);
                        bestDistance = distance;
                    }
                    distance = Math.hypot(p2x - x, p2y - y);
                    if (distance < bestDistance) {
                        chosen = new PointD(p2x, p2y);
                        bestDistance = distance;
                    }
                }
            }
        }

        return chosen;
    }

    @Override
    public void reset() {
        this.pointCount = 0;
        // rewind clears the Path but keeps its storage for reuse; the points array and dash buffer
        // also keep their size.
        this.path.rewind();
    }

    @Override
    public void moveTo(final float x, final float y) {
        // Starts a new subpath; no segment is stored until lineTo.
        this.lastX = x;
        this.lastY = y;
        this.path.moveTo(x, y);
    }

    /**
     * values alternates on and off lengths, and even indices are drawn. dashLeft holds what is left of
     * the current entry and carries across segments, so the pattern continues around corners. {5,
     * 3, 5, 3} on a 12-long segment draws 0-5 and 8-12, carrying 1 of the second dash into the
     * next segment.
     */
    private void emitDashes(final GeoCanvas sketchpad, final Tunable style, final float[] values) {
        // Created on first use and kept across calls, so repeated draws reuse one buffer.
        if (this.dashBuffer == null) {
            this.dashBuffer = new float[1024];
        }

        // Each call restarts the pattern at its first on-length, so dashing begins afresh at the
        // first stored point.
        float dashLeft = values[0];

        float[] workBuffer = this.dashBuffer;
        final float[] segmentPoints = this.points;

        int dashIndex = 0;
        int segment = 0;
        int segmentSize = 0;
        float length;
        float x1, y1;
        float x2, y2;
        float runX;
        float runY;
        // p jumps to segment, which the four reads below leave four floats past p.
        for (int p = 0; p < pointCount; p = segment) {
            x1 = segmentPoints[p];
            segment = p + 1;
            y1 = segmentPoints[segment++];
            x2 = segmentPoints[segment++];
            y2 = segmentPoints[segment++];

            runX = x2 - x1;
            runY = y2 - y1;

            // A zero-length segment leaves remaining at 0, so the loop body is skipped and breakX
            // never divides by zero.
            length = (float) Math.sqrt(runX * runX + runY * runY);

            float remaining = length;
            while (remaining > 0) {
                // Grows fourfold when four or fewer slots remain, so the next four writes fit;
                // dashBuffer is updated too, so the larger array is reused on the next call.
                if (segmentSize + 4 >= workBuffer.length) {
                    final float[] newBuffer = new float[workBuffer.length << 2];
                    System.arraycopy(workBuffer, 0, newBuffer, 0, workBuffer.length);

                    this.dashBuffer = newBuffer;

                    workBuffer = newBuffer;
                }

                // The current entry covers the rest of this segment: draw to its end if the entry
                // is an on-length, and carry the leftover into the next segment.
                if (dashLeft >= remaining) {
                    if (dashIndex % 2 == 0) {
                        workBuffer[segmentSize++] = x1;
                        workBuffer[segmentSize++] = y1;
                        workBuffer[segmentSize++] = x2;
                        workBuffer[segmentSize++] = y2;
                    }

                    dashLeft -= remaining;
                    remaining = 0;
                } else {
                    // Point lying dashLeft along the segment from (x1, y1), found by scaling the
                    // unit direction.
                    final float breakX = x1 + runX / length * dashLeft;
                    final float breakY = y1 + runY / length * dashLeft;

                    if (dashIndex % 2 == 0) {
                        workBuffer[segmentSize++] = x1;
                        workBuffer[segmentSize++] = y1;
                        workBuffer[segmentSize++] = breakX;
                        workBuffer[segmentSize++] = breakY;
                    }

                    x1 = breakX;
                    y1 = breakY;

                    remaining -= dashLeft;

                    dashIndex++;
                    // Wraps to the first entry after the last one.
                    dashIndex %= values.length;

                    dashLeft = values[dashIndex];
                }
            }
        }

        // The count is in floats, four per drawn dash.
        sketchpad.drawLines(workBuffer, 0, segmentSize, style);
    }

    private float[] dashBuffer;

    @Override
    public void draw(final GeoCanvas sketchpad, final Tunable style, final DashPattern values) {
        // Construction.scale turns pattern units into drawing units.
        float scale = Construction.scale;

        // Both DEFAULT_DASH and toArray must give at least three entries, since indexes 0 to 2 are
        // read.
        final float[] rawArray = values == null ? DEFAULT_DASH : values.toArray();

        final float baseOffset = style.getStrokeWidth();

        // Builds an on, off, on, off pattern from the three raw values, using the gap for both
        // offs, each scaled and lengthened by the stroke width; raw {4, 2, 1} with scale 2 and
        // width 1 gives {9, 5, 3, 5}.
        final float[] pattern = new float[]{rawArray[0] * scale + baseOffset,
                rawArray[1] * scale + baseOffset,
                rawArray[2] * scale + baseOffset,
                rawArray[1] * scale + baseOffset,

        };

        // Stroke mode draws the clipped segments; any other style fills the unclipped Path, which
        // needs sketchpad to be a CanvasRenderer and style an AndroidTextPaint, as both are cast.
        if (style.isActive()) {

            // A zero gap is drawn solid with round caps. The cap is restored from getStrokeCap, which
            // only tells BUTT from the rest.
            if (rawArray[1] == 0) {
                final int mode = style.getStrokeCap();
                style.setStrokeCap(0);
                sketchpad.drawLines(points, 0, this.pointCount, style);
                style.setStrokeCap(mode);
            } else {
                emitDashes(sketchpad, style, pattern);
            }
        } else {
            ((CanvasRenderer) sketchpad).getCanvas().drawPath(this.path, ((AndroidTextPaint) style).getPaint());
        }
    }

    @Override
    public void close() {
        // Joins back to points[0] and points[1], the clipped start of the first stored segment,
        // which after several moveTo calls is the first subpath's start, not the latest; with no
        // segment nothing happens.
        if (this.pointCount > 0) {
            lineTo(this.points[0], this.points[1]);
            this.path.close();
        }
    }

    @Override
    public void lineTo(final float x, final float y) {
        // Same growth rule as for the dash buffer, but doubling: it keeps room for the four floats
        // written at the end.
        if (this.pointCount + 4 >= this.points.length) {
            final float[] newPoints = new float[this.points.length << 1];
            System.arraycopy(this.points, 0, newPoints, 0, this.points.length);
            this.points = newPoints;
        }

        // The Path gets the unclipped point; only the segment list is clipped.
        this.path.lineTo(x, y);

        final Construction scene = Construction.getCurrent();

        // The clip box is the scene plus 1,000 on every side; for a 500 by 500 scene it runs from
        // -1,000 to 1,500 on both axes.
        final float left = -1_000;
        final float top = -1_000;
        final float right = scene.getWidth() + 1_000;
        final float bottom = scene.getHeight() + 1_000;

        float newX = x;
        float newY = y;
        float clippedX;
        float clippedY;
        final float dX = newX - this.lastX;
        final float dY = newY - this.lastY;

        float otherX = this.lastX;
        float otherY = this.lastY;

        // Vertical and horizontal segments have no usable slope, so each coordinate is clamped
        // into the box on its own.
        if (dX == 0) {
            newY = Math.max(Math.min(bottom, newY), top);
            otherY = Math.max(Math.min(bottom, this.lastY), top);

            newX = Math.max(Math.min(right, newX), left);
            otherX = Math.max(Math.min(right, this.lastX), left);
        } else if (dY == 0) {
            newX = Math.max(Math.min(right, newX), left);
            otherX = Math.max(Math.min(right, this.lastX), left);

            otherY = Math.max(Math.min(bottom, otherY), top);
            newY = Math.max(Math.min(bottom, newY), top);
        } else {
            // Line through the points.
            final float m = dY / dX;

            // b is the intercept of y = m * x + b through both ends.
            final float b = newY - m * newX;

            // Pass 0 clips the new point, pass 1 the previous one. For (0,0) to (3000,1500) in the
            // box above, m = 0.5 and b = 0; the new end lies past right, so x becomes 1,500 and y
            // 750, storing (0,0)-(1500,750).
            for (int end = 0; end < 2; end++) {
                if (end == 0) {
                    clippedX = newX;
                } else {
                    clippedX = otherX;
                }
                if (end == 0) {
                    clippedY = newY;
                } else {
                    clippedY = otherY;
                }

                // Y = mX + b
                // X = (Y-b)/m
                if (clippedX < left) {
                    //Check left (x = left)
                    clippedX = left;
                    clippedY = clippedX * m + b;
                } else if (clippedX > right) {
                    // Check right (x=right)
                    clippedX = right;
                    clippedY = clippedX * m + b;
                }

                // When y leaves the box, x is recomputed from the line so the point stays on it.
                if (clippedY < top) {
                    // Check top (y=top)
                    clippedY = top;
                    clippedX = (clippedY - b) / m;
                    clippedY = clippedX * m + b;
                } else if (clippedY > bottom) {
                    // Check bottom (y=bottom)
                    clippedY = bottom;
                    clippedX = (clippedY - b) / m;
                    clippedY = clippedX * m + b;
                }

                if (end == 0) {
                    newX = clippedX;
                    newY = clippedY;
                } else {
                    otherX = clippedX;
                    otherY = clippedY;
                }
            }
        }

        // Stored previous point first, so segments keep drawing order.
        this.points[this.pointCount++] = otherX;
        this.points[this.pointCount++] = otherY;
        this.points[this.pointCount++] = newX;
        this.points[this.pointCount++] = newY;

        // The unclipped point is kept so the next segment is clipped from the true position.
        this.lastX = x;
        this.lastY = y;
    }
}
