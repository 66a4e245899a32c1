package org.valmebex.ui;

/**
 * Grundlagen der Zahlentheorie
 */
class NumberTheory {
    /**
     * Gibt den grössten gemeinsamen Teiler zurück
     * 
     * @param x dividend
     * @param y divisor
     * @return Der grösste gemeinsame Teiler oder x, falls y=0.
     */
    static long gcd(long x, long y) {
        // A zero divisor returns x unchanged, sign included, so gcd(-6, 0) is -6 while other
        // results are positive.
        if (y == 0) {
            return x;
        }
        long x_ = Math.abs(x), y_ = Math.abs(y);
        long g = Math.min(x_, y_), l = Math.max(x_, y_);
        long k = 1;

        // Binary gcd: common factors of two are stripped and counted in k, e.g. 12 and 8 become 3
        // and 2 with k = 4.
        while ((1 & l) == 0 && (1 & g) == 0) { // while both even
            l >>= 1;
            g >>= 1;
            k <<= 1;
        }

        // After stripping, at least one of l and g is odd. A negative t later replaces g and a
        // positive t replaces l.
        long t = ((1 & l) != 0) ? -g : l;

        while (t != 0) { // invariant: k * gcd(g,l) = gcd(x,y)
            // Factors of two in t cannot divide the remaining gcd, because one of g and l is odd.
            while ((1 & t) == 0) {
                t >>= 1;
            }
            if (t <= 0) {
                g = -t;
            } else {
                l = t;
            }
            // The loop ends when l equals g, which is then the odd part of the gcd.
            t = l - g;
        }

        // Restores the common factors of two. For gcd(12, 8): l=3, g=2, k=4, reducing to l=1, so
        // the result is 4.
        long gcd = k * l;
        if (x_ != 0 && x_ / gcd <= 0 || y_ / gcd <= 0) {
            throw new Error(x_ + " gcd " + y_ + " = " + gcd);
        }
        return gcd;
    }

    /**
     * Gibt die Primfaktoren einer (zusammengesetzten) Zahl zurück.
     * 
     * Die Zahl {@code 2*3*3*5*7} wäre z.B. ein Array {@code [2, 3, 3, 5, 7]}
     */
    static int[] primeFactors(int x) {
        // Sized for ceil(log2 x) factors, the most x can have, e.g. 360 gets 9 slots and needs 6.
        int[] factors = new int[Math.max(1, (int) Math.ceil(Math.log10(x) / Math.log10(2)))];
        int root = 2;
        int i = 0;

        while (root * root <= x) {
            if ((x % root) == 0) {
                factors[i++] = root;
                x /= root;
                // Resetting to 1 makes the increment retry 2, so repeated factors are found again
                // and the factors come out ascending.
                root = 1;
            }
            root++;
        }
        // The remainder has no divisor up to its square root, so it is the last prime, e.g. 90
        // gives [2, 3, 3, 5].
        factors[i++] = x;
        int[] realFactors = new int[i];
        System.arraycopy(factors, 0, realFactors, 0, i);
        return realFactors;
    }

    /**
     * Gibt den ganzzahligen Zähler und Nenner für einen Bruch der Form {@code x/y}
     * als Array zurück.
     * 
     * @param x gesuchte Zahl als double
     * @return Der ganzzahlige Zähler und Nenner für einen Bruch im Array
     * @throws ArithmeticException if the value is NaN, too large, or cannot be
     *   converted to an integer fraction
     */
    static long[] fractionParts(double x) {
        int sign = x < 0 ? -1 : 1;
        x = Math.abs(x);
        // Infinity is also rejected here, because it compares greater than Long.MAX_VALUE.
        if (x > Long.MAX_VALUE || Double.isNaN(x)) {
            throw new ArithmeticException("The value must not be greater than Long.MAX_VALUE or NaN: " + x);
        }
        // Only the fractional part in [0, 1) is approximated, and the integer part is added back
        // at the end.
        long a0 = (long) x;
        double value = x - a0;
        long d2 = 1;
        long a = (long) value;
        double error = Double.MAX_VALUE;
        int i = 1;
        long n2 = 0; // numerator/denominator
        long n1 = 1;
        long d1 = 0;
        double r = value - a, q2 = 1;
        // Capping maximum number of iterations
        final int MAX_ITER = 45;
        // Continued-fraction convergents follow n = n2 + a*n1 and d = d2 + a*d1, starting from 0/1
        // and 1/0. A zero remainder makes q2/r infinite, which the int cast turns into
        // Integer.MAX_VALUE; the denominator limit then ends the loop.
        do {
            int nextA = (int) (q2 / r);
            double nextR = q2 - nextA * r;
            long n = n2 + a * n1;
            long d = d2 + a * d1;
            double decVal = (double) n / d;
            a = nextA;
            i++;
            
            double tmperr = Math.abs(value - decVal);
            // A convergent is kept only if it lowers the error and its denominator is in (0,
            // 10^7]. The last kept one stays in n1/d1.
            if (error > tmperr && d <= 10000000L
                    && d > 0L && i < MAX_ITER) {
                error = tmperr;
                q2 = r;
                r = nextR;
                d2 = d1;
                d1 = d;
                n2 = n1;
                n1 = n;
            } else {
                break;
            }
        } while (true);

        // Running into the iteration cap is treated as failure rather than returning the last
        // convergent.
        if (i == MAX_ITER) {
            throw new ArithmeticException( "Unable to convert double to fraction");
        }
        // Example 2.5: a0 = 2 and 0.5 gives 1/2, so the result is (2*2+1)/2 = 5/2.
        return new long[] { sign * (a0 * d1 + n1), d1 };
    }
}
