/*
 * Models a complex number as an immutable pair of doubles, and every operation returns a new
 * instance. The shared NAN, ZERO and ONE constants can therefore be handed out freely. NaN input
 * and division by zero give NaN parts instead of exceptions, and sqrt returns the principal root.
 */
package org.valmebex.ui;

final class ImmutableComplex {

    public static final ImmutableComplex NAN = new ImmutableComplex(Double.NaN, Double.NaN);

    public static final ImmutableComplex ZERO = new ImmutableComplex(0.0, 0.0);

    public static final ImmutableComplex ONE = new ImmutableComplex(1.0, 0.0);

    /**
     * NaN passes through, and zero counts as positive.
     */
    private static double sign(double v) {
        return Double.isNaN(v) ? Double.NaN : (v >= 0.0) ? 1.0 : -1.0;
    }

    private final double real;

    private final double imag;

    public ImmutableComplex(double re, double im) {
        this.real = re;
        this.imag = im;
    }

    /**
     * True when either part is NaN; sqrt treats such a value as wholly undefined.
     */
    private boolean isNaN() {
        return Double.isNaN(this.imag) || Double.isNaN(this.real);
    }

    /**
     * Each coefficient becomes a complex number with a zero imaginary part, in the same order; an
     * empty array gives an empty array.
     */
    public static ImmutableComplex[] fromReals(double[] coeffs) {
        ImmutableComplex[] r = new ImmutableComplex[coeffs.length];
        for (int i = 0; i < coeffs.length; i++) {
            r[i] = new ImmutableComplex(coeffs[i], 0.0);
        }
        return r;
    }

    public double getReal() {
        return this.real;
    }

    public ImmutableComplex reciprocal() {
        // The squared modulus; (3,4) gives 25 and reciprocal (0.12, -0.16). Zero gives 0/0, which
        // is NaN in both parts.
        double scale = (this.real * this.real) + (this.imag * this.imag);
        return new ImmutableComplex(this.real / scale, -this.imag / scale);
    }

    public ImmutableComplex add(ImmutableComplex value) {
        double re = this.real + value.real;
        double im = this.imag + value.imag;
        return new ImmutableComplex(re, im);
    }

    public double abs() {
        // Math.hypot avoids the overflow that squaring large parts could cause.
        return Math.hypot(this.real, this.imag);
    }

    /**
     * Principal root. NaN input gives NAN and zero gives ZERO, which keeps t from being 0 below.
     */
    public ImmutableComplex sqrt() {
        ImmutableComplex r;
        if (isNaN()) {
            r = NAN;
        } else if ((this.real == 0.0) && (this.imag == 0.0)) {
            r = ZERO;
        } else {
            // t is the larger part of the result, and the other part is formed by dividing by 2t.
            // For -4: t=sqrt((4+4)/2)=2, and since sign(0) is 1 the result is 2i.
            double t = Math.sqrt((Math.abs(this.real) + abs()) / 2.0);
            // For 3+4i, abs is 5 and t = sqrt((3+5)/2) = 2, so the result is 2 + (4/4)i = 2 + i.
            r = (this.real >= 0.0) ? new ImmutableComplex(t, this.imag / (2.0 * t))
                    : new ImmutableComplex(Math.abs(this.imag) / (2.0 * t), t * sign(this.imag));
        }
        return r;
    }

    public ImmutableComplex subtract(ImmutableComplex value) {
        return new ImmutableComplex(this.real - value.real, this.imag - value.imag);
    }

    /**
     * For example, (1+2i)(3+4i) gives (3−8) + (4+6)i = −5+10i.
     */
    public ImmutableComplex multiply(ImmutableComplex value) {
        double re = (this.real * value.real) - (this.imag * value.imag);
        double im = (this.real * value.imag) + (this.imag * value.real);
        return new ImmutableComplex(re, im);
    }

    public ImmutableComplex divide(ImmutableComplex value) {
        // Division goes through the reciprocal, so dividing by zero yields NaN parts rather than
        // an exception.
        return multiply(value.reciprocal());
    }

    /**
     * For 1 − 2i this returns "1.0 - 2.0i", and for 3 it returns "3.0".
     */
    public String toString() {
        // Drops whichever part is zero and shows a negative imaginary part as "a - bi".
        return (this.imag == 0.0) ? (this.real + "")
            : (this.real == 0.0) ? (this.imag + "i")
            : (this.imag < 0.0) ? (this.real + " - " + (-this.imag) + "i")
             : (this.real + " + " + this.imag + "i");
    }

}
