package org.valmebex.ui;

/**
 * Komplexe Zahlen
 */
public final class Complex {

    /**
     * The fields are public and mutable. Every operation below overwrites this object in place
     * instead of returning a new one, so copy first if the old value is still needed.
     */
    public double real;
    public double imag;

    /**
     * Initialisiert eine Komplexe Zahl.
     *
     * @param real Realteil der Komplexen Zahl.
     * @param imag Imaginärteil der Komplexen Zahl.
     */
    public Complex( double real, double imag ) {
        this.real = real;
        this.imag = imag;
    }

    /**
     * Absolutbetrag der Komplexen (Fließkomma-) Zahl berechnen. Um Überläufe
     * in Zwischenergebnissen zu vermeiden, wird der Absolutbetrag nach
     * folgendem Algorithmus berechnet:<br>
     *
     * <p><code>abs := |R| * sqrt( 1 + (I/R)^2 ) falls |R| >= |I|<br>
     *          := |I| * sqrt( 1 + (R/I)^2 ) sonst.</code></p><br>
     *
     * @return Absolutbetrag der Komplexen (Fließkomma-) Zahl.
     */
    public double abs() {
        double tmpReal = real;
        double tmpImag = imag;
        double magnitude;

        // The larger part becomes the divisor, so the squared ratio is at most 1 and cannot
        // overflow. For example, 1e200 + 1e200i gives 1e200 * sqrt(2), where squaring directly
        // would give infinity.
        if (Math.abs(tmpReal) < Math.abs(tmpImag)) {
            if (tmpReal == 0.0)
                magnitude = Math.abs(tmpImag);
            else {
                double tmp = tmpReal / tmpImag;
                magnitude = Math.abs(tmpImag) * Math.sqrt(1 + tmp * tmp);
            }
        } else {
            // Checking the smaller part for zero also covers 0 + 0i, which would otherwise compute
            // 0/0 = NaN.
            if (tmpImag == 0.0)
                magnitude = Math.abs(tmpReal);
            else {
                double tmp = tmpImag / tmpReal;
                magnitude = Math.abs(tmpReal) * Math.sqrt(1 + tmp * tmp);
            }
        }
        return magnitude;
    }

    /**
     * Negiert die Komplexe (Fließkomma-) Zahl.
     */
    public final void negate() {
        double tmpReal = real;
        double tmpImag = imag;
        real = -tmpReal;
        imag = -tmpImag;
    }

    /**
     * Setzt die Komplexe Zahl auf die Werte des Real- und Imaginärteils.
     *
     * @param real_ Realteil der Komplexen Zahl.
     * @param imag_ Imaginärteil der Komplexen Zahl.
     */
    public final void set(double real_, double imag_) {
        real = real_;
        imag = imag_;
    }

    /**
     * Setzt die Komplexe Zahl auf die Werte der Komplexen Zahl <tt>c</tt>.
     *
     * @param c Komplexe Zahl.
     */
    public final void set(Complex c) {
        real = c.real;
        imag = c.imag;
    }

    /**
     * Berechnet die Quadratwurzel der Komplexen Zahl.
     */
    public final void sqrt() {
        double tmpReal = real;
        double tmpImag = imag;
        double magnitude, w;

        // Zero is handled on its own because the formulas below divide by magnitude.
        if (tmpReal == 0.0 && tmpImag == 0.0) {
            magnitude = 0.0;
            w = magnitude;
        } else {
            // This gives the principal root. |R| + |z| involves no subtraction, so nothing
            // cancels. For example, 3 + 4i gives magnitude sqrt((3 + 5) / 2) = 2 and the result 2
            // + 1i.
            magnitude = Math.sqrt((Math.abs(tmpReal) + abs()) / 2.0);
            // For a negative real part the roles swap, so the root's real part stays non-negative.
            // The imaginary part takes the sign of the input's imaginary part, with -0.0 counted
            // as positive. For example, -4 + 0i gives 0 + 2i.
            if (tmpReal >= 0.0) {
                w = tmpImag / (2.0 * magnitude);
            } else {
                double magtmp = magnitude;

                magnitude = Math.abs(tmpImag) / (2.0 * magnitude);
                w = (tmpImag >= 0.0 ? 1.0 : -1.0) * magtmp;
            }
        }
        real = magnitude;
        imag = w;
    }

    /**
     * Addiert der Komplexen Zahl <tt>c</tt> zum Komplexen Operanden hinzu.
     *
     * @param real_ Realteil des Komplexen Operanden <tt>c</tt>.
     * @param imag_ Imaginärteil des Komplexen Operanden <tt>c</tt>.
     */
    public final void add( double real_, double imag_) {
        double tmpReal = real;
        double tmpImag = imag;

        real = tmpReal + real_;
        imag = tmpImag + imag_;
    }

