/*
 * Turns formula text into a tree of FormulaNode objects, then lays it out and draws it centered.
 * setFormula compiles the text with ExpressionParser, and buildNode maps each Expression
 * recursively: division becomes a fraction, sqrt and a power of 1/2 become a square root, exp and
 * other powers become superscripts, other binary operators become rows around an operator symbol,
 * other operations become a name followed by a bracket, and leaves become text. Every setter
 * replaces both text and root, then notifies the listener. Size and color go to the two Tunable
 * objects that every node reads while it lays out and draws.
 */
package org.valmebex.ui;

/**
 * Mutable formula display element built from parsed expressions or plain text.
 */
public final class FormulaLabel {
    /** Notified when the formula changes. */
    private ChangeListener listener = null;
    /** Paint object for rendering the formula nodes. */
    final Tunable paint = Construction.getPlatform().getSettings();
    /**
     * Used for stroked parts such as parentheses and root signs, while paint is used for glyphs.
     */
    final Tunable auxPaint;
    /** Root node. */
    private FormulaNode root;
    /** Current formula text. */
    private String text;

    /**
     * Constructor
     */
    public FormulaLabel() {
        // Both paints start black, and the final setFormula("0") gives a new label a non-null root
        // that shows "0".
        paint.setEnabled(true);
        paint.reset();
        paint.setColor(0xFF000000);
        auxPaint = Construction.getPlatform().getSettings();
        auxPaint.setColor(0xFF000000);
        auxPaint.finish();
        auxPaint.setStrokeJoin(0);
        auxPaint.setEnabled(true);
        setFormula("0");
    }

    /**
     * A null expression leaves root null, so getWidth and getHeight return 0 and drawCentered
     * draws nothing.
     */
    private FormulaNode buildFromString(String expr) {
        return expr != null ? buildNode(ExpressionParser.compile(expr)) : null;
    }

    private FormulaNode buildNode(Expression e) {
        String op = e.getText();
        FormulaNode result;
        if (e.isOperation()) {
            Operation binary = (Operation) e;
            // Operations with more than one operand take this branch; one-operand operations fall
            // through to the exp, sqrt and function-name cases.
            if (binary.getOperandCount() > 1) {
                if (op.equals("/")) {
                    result = new FractionNode(this).addChild(buildNode(binary.getLeft())).addChild(buildNode(binary
                            .getRight()));
                } else if (op.equals("^")) {
                    // The exponent is matched by its formatted text, so only an exponent that
                    // formats exactly as "1/2" turns x^(1/2) into a root sign.
                    if (binary.getRight().format().equals("1/2")) {
                        result = new SquareRoot(this).addChild(buildNode(binary.getLeft()));
                    } else {
                        // op.equals("^") is always true here, so a base that is a sum, difference,
                        // product or quotient gets brackets, as in (a+b)^2.
                        result = new Superscript(this).addChild(buildOperand(binary.getLeft(), false, op.equals("^"),
                                false)).addChild(buildNode(binary.getRight()));
                    }
                } else {
                    // For example, "a*b" becomes Row[a, ·, b], because Row.addChild flattens the
                    // inner row. A product brackets any sum or difference on either side, as in
                    // (a+b)·c. A literal 0 on the left of "-" becomes an empty row, so "0-x" shows
                    // as "-x".
                    result = new Row(this).addChild(
                            buildOperand(binary.getLeft(), op.equals("*"), false, op.equals("-")))
                            .addChild(new Row(this).addChild(new TextSymbol(this, (op.equals("*") ? "\u00b7" : op)))
                                    .addChild(
                                            buildOperand(binary.getRight(), op.equals("*"), false, false)));
                }
            } else if (op.equals("exp")) {
                result = new Superscript(this).addChild(new TextSymbol(this, "e")).addChild(
                        buildNode(binary.getLeft()));
            } else if (op.equals("sqrt")) {
                result = new SquareRoot(this).addChild(buildNode(binary.getLeft()));
            } else {
                // Any other one-operand operation is drawn as its name followed by a bracketed
                // argument, for example sin(x).
                result = new Row(this).addChild(new TextSymbol(this, op)).addChild(
                        new Bracket(this).addChild(buildNode(binary.getLeft())));
            }
        } else {
            if (op.equals("pi")) {
                result = new TextSymbol(this, "\u03c0");
            } else {
                result = new TextSymbol(this, op);
            }
        }
        return result;
    }

