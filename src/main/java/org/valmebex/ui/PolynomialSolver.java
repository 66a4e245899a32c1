/*
 * Finds all complex roots of a polynomial whose coefficients c[0..n] are given lowest degree
 * first. Each root is refined by Laguerre's method on the current polynomial. The polynomial is
 * then divided by (x - root), so the next search works on a polynomial one degree lower.
 * Tolerances and the iteration cap are read from the owning PolynomialRoots.
 */
package org.valmebex.ui;

class PolynomialSolver {

    final PolynomialRoots owner;

    PolynomialSolver(PolynomialRoots owner) {
        this.owner = owner;
    }

    // Laguerre iteration for one root, starting at x0
    private ImmutableComplex refine(ImmutableComplex[] c, ImmutableComplex x0) {
        // n is the degree; a single coefficient has no degree and is rejected.
        int n = c.length - 1;
        if (n == 0)
            throw new IllegalArgumentException("Not a polynomial.");
        ImmutableComplex np = new ImmutableComplex(n, 0.0);
        ImmutableComplex np1 = new ImmutableComplex(n - 1, 0.0);
        ImmutableComplex previous = new ImmutableComplex(Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY);
        int iteration = 0;
        do {
            ImmutableComplex p = c[n];
            ImmutableComplex p1 = ImmutableComplex.ZERO;
            ImmutableComplex p2 = ImmutableComplex.ZERO;
            // Horner's scheme evaluates p(x0), p'(x0) and p''(x0)/2 together, which is why p2 is
            // doubled below.
            for (int i = n-1; i >= 0; i--) {
                p2 = p1.add(x0.multiply(p2));
                p1 = p.add(x0.multiply(p1));
                p = c[i].add(x0.multiply(p));
            }
            ImmutableComplex secondDerivative = p2.multiply(new ImmutableComplex(2.0, 0.0));
            // Convergence holds when the step is at most max(1E-6·|x0|, 1E-8) or |p(x0)| is at
            // most 1E-8. For example, near x0 = 100 the step bound is 1E-4.
            double relerror = this.owner.relativeTolerance * x0.abs();
            double error = Math.max(relerror, this.owner.solverTolerance);
            if ((x0.subtract(previous).abs() <= error) || (p.abs() <= this.owner.rootTolerance)) {
                return x0;
            }
            previous = x0;
            // G = p'/p and H = G^2 - p''/p feed the Laguerre step n / (G ± sqrt((n-1)(nH - G^2))),
            // where the larger denominator gives the smaller step.
            ImmutableComplex g = p1.divide(p);
            ImmutableComplex g2 = g.multiply(g);
            ImmutableComplex h = g2.subtract(secondDerivative.divide(p));
            ImmutableComplex sqrtTerm = np1.multiply(np.multiply(h).subtract(g2)).sqrt();
            ImmutableComplex denomPlus = g.add(sqrtTerm);
            ImmutableComplex denomMinus = g.subtract(sqrtTerm);
            ImmutableComplex denom = denomPlus.abs() > denomMinus.abs() ? denomPlus : denomMinus;
            // A zero denominator nudges x0 by the tolerance in both parts. Resetting previous keeps
            // that nudge from counting as convergence.
            if (denom.abs() == 0.0) {
                x0 = x0.add(new ImmutableComplex(this.owner.solverTolerance, this.owner.solverTolerance));
                previous = new ImmutableComplex(Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY);
            } else {
                ImmutableComplex dx = np.divide(denom);
                x0 = x0.subtract(dx);
            }
        } while (++iteration <= this.owner.maxIterations);
        throw new ArithmeticException("polynom doesn't have any solution?");
    }

    public ImmutableComplex[] findRoots(ImmutableComplex[] c, ImmutableComplex x0) {
        int n = c.length - 1;
        if (n == 0)
            throw new IllegalArgumentException("Not a polynomial.");
        ImmutableComplex[] h = new ImmutableComplex[n + 1];
        for (int i = 0; i <= n; i++)
            h[i] = c[i];
        ImmutableComplex[] r = new ImmutableComplex[n];
        for (int i = 0; i < n; i++) {
            // Only the leading n-i+1 entries of h hold the current deflated polynomial, and refine
            // gets a fresh copy of them.
            ImmutableComplex[] h2 = new ImmutableComplex[n - i + 1];
            System.arraycopy(h, 0, h2, 0, h2.length);
            r[i] = refine(h2, x0);
            // deflate by the root just found
            ImmutableComplex save = h[n - i];
            for (int j = n - i - 1; j >= 0; j--) {
                ImmutableComplex temp = h[j];
                h[j] = save;
                // save carries the synthetic-division chain, and its final value, the remainder,
                // is dropped. Example: x^2 - 3x + 2 = [2, -3, 1] with root 1 leaves [-2, 1], that
                // is x - 2.
                save = temp.add(save.multiply(r[i]));
            }
        }
        return r;
    }

}