    /**
     * Arcuscosinus der Komplexen (Fließkomma-) Zahl.
     */
    public final void acos() {
        // Computes -i * log(z + i * sqrt(1 - z^2)). The input is saved first because each step
        // overwrites this object. For example, 0 gives pi/2 and 1 gives 0.
        double tmpReal = real;
        double tmpImag = imag;
        // Squares z using the saved copy.
        multiply(tmpReal, tmpImag);
        negate();
        add(1.0, 0.0);
        sqrt();
        multiply(0.0, 1.0);
        add(tmpReal, tmpImag);
        log();
        multiply(0.0, -1.0);
    }

    /**
     * Subtrahiert der Komplexen Zahl <tt>c</tt> zum Komplexen Operanden hinzu.
     *
     * @param real_ Realteil des Komplexen Operanden <tt>c</tt>.
     * @param imag_ Imaginärteil des Komplexen Operanden <tt>c</tt>.
     */
    public final void subtract( double real_, double imag_ ) {
        double tmpReal = real;
        double tmpImag = imag;

        real = tmpReal - real_;
        imag = tmpImag - imag_;
    }

    /**
     * Arcussinus der Komplexen (Fließkomma-) Zahl.
     */
    public final void asin() {
        // Uses asin(z) = pi/2 - acos(z).
        acos();
        negate();
        add((Math.PI) / 2.0, 0.0);
    }

    /**
     * Multipliziert der Komplexen Zahl <tt>c</tt> zum Komplexen Operanden hinzu.
     *
     * @param real_ Realteil des Komplexen Operanden <tt>c</tt>.
     * @param imag_ Imaginärteil des Komplexen Operanden <tt>c</tt>.
     */
    public final void multiply( double real_, double imag_ ) {
        double tmpReal = real;
        double tmpImag = imag;

        real = tmpReal * real_ - tmpImag * imag_;
        imag = tmpReal * imag_ + tmpImag * real_;
    }

    /**
     * Arcustangens der Komplexen (Fließkomma-) Zahl.
     */
    public final void atan() {
        // Computes atan(z) = (i/2) * log((z + i) / (i - z)), with both factors built from the
        // saved input. At z = i the divisor is 0 + 0i and the result is NaN.
        double tmpReal = real;
        double tmpImag = imag;

        add(0.0, 1.0);
        divide(-tmpReal, 1.0 - tmpImag);
        log();
        multiply(0.0, 0.5);
    }

    /**
     * Dividiert die Komplexe (Fließkomma-) Zahl durch den Komplexen Operanden.
     * Die Zwischenergebnisse werden mit dem Verhältnis von Real- und
     * Imaginärteil des Divisors skaliert, um Überläufe zu vermeiden.
     *
     * @param real_ Realteil des Komplexen Operanden <tt>c</tt>.
     * @param imag_ Imaginärteil des Komplexen Operanden <tt>c</tt>.
     */
    public final void divide(double real_, double imag_) {
        double tmpReal = real;
        double tmpImag = imag;
        double Re, im;
        double mult, denom;

        // The larger divisor part is the pivot, so |mult| <= 1 and the intermediate products stay
        // in range. Dividing by 0 + 0i gives NaN in both parts.
        if (Math.abs(real_) < Math.abs(imag_)) {
            mult  = real_ / imag_;
            denom = real_ * mult + imag_;
            Re = (tmpReal * mult + tmpImag) / denom;
            im = (tmpImag * mult - tmpReal) / denom;
        } else {
            mult  = imag_ / real_;
            denom = imag_ * mult + real_;
            Re = (tmpImag * mult + tmpReal) / denom;
            im = (tmpImag - tmpReal * mult) / denom;
        }
        real = Re;
        imag = im;
    }

    /**
     * Überprüfen, ob Komplexe (Fließkomma-) Zahl mit der <tt>obj</tt> Komplexen
     * Zahl gleich ist.
     *
     * @param obj Komplexe Zahl.
     */
    @Override
    public boolean equals(Object obj) {
        // Compares bit patterns, so NaN equals NaN and 0.0 differs from -0.0. hashCode uses the
        // same bits, which keeps the two consistent.
        boolean Equals = false;
        if (obj != null && getClass() == obj.getClass()) {
            Complex comp2 = (Complex)obj;
            if (Double.doubleToLongBits(this.real) ==
                Double.doubleToLongBits(comp2.real) &&
                Double.doubleToLongBits(this.imag) ==
                Double.doubleToLongBits(comp2.imag)) {
                Equals = true;
            }
        }
        return Equals;
    }

