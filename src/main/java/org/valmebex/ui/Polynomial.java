/*
 * Represents a real polynomial as a constant term plus coefficients for x^1 upward, and evaluates
 * it by accumulating powers of x. The derivative and antiderivative are Polynomial objects kept in
 * the inherited cache fields. They are recomputed in place whenever a setter changes what they
 * depend on, so a caller holding one sees later edits. The expression text is built term by term.
 */
package org.valmebex.ui;

public final class Polynomial extends UnivariateFunction {
    private double constantTerm = 0.0;
    // coefficients[i] belongs to x^(i+1)
    private double[] coefficients = new double[0];

    private void computeDerivative() {
        if (this.derivativeCache == null)
            this.derivativeCache = new Polynomial();
        Polynomial derivative = (Polynomial) this.derivativeCache;
        if (this.coefficients.length > 0) {
            double[] buffer = new double[this.coefficients.length - 1];
            for (int i = 1; i < this.coefficients.length; i++)
                buffer[i - 1] = (i + 1) * this.coefficients[i];
            derivative.setCoefficients(buffer);
            derivative.setConstantTerm(this.coefficients[0]);
        } else {
            derivative.setCoefficients(new double[0]);
            derivative.setConstantTerm(0.0);
        }
    }

    private void computeIntegral() {
        if (this.integralCache == null)
            this.integralCache = new Polynomial();
        Polynomial integral = (Polynomial) this.integralCache;
        double[] buffer = new double[1 + this.coefficients.length];
        for (int i = 0; i < this.coefficients.length; i++)
            buffer[i + 1] = this.coefficients[i] / (i + 2);
        buffer[0] = this.constantTerm;
        integral.setCoefficients(buffer);
        integral.setConstantTerm(0.0);
    }

    public double value(double x) {
        int n = this.coefficients.length;
        double v = 0.0;
        // r holds x^(i+1) for coefficient i.
        double r = x;
        for (int i = 0; i < n; i++) {
            v += this.coefficients[i] * r;
            r *= x;
        }
        return this.constantTerm + v;
    }

    public String expression() {
        ExpressionBuilder builder = new ExpressionBuilder(
                Construction.getCurrent());
        builder.appendTerm(this.constantTerm, "");
        for (int i = 0; i < this.coefficients.length; i++)
            builder.appendTerm(this.coefficients[i], builder.appendPower("x",
                    i + 1));
        return builder.finish();
    }

    public UnivariateFunction derivative() {
        computeDerivative();
        return this.derivativeCache;
    }

    public void setConstantTerm(double constantTerm) {
        this.constantTerm = constantTerm;
        // The integral's x coefficient is the constant term.
        if (this.integralCache != null)
            computeIntegral();
    }

    public void setCoefficients(double[] coefficients) {
        // The array is copied rather than kept, so later changes to the caller's array have no
        // effect; the existing array is reused when the lengths match.
        if (coefficients.length != this.coefficients.length)
            this.coefficients = new double[coefficients.length];
        System.arraycopy(coefficients, 0, this.coefficients, 0,
                this.coefficients.length);
        // Caches are refreshed only once they exist, which keeps previously returned derivative
        // and integral objects current.
        if (this.derivativeCache != null)
            computeDerivative();
        if (this.integralCache != null)
            computeIntegral();
    }

    public UnivariateFunction antiderivative() {
        computeIntegral();
        return this.integralCache;
    }

}
