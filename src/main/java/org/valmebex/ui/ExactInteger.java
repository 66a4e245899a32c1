/*
 * Holds an exact integer either as a plain int, for magnitudes up to 2^29, or as a BigInteger
 * beyond that. Every arithmetic result goes back through valueOf, which picks the form that fits.
 * The small path widens both operands to long before combining them, which cannot overflow at that
 * size; mixed or big operands go through toBigInteger. valueOf also shares instances for values
 * from -5000 to 4999 through a lazily built array. The decimal text given to setText is what
 * equality and hashing in the base type use.
 */
package org.valmebex.ui;

import java.math.BigInteger;

public final class ExactInteger extends Numeric {
    public static final ExactInteger ZERO = ExactInteger.valueOf(0);
    public static final ExactInteger ONE = ExactInteger.valueOf(1);
    public static final ExactInteger TWO = ExactInteger.valueOf(2);
    public static final ExactInteger MILLION = ExactInteger.valueOf(1000000);
    public static final ExactInteger MINUS_ONE = ExactInteger.valueOf(-1);

    private final int value;
    private final boolean isSmall;
    /**
     * Set by the BigInteger constructor; for small values toBigInteger fills it in lazily on first
     * use.
     */
    private BigInteger bigValue;
    /**
     * Created on first use inside valueOf, because the constants above call valueOf during class
     * initialization; an initializer here would run after them and replace the array they filled.
     */
    private static ExactInteger[] cache;

    /**
     * Creates a new instance.
     * 
     * @see #ZERO
     * @see #ONE
     * @see #TWO
     */
    private ExactInteger(int x) {
        value = x;
        isSmall = true;
        super.setText("" + x);
    }

    /**
     * Creates a new instance with a BigInteger.
     */
    private ExactInteger(BigInteger x) {
        value = 0;
        isSmall = false;
        bigValue = x;
        super.setText("" + x);
    }
    
    /**
     * Returns a new instance.
     */
    public static ExactInteger valueOf(long x) {
        if (cache == null) {
            cache = new ExactInteger[10000]; 
        }
        int value = (int) x;
        // Takes the BigInteger route when the long does not fit an int, when the magnitude exceeds
        // 2 << 28 (536870912), or for Integer.MIN_VALUE, whose absolute value stays negative.
        if (value != x || (Math.abs(value) > 2 << 28) || value == Integer.MIN_VALUE) {
            return ExactInteger.valueOf(BigInteger.valueOf(x));
        }
        // The slot is offset by half the array, so 3 lands at 5003 and -5000 at 0; values outside
        // -5000..4999 get a fresh, unshared instance.
        int h = cache.length / 2 + value;
        if (h < 0 || h >= cache.length) {
            return new ExactInteger(value);
        }
        if (cache[h] == null) {
            cache[h] = new ExactInteger(value);
        }
        return cache[h];
    }
    
    /** Returns a new instance. */
    private static ExactInteger valueOf(BigInteger x) {
        // Results of fewer than 29 bits go back through the long path, so they can be small and
        // cached.
        if (x.bitLength() < 29) { //fits into integer.value
            return ExactInteger.valueOf(x.intValue());
        }
        /* else -> use bigInteger API */
        return new ExactInteger(x);
    }

    /**
     * Returns the value as an int.
     * 
     * This function is only allowed as long as the value is not greater
     * than an Int.
     * 
     * @throws IllegalStateException
     */
    public int intValue() {
        if (isSmall) {
            return value;
        }
        throw new IllegalStateException("Overflow");
    }

    public BigInteger toBigInteger() {
        if (bigValue == null) {
            bigValue = BigInteger.valueOf(value);
        }
        return bigValue;
    }

    @Override
    public NumberKind kind() {
        return NumberKind.Z;
    }

    public ExactInteger negate() {
        if (isSmall) {
            // Only a value whose negation wraps around keeps its sign here; zero is excluded
            // because its sign never changes.
            if (value != 0 && Math.signum(value) == Math.signum(-value)) {
                throw new ArithmeticException("Overflow on negate(): "
                        + value);
            }
            return ExactInteger.valueOf(-value);
        }
        return ExactInteger.valueOf(toBigInteger().negate());
    }
    
    public boolean isEven() {
        if (isSmall) {
            return value % 2 == 0;
        }
        // A big value is even exactly when its gcd with 2 is 2.
        BigInteger gcd = toBigInteger().gcd(BigInteger.valueOf(2));
        return gcd.equals(BigInteger.valueOf(2));
    }
    
