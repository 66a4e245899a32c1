package org.valmebex.ui;

final class Complex2 {

    public static final Complex2 NAN = new Complex2(Double.NaN, Double.NaN);

    public static final Complex2 ZERO = new Complex2(0.0, 0.0);

    public static final Complex2 ONE = new Complex2(1.0, 0.0);

    /**
     * NaN passes through, and zero counts as positive.
     */
    private static double sign(double v) {
        return Double.isNaN(v) ? Double.NaN : (v >= 0.0) ? 1.0 : -1.0;
    }

    private final double real;

    private final double imag;

    public Complex2(double re, double im) {
        this.real = re;
        this.imag = im;
    }

    private boolean isNaN() {
        return Double.isNaN(this.imag) || Double.isNaN(this.real);
    }

    public static Complex2[] fromReals(double[] coeffs) {
        Complex2[] r = new Complex2[coeffs.length];
        for (int i = 0; i < coeffs.length; i++) {
            r[i] = new Complex2(coeffs[i], 0.0);
        }
        return r;
    }

    public double getReal() {
        return this.real;
    }

    public Complex2 reciprocal() {
        // The squared modulus; (3,4) gives 25 and reciprocal (0.12, -0.16). Zero gives 0/0, which
        // is NaN in both parts.
        double scale = (this.real * this.real) + (this.imag * this.imag);
        return new Complex2(this.real / scale, -this.imag / scale);
    }

    public Complex2 add(Complex2 value) {
        double re = this.real + value.real;
        double im = this.imag + value.imag;
        return new Complex2(re, im);
    }

    public double abs() {
        return Math.hypot(this.real, this.imag);
    }

    /**
     * Principal root. NaN input gives NAN and zero gives ZERO, which keeps t from being 0 below.
     */
    public Complex2 sqrt() {
        Complex2 r;
        if (isNaN()) {
            r = NAN;
        } else if ((this.real == 0.0) && (this.imag == 0.0)) {
            r = ZERO;
        } else {
            // t is the larger part of the result, and the other part is formed by dividing by 2t.
            // For -4: t=sqrt((4+4)/2)=2, and since sign(0) is 1 the result is 2i.
            double t = Math.sqrt((Math.abs(this.real) + abs()) / 2.0);
            r = (this.real >= 0.0) ? new Complex2(t, this.imag / (2.0 * t))
                    : new Complex2(Math.abs(this.imag) / (2.0 * t), t * sign(this.imag));
        }
        return r;
    }

    public Complex2 subtract(Complex2 value) {
        return new Complex2(this.real - value.real, this.imag - value.imag);
    }

    public Complex2 multiply(Complex2 value) {
        double re = (this.real * value.real) - (this.imag * value.imag);
        double im = (this.real * value.imag) + (this.imag * value.real);
        return new Complex2(re, im);
    }

    public Complex2 divide(Complex2 value) {
        // Division goes through the reciprocal, so dividing by zero yields NaN parts rather than
        // an exception.
        return multiply(value.reciprocal());
    }

    public String toString() {
        // Drops whichever part is zero and shows a negative imaginary part as "a - bi".
        return (this.imag == 0.0) ? (this.real + "")
            : (this.real == 0.0) ? (this.imag + "i")
            : (this.imag < 0.0) ? (this.real + " - " + (-this.imag) + "i")
             : (this.real + " + " + this.imag + "i");
    }

}
