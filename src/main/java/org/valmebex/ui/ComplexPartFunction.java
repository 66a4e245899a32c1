package org.valmebex.ui;

final class ComplexPartFunction extends UnivariateFunction {

    private final ComplexFunction expression;

    private final NamedValue variable;

    private final boolean imaginary;

    ComplexPartFunction(NamedValue[] constants, ComplexFunction function, NamedValue variable, boolean imaginary) {
        super(constants);
        this.expression = function;
        this.variable = variable;
        this.imaginary = imaginary;
    }

    /**
     * Returns only the imaginary or the real part of the complex value, as chosen at construction.
     */
    public double value(double x) {
        this.variable.setValue(x);
        Complex val = this.expression.evaluate();
        return imaginary ? val.imag : val.real;
    }

    public String expression() {
        return this.expression.getExpression();
    }

    public UnivariateFunction derivative() {
        // The numeric derivative is the fallback. A CAS result replaces it only if it parses, and
        // then its same real or imaginary part is taken; a parse failure keeps the numeric one.
        if (derivativeCache == null) {
            derivativeCache = new NumericDerivative(this);
            try {
                String[] deriv = CasWorker.compute("DIFFERENTIATE", this.expression(), "x");
                if (deriv != null)
                    derivativeCache = UnivariateFunction.parseComponent(deriv[0], imaginary);
            } catch (FunctionParseException e) {}
        }
        // The cache is set by now, so this just returns it.
        return super.derivative();
    }

    public double evaluate(double value) {
        this.variable.setValue(value);
        Complex val = this.expression.evaluate();
        return imaginary ? val.imag : val.real;
    }

    public UnivariateFunction antiderivative() {
        // The same part of a parsed CAS integral is used when present; otherwise super builds a
        // numeric integral from 0.
        if (integralCache == null) {
            try {
                String[] integral = CasWorker.compute("INTEGRATE", this.expression(), "x");
                if (integral != null)
                    this.integralCache = UnivariateFunction.parseComponent(integral[0], imaginary);
            } catch (FunctionParseException e) {}
        }
        return super.antiderivative();
    }

}
