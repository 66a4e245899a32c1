/*
 * Parses its expression into shape on the first update, then runs the inherited update.
 */
package org.valmebex.ui;

final class FormulaCurve extends FunctionAdapter {

    final String expression;
    final boolean imaginaryPart;

    FormulaCurve(String expression, boolean imaginaryPart) {
        this.expression = expression;
        this.imaginaryPart = imaginaryPart;
    }

    @Override
    public void update() {
        // Shape stays null until a parse succeeds; a failure is reported and rethrown unchecked,
        // so super.update never runs without a shape.
        if (shape == null) {
            try {
                shape = UnivariateFunction.parseComponent(expression, imaginaryPart);
            } catch (FunctionParseException ex) {
                Construction.reportError(ex, "ExpressionSyntaxException");
                throw new RuntimeException("Cannot parse: " + expression, ex);
            }
        }
        super.update();
    }
}
