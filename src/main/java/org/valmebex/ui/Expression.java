/*
 * Base node of the expression tree: a text plus the hash of that text, which setText sets
 * together, with equality based only on the text. A plain Expression stands for a symbol such as
 * i, pi or e, while subclasses supply numbers and operations.
 */
package org.valmebex.ui;

public class Expression {

    private int hash;

    /** Die Zeichenkette, die die Repräsentation des Ausdrucks angibt. */
    private String text;
    public static final Expression IMAGINARY = symbol("i");
    public static final Expression PI = symbol("pi");
    public static final Expression EULER = symbol("e");

    protected Expression() {
    }

    public static Expression symbol(String x) {
        Expression e = new Expression();
        e.setText(x);
        return e;
    }
    
    public String format() {
        return text;
    }

    protected final void setText(String t) {
        text = t;
        hash = t.hashCode();
    }
    
    public final boolean hasKind(NumberKind kind) {
        return isNumeric() && ((Numeric) this).kind() == kind;
    }
    
    public final String getText() {
        return text;
    }

    public final boolean isOperation() {
        return this instanceof Operation;
    }

    public final boolean isNumeric() {
        return this instanceof Numeric;
    }

    public final boolean isImaginary() {
        return getText().equals("i");
    }

    /**
     * Only text is compared. So the integer 1 equals the fraction 1/1, whose text is also 1, and
     * an Operation equals any other Operation with the same operator symbol, whatever its
     * operands.
     */
    @Override
    public final boolean equals(Object o) {
        if (o instanceof Expression) {
            Expression e = (Expression) o;
            // compare the cached hashes first, then the text
            if(e.hash == hash) {
                return text.equals(e.text);
            }
        }
        return false;
    }
    
    @Override
    public final int hashCode() {
        // Built from the same text that equals compares, so equal expressions hash alike.
        return 31 + 188 + (text != null ? text.hashCode() : 0);
    }
    
    @Override
    public final String toString() {
        return text;
    }
}
