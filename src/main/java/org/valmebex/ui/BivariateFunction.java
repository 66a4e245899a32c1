/*
 * Evaluates a parsed real expression in x and y at a point by writing both coordinates into the
 * expression's named variables and then evaluating it.
 */
package org.valmebex.ui;

public final class BivariateFunction {

    private RealFunction expression;

    private NamedValue xVariable, yVariable;

    private String text;

    private BivariateFunction(RealFunction expr, String text) {
        this.expression = expr;
        this.xVariable = expr.getVariable("x");
        this.yVariable = expr.getVariable("y");
        this.text = text;
    }

    public static BivariateFunction parse(String expr) throws FunctionParseException {
        return new BivariateFunction(RealFunction.parse(expr), expr);
    }

    /**
     * The coordinates are stored in variable objects shared with the expression, so the values
     * from the last call stay set after it returns.
     */
    public double evaluate(double x, double y) {
        this.xVariable.setValue(x);
        this.yVariable.setValue(y);
        return expression.evaluate();
    }

}
