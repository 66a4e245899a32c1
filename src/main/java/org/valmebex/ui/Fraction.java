/*
 * Represents a rational number as two ExactInteger parts with a positive denominator. The of
 * factories reduce by the gcd and pass the result to intern, which shares instances through a
 * fixed-size hash array. add, subtract, multiply and divide cross-multiply and go back through of,
 * so their results come out reduced. Comparisons, min and max convert both sides to double through
 * intValue, so they need parts held in small form.
 */
package org.valmebex.ui;

public final class Fraction extends Numeric {
    private final ExactInteger numerator, denominator;

    public static final Fraction ZERO = new Fraction(ExactInteger.ZERO, ExactInteger.ONE);
    public static final Fraction ONE = new Fraction(ExactInteger.ONE, ExactInteger.ONE);
    public static final Fraction TWO = new Fraction(ExactInteger.TWO, ExactInteger.ONE);
    public static final Fraction MILLION = new Fraction(ExactInteger.MILLION, ExactInteger.ONE);
    public static final Fraction MINUS_ONE = new Fraction(ExactInteger.MINUS_ONE, ExactInteger.ONE);

    public static final Fraction HALF = new Fraction(ExactInteger.ONE, ExactInteger.TWO);
    public static final Fraction THIRD = new Fraction(ExactInteger.ONE, ExactInteger.valueOf(3));
    public static final Fraction QUARTER = new Fraction(ExactInteger.ONE, ExactInteger.valueOf(4));
    /** Below every value a job meets; kept small so that doubleValue can read it. */
    public static final Fraction MIN_VALUE = new Fraction(ExactInteger.valueOf(-(1 << 29) + 1), ExactInteger.ONE);
    private static Fraction[] cache;

    private Fraction(ExactInteger n, ExactInteger d) {
        if (d.signum() == 0) {
            throw new IllegalArgumentException("Denominator is zero!");
        }
        // The condition reduces to a negative denominator; both parts are negated so the sign sits
        // on the numerator.
        if (d.signum() < 0 && n.signum() < 0 || d.signum() < 0) { 
            numerator = n.negate();
            denominator = d.negate();
        } else {
            numerator = n;
            denominator = d;
        }
        // Built from the arguments as given; when the denominator is one the text is just the
        // numerator, which lets the fraction 3 equal the integer 3.
        super.setText(d.equals(ExactInteger.ONE) ? n+"" : n+"/"+d);
    }

    /** Returns the value as a real number: 1/3 -> 0.3333 */
    private double doubleValue() {
        // intValue throws IllegalStateException for parts held as BigInteger, and every comparison
        // below goes through this method.
        return (double) numerator.intValue() / (double) denominator.intValue();
    }

    /** Beispiel: 0.5 -> 1/2 */
    public static Fraction valueOf(double x) {
        // Whole numbers, infinities included, take the long cast; NaN fails the equality and
        // reaches fractionParts, which throws. Other values become a continued-fraction
        // approximation whose denominator fractionParts limits to 10000000.
        if (Math.rint(x) == x) {
            return Fraction.of((long) x, 1);
        }
        long[] parts = NumberTheory.fractionParts(x);
        return Fraction.of(parts[0], parts[1]);
    }

    public static Fraction of(long numerator, long denominator) {
        return Fraction.of(ExactInteger.valueOf(numerator), ExactInteger.valueOf(denominator));
    }

    public static Fraction of(long numerator) {
        return of(numerator, 1);
    }

    public static Fraction of(ExactInteger numerator) {
        // A denominator of one needs no reduction, so this skips the gcd step.
        return intern(numerator, ExactInteger.ONE);
    }

    /**
     * Gibt einen zahlentheoretisch vollständig gekürzten Bruch zurück. Das Zeichen wird
     * nach links geschoben.
     * <p>
     * Example usage: {@code of(1, 2) } gibt {@code 1/2 } zurück.
     * 
     * @param numerator Zähler, zum Beispiel {@code 1} bei {@code 1/2}.
     * @param denominator Nenner, zum Beispiel {@code 2} bei {@code 1/2}
     * @return Das Ergebnis.
     */
    public static Fraction of(ExactInteger numerator, ExactInteger denominator) {
        if (denominator.equals(ExactInteger.ZERO)) {
            throw new ArithmeticException("division by zero");
        }
        if (numerator.equals(ExactInteger.ZERO)) {
            return Fraction.ZERO;
        }

        // The gcd is non-negative, so dividing keeps both signs: of(6, -4) interns 3 and -2, and
        // the constructor turns that into -3 over 2.
        ExactInteger gcd = numerator.gcd(denominator);
        return intern(numerator.divide(gcd), denominator.divide(gcd));
    }

