package org.valmebex.ui;

class PolynomialSolver {

    final PolynomialRoots owner;

    PolynomialSolver(PolynomialRoots owner) {
        this.owner = owner;
    }

    // Laguerre iteration for one root, starting at x0
    private Complex2 refine(Complex2[] c, Complex2 x0) {
        // c is in ascending order with c[n] leading, so degree n is length-1. A constant alone is
        // rejected.
        int n = c.length - 1;
        if (n == 0)
            throw new IllegalArgumentException("Not a polynomial.");
        Complex2 np = new Complex2(n, 0.0);
        Complex2 np1 = new Complex2(n - 1, 0.0);
        // Holds the previous iterate. Infinity makes the first step-size check fail.
        Complex2 err = new Complex2(Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY);
        int iteration = 0;
        do {
            Complex2 p = c[n];
            Complex2 p1 = Complex2.ZERO;
            Complex2 p2 = Complex2.ZERO;
            // A single Horner pass evaluates p, p' in p1 and p''/2 in p2 at x0.
            for (int i = n-1; i >= 0; i--) {
                p2 = p1.add(x0.multiply(p2));
                p1 = p.add(x0.multiply(p1));
                p = c[i].add(x0.multiply(p));
            }
            // Doubles p2 to get the full second derivative.
            Complex2 p2pitm = p2.multiply(new Complex2(2.0, 0.0));
            double relerror = this.owner.relativeTolerance * x0.abs();
            double error = Math.max(relerror, this.owner.solverTolerance);
            // Stops when the move since the last iterate is within max(relative, absolute)
            // tolerance, or when |p| is already within rootTolerance.
            if ((x0.subtract(err).abs() <= error) || (p.abs() <= this.owner.rootTolerance)) {
                return x0;
            }
            err = x0;
            Complex2 g = p1.divide(p);
            Complex2 g2 = g.multiply(g);
            Complex2 h = g2.subtract(p2pitm.divide(p));
            Complex2 rtm = np1.multiply(np.multiply(h).subtract(g2)).sqrt();
            Complex2 darn = g.add(rtm);
            Complex2 dbarn = g.subtract(rtm);
            // The larger-magnitude denominator gives the smaller, more stable Laguerre step.
            Complex2 denom = darn.abs() > dbarn.abs() ? darn : dbarn;
            // A zero denominator nudges x0 by the tolerance in both parts. Resetting err keeps
            // that nudge from counting as convergence.
            if (denom.abs() == 0.0) {
                double alpha = this.owner.solverTolerance;
                double beta = this.owner.solverTolerance;
                x0 = x0.add(new Complex2(alpha, beta));
                err = new Complex2(Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY);
            } else {
                Complex2 dx = np.divide(denom);
                x0 = x0.subtract(dx);
            }
        } while (++iteration <= 250);
        throw new ArithmeticException("polynom doesn't have any solution?");
    }

    /**
     * Finds n roots. Each is refined on the polynomial deflated by all earlier roots, and every
     * search starts from x0.
     */
    public Complex2[] findRoots(Complex2[] c, Complex2 x0) {
        int n = c.length - 1;
        if (n == 0)
            throw new IllegalArgumentException("Not a polynomial.");
        Complex2[] h = new Complex2[n + 1];
        for (int i = 0; i <= n; i++)
            h[i] = c[i];
        Complex2[] r = new Complex2[n];
        for (int i = 0; i < n; i++) {
            // Only the first n-i+1 entries of h are the current polynomial.
            Complex2[] h2 = new Complex2[n - i + 1];
            System.arraycopy(h, 0, h2, 0, h2.length);
            r[i] = refine(h2, x0);
            // deflate by the root just found
            Complex2 save = h[n - i];
            // Synthetic division in place: x^2-1 ({-1,0,1}) with root 1 leaves {1,1}, which is
            // x+1. The remainder in save is dropped.
            for (int j = n - i - 1; j >= 0; j--) {
                Complex2 temp = h[j];
                h[j] = save;
                save = temp.add(save.multiply(r[i]));
            }
        }
        return r;
    }

}
