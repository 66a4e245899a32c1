/*
 * Holds a parsed real expression together with its constants and source text. When the parsed
 * parts are null, as after the no-argument constructor, they are rebuilt from the text on the
 * first evaluate or getConstants call.
 */
package org.valmebex.ui;

public final class Term implements Cloneable {

    private RealFunction expression;

    private NamedValue[] constants;

    private String text;

    protected Term() {
    }

    protected Term(RealFunction expr, NamedValue[] vars) {
        if ((expr == null) || (vars == null))
            throw new IllegalArgumentException("expr == null or constants == null");
        this.expression = expr;
        this.constants = vars;
        this.text = expr.getExpression();
    }

    private void reparse() {
        try {
            // A parse failure is wrapped in an unchecked RuntimeException, because evaluate and
            // getConstants declare no checked exceptions.
            Term t = UnivariateFunction.parseTerm(this.text);
            this.expression = t.expression;
            this.constants = t.constants;
        } catch (FunctionParseException e) {
            throw new RuntimeException("Couldn't initialize the Term!", e);
        }
    }

    public final double evaluate() {
        if (this.expression == null) reparse();
        return this.expression.evaluate();
    }

    public final NamedValue[] getConstants() {
        if (this.constants == null) reparse();
        return this.constants;
    }

    public final String toString() {
        return this.text;
    }

}