    private static Fraction intern(ExactInteger numerator, ExactInteger denominator) {
        if (cache == null) {
            cache = new Fraction[10000];
        }
        Fraction[] cache = Fraction.cache;
        // Each slot holds one fraction, and a different fraction hashing to the same slot replaces
        // it. Instances are therefore shared only while they stay in the array, and fractions must
        // be compared with equals.
        int h = Math.abs(numerator.hashCode() * 997 ^ denominator.hashCode() * 991) % cache.length;
        if (cache[h] != null) {
            Fraction f = cache[h];
            if (f.numerator.equals(numerator) && f.denominator.equals(denominator)) {
                return f;
            }
        }
        Fraction f = new Fraction(numerator, denominator);
        cache[h] = f;
        return f;
    }

    /* Rechenoperationen: */

    @Override
    public Fraction abs() {
        // The denominator is already positive, so only the numerator needs its absolute value;
        // negate relies on the same.
        return intern(numerator.absoluteValue(), denominator);
    }

    @Override
    public NumberKind kind() {
        return NumberKind.Q;
    }

    /**
     * 1 -> 1/1: no, 1 -> 1/2: yes
     */
    public boolean isFraction() {
        return !denominator.equals(ExactInteger.ONE);
    }

    /** 0 -> 0, -123 -> -1, 123 -> 1 */
    @Override
    public int signum() {
        return numerator.signum();
    }

    public Fraction negate() {
        return intern(numerator.negate(), denominator);
    }

    public Fraction add(Fraction x) {
        // 1/2 + 1/3 becomes (1*3 + 1*2) / (2*3) = 5/6, which of then reduces.
        return Fraction.of(numerator.multiply(x.denominator).add(x.numerator.multiply(denominator)),
                denominator.multiply(x.denominator));
    }

    public Fraction subtract(Fraction x) {
        return Fraction.of(numerator.multiply(x.denominator).subtract(x.numerator.multiply(denominator)),
                denominator.multiply(x.denominator));
    }

    /**
     * 7/3 erhält {@code ganzzahliger Anteil=2, Zähler=1, Nenner=3}
     * 
     * @return Der ganzzahlige Anteil.
     */
    public ExactInteger truncate() {
        // Truncates toward zero, so -7/3 gives -2 and divideByTruncated gives -1/3.
        return numerator.divide(denominator);
    }

    /** Der Anteil nach dem ganzzahligen Teil: 7/3 -> 1/3 */
    public Fraction divideByTruncated() {
        return subtract(Fraction.of(truncate()));
    }

    public Fraction multiply(Fraction x) {
        return Fraction.of(numerator.multiply(x.numerator), denominator.multiply(x.denominator));
    }

    public boolean lessOrEqual(Fraction x) {
        return doubleValue() <= x.doubleValue();
    }

    public final boolean lessThan(Fraction x) {
        return doubleValue() < x.doubleValue();
    }

    public final boolean greaterThan(Fraction x) {
        return doubleValue() > x.doubleValue();
    }

    public Fraction divide(Fraction x) {
        // Multiplies by the reciprocal: 1/2 divided by 3/4 gives 4/6, reduced to 2/3. A zero
        // divisor makes the new denominator zero, and of throws ArithmeticException.
        return Fraction.of(numerator.multiply(x.denominator), denominator.multiply(x.numerator));
    }

    public final Fraction min(Fraction x) {
        // On equal values this instance is returned; max does the same.
        return !(doubleValue() > x.doubleValue()) ? this : x;
    }

    public final Fraction max(Fraction x) {
        return !(doubleValue() < x.doubleValue()) ? this : x;
    }

    public ExactInteger getNumerator() {
        return numerator;
    }

    public ExactInteger getDenominator() {
        return denominator;
    }
}
