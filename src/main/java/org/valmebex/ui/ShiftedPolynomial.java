/*
 * Represents a polynomial in powers of (x - center), where coefficients[i] multiplies (x -
 * center)^i. The coefficient array is kept as given, not copied. It drives both evaluation and a
 * text form that skips zero terms.
 */
package org.valmebex.ui;

public final class ShiftedPolynomial extends UnivariateFunction {

    private final double[] coefficients;

    private final double center;

    public ShiftedPolynomial(double center, double[] coefficients) {
        this.center = center;
        this.coefficients = coefficients;
    }

    public double value(double x) {
        double val = 0.0;
        for (int i = 0; i < this.coefficients.length; i++)
            val += this.coefficients[i] * Math.pow(x - this.center, i);
        return val;
    }

    public String expression() {
        StringBuilder s = new StringBuilder();
        int o = 0;
        boolean begin = true;
        for (double k: this.coefficients) {
            if (k != 0.0) {
                if (!begin && k >= 0.0)
                    s.append("+");
                s.append(MathUtil.format(k));
                if (o > 0) {
                    // Example: center -2 prints the base as (x+2) and center 0 as a plain x; order
                    // 1 omits the exponent.
                    if (this.center == 0.0)
                        s.append("x");
                    else
                        s.append("(x").append((this.center < 0.0) ? "+" : "-").append(
                                        MathUtil.format(Math.abs(this.center))).append(")");
                    if (o != 1)
                        s.append("^").append(o);
                }
                begin = false;
            }
            o++;
        }
        return s.toString();
    }

}
