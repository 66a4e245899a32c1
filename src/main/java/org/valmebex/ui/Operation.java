/*
 * Builds the operator and function nodes of the expression tree: the node text is the operator or
 * function name, and the operands array holds one or two children. substitute and containsSymbol
 * walk the tree recursively, comparing the texts of the children. format renders the tree as infix
 * text through formatOperand, which decides signs and parentheses from operator precedence.
 * collectSymbols gathers the names of non-numeric leaves into a list the caller supplies.
 */
package org.valmebex.ui;

public final class Operation extends Expression {
    private final Expression operands[];

    /**
     * Leaves the slots empty; only substitute uses it, and it fills every slot before returning.
     */
    private Operation(String op, final int operands) {
        this.operands = new Expression[operands];
        super.setText(op);
    }

    public Operation(String op, Expression op1) {
        if (op1 == null) {
            throw new NullPointerException();
        }
        operands = new Expression[] { op1 };
        super.setText(op);
    }

    public Operation(String op, Expression op1, Expression op2) {
        if (op1 == null || op2 == null) {
            throw new NullPointerException();
        }
        operands = new Expression[] { op1, op2 };
        super.setText(op);
    }

    public final int getOperandCount() {
        return operands.length;
    }

    /**
     * One-operand nodes such as function calls have other texts and throw here, so formatOperand
     * handles them before asking for precedence.
     */
    public final int precedence() {
        String s = getText();
        if (s.equals("^")) {
            return 4;
        } else if (s.equals("/")) {
            return 3;
        } else if (s.equals("*")) {
            return 2;
        } else if (s.equals("+") || s.equals("-")) {
            return 1;
        }
        throw new IllegalStateException("Not an operand!");
    }

    /** Ersetzt das gegebene Symbol rekursiv durch den neuen Ausdruck. */
    public final Operation substitute(String oldSymbol, Expression newValue) {
        Operation op = new Operation(getText(), getOperandCount());
        for (int i=0, len = operands.length; i < len; i++) {
            Expression x = getOperand(i);
            // A matching operand is replaced without looking inside it. Because an operation's
            // text is its operator, an operation whose operator equals the symbol is replaced as a
            // whole.
            if (x.getText().equals(oldSymbol)) {
                op.operands[i] = newValue;
            } else {
                // Unmatched leaves are shared with the old tree, not copied.
                op.operands[i] = x.isOperation() ? ((Operation) x).substitute(oldSymbol, newValue) : x;
            }
        }
        return op;
    }

    /**
     * Prüft, ob das gegebene Symbol irgendwo in der Formel vorhanden ist.
     * <p>
     * Bei der Formel x*y beispielsweise wird x sowohl als auch y gefunden.
     */
    public final boolean containsSymbol(String s) {
        for (int i = 0, len = operands.length; i < len; i++) {
            Expression op = getOperand(i);
            // Only the children are tested, never this node's own text.
            if (op.getText().equals(s)) {
                return true;
            } else if (op.isOperation() && ((Operation) op).containsSymbol(s)) {
                return true;
            }
        }
        return false;
    }

