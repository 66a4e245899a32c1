/*
 * Turns a parsed real expression in one variable into a univariate function: each evaluation
 * writes x into the shared variable and then evaluates the expression. The derivative and
 * antiderivative are requested by name from a computer-algebra worker, and its text answer is
 * parsed back. When no symbolic result is available, a numeric fallback is used.
 */
package org.valmebex.ui;

final class ExpressionFunction extends UnivariateFunction {

    private final RealFunction expression;

    private final NamedValue variable;

    ExpressionFunction(NamedValue[] constants, RealFunction function, NamedValue variable) {
        super(constants);
        this.expression = function;
        this.variable = variable;
    }

    public double value(double x) {
        this.variable.setValue(x);
        return this.expression.evaluate();
    }

    public String expression() {
        return this.expression.getExpression();
    }

    public UnivariateFunction derivative() {
        if (derivativeCache == null) {
            // This is set before the CAS call, so a null answer or a parse failure still leaves
            // the central-difference derivative cached.
            derivativeCache = new NumericDerivative(this);
            try {
                String[] deriv = CasWorker.compute("DIFFERENTIATE", this.expression(), "x");
                if (deriv != null)
                    derivativeCache = UnivariateFunction.parse(deriv[0]);
            } catch (FunctionParseException e) {}
        }
        return super.derivative();
    }

    public double evaluate(double value) {
        this.variable.setValue(value);
        return this.expression.evaluate();
    }

    public UnivariateFunction antiderivative() {
        // No fallback is stored here. If the CAS returns null or unparsable text, integralCache
        // stays null and the result comes from super.antiderivative().
        if (integralCache == null) {
            try {
                String[] integral = CasWorker.compute("INTEGRATE", this.expression(), "x");
                if (integral != null)
                    this.integralCache = UnivariateFunction.parse(integral[0]);
            } catch (FunctionParseException e) {}
        }
        return super.antiderivative();
    }

}
