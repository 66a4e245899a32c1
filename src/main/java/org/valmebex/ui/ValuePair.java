/*
 * Holds one point as an x, y pair; values keep full precision and are rounded to eight decimals
 * only when read or printed.
 */
package org.valmebex.ui;

public class ValuePair
{
    private double x;
    private double y;

    public ValuePair(double x, double y)
    {
        this.x = x;
        this.y = y;
    }

    public double getX()
    {
        return MathUtil.round(x, 8);
    }

    public double getY()
    {
        return MathUtil.round(y, 8);
    }

    @Override
    public String toString()
    {
        return "{x=" + MathUtil.round(x, 8) + ", y=" + MathUtil.round(y, 8) + "}";
    }
}
