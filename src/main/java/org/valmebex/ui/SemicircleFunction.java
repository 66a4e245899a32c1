/*
 * Half of a circle of the given radius around centerX, scaled by scale and shifted by offsetX;
 * slopeAt supplies the derivative that BaseFunction wraps.
 */
package org.valmebex.ui;

public final class SemicircleFunction extends BaseFunction {

    private final double centerX;
    private final double scale;
    private double radius;
    private final double offsetX;

    /**
     * @param scale
     * @param radius
     * @param centerX
     * @param offsetX
     */
    public SemicircleFunction(double scale, double radius, double centerX, double offsetX) {

        this.scale = scale;
        this.radius = radius;
        this.centerX = centerX;
        this.offsetX = offsetX;
    }

    @Override
    public double value(double x) {
        // Outside centerX plus or minus radius the square root is of a negative number, giving
        // NaN.
        return this.offsetX
                + this.scale
                * Math.sqrt(this.radius * this.radius - (x - this.centerX) * (x - this.centerX));
    }

    @Override
    public double slopeAt(double x) {
        // Near centerX plus or minus radius the denominator tends to zero and the slope grows
        // without bound.
        return this.scale * -1.0 * (x - this.centerX)
                / Math.sqrt(this.radius * this.radius - (x - this.centerX) * (x - this.centerX));
    }
}