    /** Sucht das Symbol als Faktor in der Formel, also als {@code c^1} . */
    public final boolean containsFactor(String s) {
        // Fraction.ONE is matched by text, so an ExactInteger exponent of 1 also counts; the base
        // must be a plain symbol, not a number or an operation.
        if (getText().equals("^") && getRight().equals(Fraction.ONE)) {
            Expression left = getLeft();
            if (!left.isNumeric() && !left.isOperation()) {
                if (left.getText().equals(s)) {
                    return true;
                }
            }
        }

        for (int i = 0, len = operands.length; i < len; i++) {
            Expression op = getOperand(i);
            if (op.isOperation() && ((Operation) op).containsFactor(s)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String format() {
        String format = formatOperand(this, null, false, true, true, false);
        // The top call pads with a sign, so a leading plus is stripped: a + (-3) formats as +a-3
        // and is returned as a-3.
        if (format.length() > 0 && format.charAt(0) == '+') {
            return format.substring(1);
        }
        return format;
    }
    
    /**
     * Formatiert einen Operanden rekursiv als Zeichenkette.
     * 
     * @param padWithSign fügt ein + oder - zwischen den Ausdruck
     * @param parentIsTimes ob der übergeordnete Ausdruck eine Multiplikation ist
     */
    private static String formatOperand(Expression operand, Operation parent,
            boolean parenthesesForNegative, boolean parenthesesIfParentIsDiv,
            boolean padWithSign, boolean parentIsTimes) {
        String format;
        if (operand.isOperation()) {
            Operation op = (Operation) operand;
            // Functions print as name(operand) and return here, before precedence, which would
            // throw for them.
            if (op.getOperandCount() == 1) {
                String text = op.getText(); //sin
                format = (padWithSign ? "+" : "") + text + "(" + op.getLeft().format() + ")";
                return format; //fertig
            }

            Expression left = op.getLeft();
            Expression right = op.getRight();
            int prec = op.precedence();
            int parentPrec = parent == null ? 0 : parent.precedence();
            boolean isDiv = op.getText().equals("/");
            boolean isTimes = op.getText().equals("*");
            boolean isPlus = op.getText().equals("+");
            boolean isExp = op.getText().equals("^");
            boolean parentIsDiv = parent != null && parent.getText().equals("/");
            // Parentheses wrap an operation that binds more loosely than its parent, except a
            // product on the left of a division. So a*b/c stays flat, while c/(a*b) keeps them,
            // because the right operand is formatted with parenthesesIfParentIsDiv false.
            boolean addParentheses = parentPrec > prec
                    && (!isTimes || !parentIsDiv || !parenthesesIfParentIsDiv);

            format = "";
            // Emits the sign once, before an outer parenthesis, a power or a quotient. Padding is
            // then turned off, so a leading plus on the left operand is stripped at the next step.
            if (padWithSign && (isExp || isDiv || addParentheses)) { //positives Vorzeichen nötig bei negativen Ausdr
                format += "+";
                padWithSign = false;
            }
            if (addParentheses) { //macht im Zweifel alles sicher
                format = format + "(";
            }

            boolean lParentheses = (!addParentheses && parent != null && !isTimes) || isExp;
            //negatives Vorzeichen wird später mitgerechnet:
            String leftFormat = formatOperand(left, op, lParentheses, true, padWithSign || addParentheses, isTimes);
            if (!padWithSign && leftFormat.length() > 0 && leftFormat.charAt(0) == '+') {
                leftFormat = leftFormat.substring(1);
            }
            format += leftFormat;
            // Addition prints no operator because its right operand carries its own sign. A left
            // operand of just - (from -1 times x) also drops the star, giving -x.
            format += isPlus || leftFormat.equals("-") ? "" : op.getText();

            format += formatOperand(right, op, true, false, isPlus, false);
            
            if (addParentheses) {
                format = format + ")";
            }
        } else if (operand.isNumeric()) {
            // Lets -1*x print as -x; the caller then leaves out the operator.
            if (operand.equals(Fraction.MINUS_ONE) && padWithSign && parentIsTimes) {
                return "-";
            }
            // A proper fraction under a division or a power is parenthesized, as in x^(1/2).
            boolean addParentheses = operand.hasKind(NumberKind.Q) && ((Fraction) operand).isFraction()
                    && parent != null && parent.precedence() >= 3;
            format = operand.getText();

            /* Negatives Vorzeichen: */
            Numeric num = (Numeric) operand;
            if (padWithSign) { //ergänze + (-1)
                format = (num.signum() < 0 ? "-" : "+") + num.abs().getText();
            } else if (addParentheses || (parenthesesForNegative && num.signum() < 0)) {
                format = "(" + format + ")";
            }
        } else {
            format = (padWithSign ? "+" : "") + operand.getText();
        }
        return format;
    }

    /**
     * Get all symbols (variables, functions) for the given expressions
     * @param operand
     * @param result
     */
    public static void collectSymbols(Expression operand, ObjectList result) {
        if (operand.isOperation()) {
            Operation operation = (Operation) operand;
            int n = operation.getOperandCount();
            for (int i=0; i < n; i++) {
                collectSymbols(operation.getOperand(i), result);
            }
        } else if (!operand.isNumeric()) {
            String t = operand.getText();
            if(result.indexOfItem(t) == -1) {
                result.add(t);
            }
        }
    }
    
    public final Expression getOperand(int n) {
        return operands[n];
    }

    public final Expression getLeft() {
        return operands[0];
    }

    public final Expression getRight() {
        return operands[1];
    }
}