    /**
     * Cosinus der Komplexen (Fließkomma-) Zahl.
     */
    public final void cos() {
        double tmpReal = real;
        double tmpImag = imag;
        double Re = Math.cos(tmpReal) * Math.cosh(tmpImag);
        double im = -Math.sin(tmpReal) * Math.sinh(tmpImag);
        real = Re;
        imag = im;
    }

    /**
     * Komplexe (Fließkomma-) Zahl mit einer anderen Komplexen (Fließkomma-)
     * Zahl potenzieren: z^c = exp( c * log( z ) ).
     *
     * @param real_ Realteil des Exponenten.
     * @param imag_ Imaginärteil des Exponenten.
     */
    public final void pow( double real_, double imag_ ) {
        // Uses the principal logarithm, so results follow its branch: (-1)^0.5 gives about 0 + 1i.
        log();
        multiply( real_, imag_ );
        exp();
    }

    /**
     * Hyperbelcosinus der Komplexen (Fließkomma-) Zahl.
     */
    public final void cosh() {
        double tmpReal = real;
        double tmpImag = imag;
        double Re = Math.cosh(tmpReal) * Math.cos(tmpImag);
        double im = Math.sinh(tmpReal) * Math.sin(tmpImag);
        real = Re;
        imag = im;
    }

    /**
     * Eponenzialfunktion der komplexen (Fließkomma-) Zahl.
     */
    public final void exp() {
        double tmpReal = real;
        double tmpImag = imag;
        double exp_ = Math.exp(tmpReal);
        double Re = exp_ * Math.cos(tmpImag);
        double im = exp_ * Math.sin(tmpImag);
        real = Re;
        imag = im;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 29 * hash + (int) (Double.doubleToLongBits(this.real) ^
                                  (Double.doubleToLongBits(this.real) >>> 32));
        hash = 29 * hash + (int) (Double.doubleToLongBits(this.imag) ^
                                  (Double.doubleToLongBits(this.imag) >>> 32));
        return hash;
    }

    /**
     * Natürlicher Logarithmus der Komplexen (Fließkomma-) Zahl. Als Argument
     * wird der Hauptwert von atan2 gesetzt (-pi < w <= pi).
     */
    public final void log() {
        double tmpReal = real;
        double tmpImag = imag;

        // log of 0 + 0i has real part -Infinity.
        double magnitude = Math.log(abs());
        double w = Math.atan2(tmpImag, tmpReal);

        real = magnitude;
        imag = w;
    }

    /**
     * Sinus der Komplexen (Fließkomma-) Zahl.
     */
    public final void sin() {
        double tmpReal = real;
        double tmpImag = imag;
        double Re = Math.sin(tmpReal) * Math.cosh(tmpImag);
        double im = Math.cos(tmpReal) * Math.sinh(tmpImag);
        real = Re;
        imag = im;
    }

    /**
     * Hyperbelsinus der Komplexen (Fließkomma-) Zahl.
     */
    public final void sinh() {
        double tmpReal = real;
        double tmpImag = imag;

        double Re = Math.sinh(tmpReal) * Math.cos(tmpImag);
        double im = Math.cosh(tmpReal) * Math.sin(tmpImag);
        real = Re;
        imag = im;
    }

    /**
     * Tangens der Komplexen (Fließkomma-) Zahl.
     */
    public final void tan() {
        // Uses tan(x + iy) = (sin 2x + i sinh 2y) / (cos 2x + cosh 2y), which is why both parts
        // are doubled first.
        double tmpReal = 2.0 * real;
        double tmpImag = 2.0 * imag;

        double div = Math.cos(tmpReal) + Math.cosh(tmpImag);
        double Re = Math.sin(tmpReal) / div;
        double im = Math.sinh(tmpImag) / div;
        real = Re;
        imag = im;
    }

    /**
     * Hyperbeltangens der komplexen (Fließkomma-) Zahl.
     */
    public final void tanh() {
        // Uses tanh(x + iy) = (sinh 2x + i sin 2y) / (cosh 2x + cos 2y).
        double tmpReal = 2.0 * real;
        double tmpImag = 2.0 * imag;

        double div = Math.cosh(tmpReal) + Math.cos(tmpImag);
        double Re = Math.sinh(tmpReal) / div;
        double im = Math.sin(tmpImag) / div;
        real = Re;
        imag = im;
    }

    /**
     * Komplexe (Fließkomma-) Zahl in der Form <tt>re + im i</tt> darstellen.
     *
     * @return Komplexe (Fließkomma-) Zahl als Text.
     */
    @Override
    public String toString() {
        // The sign is not folded in, so 1 - 2i prints as "1.0 + -2.0i".
        String Re = real + " + " + imag + "i";
        return Re;
    }
}