    /**
     * Only the first true flag is checked, because of the else-if chain. leftRHS brackets sums and
     * differences. bracketSignedExp brackets any +, -, * or /. omitZero replaces a literal 0 with
     * an empty row.
     */
    private FormulaNode buildOperand(Expression e, boolean leftRHS, boolean bracketSignedExp,
            boolean omitZero) {
        String op = e.getText();
        if (leftRHS) {
            if (op.equals("+") || op.equals("-")) {
                return new Bracket(this).addChild(buildNode(e));
            }
        } else if (bracketSignedExp) {
            if (op.equals("+") || op.equals("-") || op.equals("*") || op
                    .equals("/")) {
                return new Bracket(this).addChild(buildNode(e));
            }
        } else if (omitZero && op.equals("0")) {
            return new Row(this);
        }

        return buildNode(e);
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onChanged();
        }
    }

    /**
     * Lays out the whole tree again on every call and truncates the float width to an int.
     */
    public int getWidth() {
        int result;
        if (root != null) {
            root.layoutTree();
            result = (int) root.width;
        } else {
            result = 0;
        }
        return result;
    }

    /**
     * Current formula text.
     */
    public String getText() {
        return text;
    }

    /**
     * Sets the ARGB color used when drawing formula glyphs and symbols.
     */
    public void setColor(int color) {
        paint.setColor(color);
        auxPaint.setColor(color);
    }

    /**
     * Sets plain text: "text".
     */
    public void setPlainText(String plain) {
        text = plain;
        root = new TextSymbol(this, plain);
        notifyListener();
    }

    /**
     * Sets an assignment shown as "name = {v1 ; v2 ; ...}".
     *
     * @param name   left-hand side of the assignment
     * @param values expressions listed inside the brackets
     */
    public void setAssignment(String name, String[] values) {
        Row rowRight = new Row(this);
        // The text is built alongside the nodes and leaves out the name: name "v" with values "1"
        // and "2" gives text "{1 ; 2}", drawn as v = (1 ; 2).
        text = "{";
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                text += " ; ";
                rowRight.addChild(new TextSymbol(this, " ; "));
            }
            text += values[i];
            rowRight.addChild(buildFromString(values[i]));
        }
        text += "}";
        // The bracket gets rowRight through the plain FormulaNode.addChild, so even an empty row
        // stays its single child.
        root = new Row(this).addChild(new TextSymbol(this, name + " = ")).addChild(new Bracket(this)
                .addChild(rowRight));
        notifyListener();
    }

    /**
     * Sets the change listener.
     */
    public void setListener(ChangeListener aListener) {
        listener = aListener;
    }

    /**
     * @param canvasWidth Canvas width
     * @param canvasHeight Canvas height
     */
    public void drawCentered(GeoCanvas canvas, int canvasWidth, int canvasHeight) {
        if (root != null) {
            root.layoutTree();
            // With a 200x100 canvas and an 80x30 root, drawing starts at (60, 35).
            root.drawTree(canvas, canvasWidth / 2 - root.width / 2, canvasHeight / 2 - root.height / 2);
        }
    }

    public int getHeight() {
        int result;
        if (root != null) {
            root.layoutTree();
            result = (int) root.height;
        } else {
            result = 0;
        }
        return result;
    }

    public void setSize(int size) {
        paint.setScale(size);
        // The stroke width scales with the size: size 73 gives a stroke width of 5.
        auxPaint.setStrokeWidth(size / 14.6f);
    }

    /**
     * Sets formula text exactly as supplied.
     *
     * @param formula the expression text
     */
    public void setFormula(String formula) {
        text = formula;
        root = buildFromString(formula);
        // The listener runs only after root and text are both replaced, so it sees the new
        // formula.
        notifyListener();
    }
}