    public ExactInteger[] factors() {
        if (signum() < 0) {
            throw new ArithmeticException("Zahl ist negativ: " + this);
        }
        // Big values are returned whole, without factoring.
        if (!isSmall) {
            return new ExactInteger[] {this};
        }
        // For 12 this yields 2, 2, 3, while 0 and 1 each yield a single element holding
        // themselves.
        int[] primes = NumberTheory.primeFactors(value);
        ExactInteger[] f = new ExactInteger[primes.length];
        for (int i=0; i < f.length; i++) {
            f[i] = ExactInteger.valueOf(primes[i]);
        }
        return f;
    }
    
    @Override
    public Numeric abs() {
        return absoluteValue();
    }
    
    public ExactInteger pow(int exp) {
        if (exp < 0) {
            throw new ArithmeticException("negative exponent");
        } else if (exp == 0) {
            return ExactInteger.ONE;
        } else if (exp == 1) {
            return this;
        } else if (equals(ExactInteger.ONE)) {
            return ExactInteger.ONE;
        } else if (equals(MINUS_ONE)) {
            return exp % 2 == 0 ? ExactInteger.ONE : MINUS_ONE;
        } else if (isSmall && exp < 32) {
            long value = this.value;
            for (int i=1; i < exp; i++) {
                /* Overflow? */
                if (Math.abs(value) > (2 << 28) / Math.max(1, Math.abs(this.value))) {
                    return valueOf(toBigInteger().pow(exp)); //use BigInteger
                }
                value *= this.value;
            }
            return valueOf(value);
        }
        return valueOf(toBigInteger().pow(exp));
    }
    
    public ExactInteger multiply(ExactInteger x) {
        if (isSmall && x.isSmall) {
            // Two ints of at most 2^29 in magnitude multiply within long range, and valueOf
            // decides whether the product stays small.
            return valueOf((long)value*x.value);
        }
        return valueOf(toBigInteger().multiply(x.toBigInteger()));
    }
    
    /** 0 -> 0, -123 -> -1, 123 -> 1 */
    @Override
    public int signum() {
        return isSmall ? (int) Math.signum(value) : toBigInteger().signum();
    }
    
    public ExactInteger absoluteValue() {
        if (isSmall) {
            // Negative small values go through negate; a result that is still negative throws an
            // Error instead of being returned.
            ExactInteger negated = value >= 0 ? this : negate(); //avoid overflow if neg
            if (negated.signum() < 0) {
                throw new Error(this+"");
            }
            return value < 0 ? negate() : this;
        }
        /* unsupported operation of valueOf -> bad */
        if (valueOf(toBigInteger().abs()).signum() < 0) {
            throw new Error(this+"");
        }
        return valueOf(toBigInteger().abs());
    }
    
    public ExactInteger add(ExactInteger x) {
        if (isSmall && x.isSmall) {
            return valueOf((long)value+x.value);
        }
        return valueOf(toBigInteger().add(x.toBigInteger()));
    }
    
    public ExactInteger divide(ExactInteger x) {
        if (isSmall && x.isSmall) {
            // Long division truncates toward zero, so 7 / -2 gives -3; a zero divisor throws
            // ArithmeticException.
            return valueOf((long)value/x.value);
        }
        return valueOf(toBigInteger().divide(x.toBigInteger()));
    }
    
    public ExactInteger gcd(ExactInteger x) {
        if (isSmall && x.isSmall) {
            // Zero operands are handled here so the result is non-negative: gcd(0, -4) gives 4.
            // Otherwise NumberTheory.gcd works on absolute values, so gcd(-4, 6) gives 2.
            return value == 0 ? x.absoluteValue() : x.value == 0 ? absoluteValue()
                    : valueOf(NumberTheory.gcd(value, x.value));
        }
        return valueOf(toBigInteger().gcd(x.toBigInteger()));
    }
    
    public ExactInteger lcm(ExactInteger x) {
        if (isSmall && x.isSmall) {
            // Divides the absolute product by the gcd: for 4 and 6 that is 24 / 2 = 12.
            return valueOf(Math.abs((long) value * x.value) / gcd(x).value);
        }
        return valueOf(toBigInteger().multiply(x.toBigInteger()).abs()
                .divide(gcd(x).toBigInteger()));
    }
    
    public ExactInteger subtract(ExactInteger x) {
        if (isSmall && x.isSmall) {
            return valueOf((long)value-x.value);
        }
        return valueOf(toBigInteger().subtract(x.toBigInteger()));
    }
}
