/*
 * Holds an expression as a rational-function body plus a map of sub-definitions, each standing
 * behind a generated symbol. A call such as sin(u), or a fractional power of a sum, becomes a
 * symbol whose stored Definition has the function name as operator and u as body. create converts
 * an Expression through toEquation and then runs normalize. normalize inlines plain variables and
 * drops unused ones in eliminateVariable, and it applies the log/exp rewrites in simplify until
 * none reports a change. toNode reverses the encoding by substituting each symbol's node back.
 * tagFor keeps equivalent sub-definitions under one key, so repeated subterms share a symbol.
 */
package org.valmebex.ui;

public final class Definition {

    /**
     * Entries are added only through tagFor, keyed by the formatted node of the stored definition;
     * eliminateVariable removes those the body no longer uses.
     */
    private final ObjectMap variables = new ObjectMap();
    private RationalFunction body;
    /**
     * Null for a plain expression; otherwise the function name, so the definition means
     * operator(body).
     */
    private String operator;

    private Definition(String operator, RationalFunction body) {
        this.body = body;
        this.operator = operator;
    }

    // Returns the key of a stored equivalent definition, storing d under a new key if there is none.
    private String tagFor(Definition d) {
        ObjectMap v = this.variables;
        // Identical formatted text gives an identical key, so an existing key is returned without
        // comparing; a new text still scans for an equivalent entry before storing d.
        String key = "$_" + d.toNode().format() + "_$";
        if (!v.containsKey(key)) {
            int lim = v.size();
            for (int i = 0; i < lim; i++) {
                if (((Definition) v.valueAt(i)).isEquivalentTo(d)) {
                    return (String) v.keyAt(i);
                }
            }
            v.put(key, d);
            return key;
        }
        return key;
    }

    public static Definition create(Expression node) {
        boolean save;
        Definition d = new Definition(null, null);
        // The static flag is off while converting and on while normalizing. The finally block
        // restores the caller's value even on a throw, so a nested create inside toEquation hands
        // back a disabled flag to the outer conversion.
        save = RationalFunction.enabled;
        try {
            RationalFunction.enabled = false;
            d.body = d.toEquation(node);
            RationalFunction.enabled = true;
            d.normalize();
        } finally {
            RationalFunction.enabled = save;
        }
        return d;
    }

    /**
     * Each pass simplifies exp parts and then tries expandProducts, combineLogs and
     * combineLogTerms on both sides; each returns null when it changes nothing.
     */
    private RationalFunction simplify(RationalFunction v) {
        simplifySides(v.getNumerator());
        simplifySides(v.getDenominator());
        boolean ok = false;
        RationalFunction n1, d1;
        // Non-short-circuit | makes both sides run, so n1 and d1 are both assigned before
        // combineSides.
        ok = ok | ((n1 = expandProducts(v.getNumerator())) != null | (d1 = expandProducts(v.getDenominator())) != null);
        v = combineSides(v, n1, d1);
        ok = ok | ((n1 = combineLogs(v.getNumerator())) != null | (d1 = combineLogs(v.getDenominator())) != null);
        v = combineSides(v, n1, d1);
        ok = ok | ((n1 = combineLogTerms(v.getNumerator())) != null | (d1 = combineLogTerms(v.getDenominator())) != null);
        v = combineSides(v, n1, d1);
        if (ok) {
            // Repeats until a full pass reports no change.
            n1 = simplify(v);
            return n1;
        }
        return v;
    }

    /**
     * A null side is unchanged and is rebuilt from v; the result is n divided by d.
     */
    private static RationalFunction combineSides(RationalFunction v, RationalFunction n, RationalFunction d) {
        if (n != null || d != null) {
            if (n == null) {
                n = RationalFunction.fromTerms(v.getNumerator());
            } else if (d == null) {
                d = RationalFunction.fromTerms(v.getDenominator());
            }
            n.divide(d);
            return n;
        }
        return v;
    }

    /**
     * Merges sums of logs with equal coefficients, so c·log(a) + c·log(b) becomes c·log(a·b);
     * returns null if no branch merged.
     */
    private RationalFunction combineLogs(BranchSet b) {
        RationalFunction n = new RationalFunction();
        boolean ok = false;
        int lim = b.size();
        // Marks branches already consumed, so each branch enters the result once.
        boolean[] e = new boolean[lim];
        for (int i = 0; i < lim; i++) {
            if (e[i]) {
                continue;
            }
            RationalFunction newPart = null;
            e[i] = true;
            Branch branch = b.getCase(i);
            Expression exprLog = findLog(branch);
            Branch term2 = null;
            if (exprLog != null) {
                term2 = branch.copy().multiply(Branch.fromExpression(exprLog).inverse());
                // term2 is altered by addTerm below, so term1 keeps the plain coefficient that
                // multiplies the merged log.
                Branch term1 = term2.copy();
                for (int j = i + 1; j < lim; j++) {
                    Branch other = b.getCase(j);
                    Expression exprLog2 = findLog(other);
                    if (exprLog2 != null) {
                        other = other.copy().multiply(Branch.fromExpression(exprLog2).inverse());
                        // A later branch with an equivalent coefficient is consumed when the
                        // combination passes isIdentity, and its log argument is multiplied into
                        // newPart.
                        if (term2.equivalentTo(other)) {
                            other.multiply(Fraction.MINUS_ONE);
                            term2.addTerm(other);
                            if (term2.isIdentity()) {
                                e[j] = true;
                                if (newPart == null) {
                                    newPart = toEquation(resolve(exprLog));
                                }
                                newPart.multiply(toEquation(resolve(exprLog2)));
                            }
                        }
                    }
                }
                if (newPart == null) {
                    term2 = null;
                } else {
                    term2 = term1;
                }
            }
            if (newPart != null) {
                // The product of arguments is expanded through substitute before log is applied,
                // so toEquation re-tags it as one new log symbol.
                Expression expr = new Operation("log", substitute(newPart.toExpression()));
                newPart = toEquation(expr);
                newPart.multiply(RationalFunction.fromProduct(term2));
                ok = true;
                n.add(newPart);
            } else {
                newPart = RationalFunction.fromProduct(branch);
                n.add(newPart);
            }
        }
        if (ok) {
            return n;
        } else {
            return null;
        }
    }

    /**
     * Chooses among four forms: a single-product base raised directly; an integer exponent as
     * repeated products; any other constant exponent on a tagged base; and a non-constant exponent
     * as exp(x log(a)), or 0 when the base is the constant zero.
     */
    private RationalFunction expandPower(Operation operation) {
        int lim;
        RationalFunction lhsEq = toEquation(operation.getLeft());
        Branch lhsB = lhsEq.asSingleProduct();
        Fraction p = toEquation(operation.getRight()).constantValue();
        RationalFunction f;
        if (lhsB != null && p != null) {
            f = RationalFunction.fromProduct(lhsB.raise(p));
        } else if (p != null && !p.isFraction()) {
            // The loop runs |numerator| times; p = -2 gives 1/(base·base), and p = 0 leaves 1.
            lim = p.getNumerator().intValue();
            lim = Math.abs(lim);
            f = RationalFunction.fromExpression(Fraction.ONE);
            for (int i = 0; i < lim; i++) {
                if (p.signum() > 0) {
                    f.multiply(lhsEq);
                } else {
                    f.divide(lhsEq);
                }
            }
        } else if (p != null) {
            Definition d = Definition.create(operation.getLeft());
            // The base becomes its own tagged definition, so (y+1)^(1/2) is kept as symbol^(1/2).
            lhsEq = RationalFunction.fromExpression(new Operation("^", Expression.symbol(tagFor(d)), p));
            f = lhsEq;
        } else {
            p = lhsEq.constantValue();
            if (p != null && p.signum() == 0) {
                f = RationalFunction.fromExpression(Fraction.ZERO);
            } else {
                // a^x is rewritten as exp(x log(a)), which yields an exp part containing a log
                // symbol for later log/exp rewrites.
                f = toEquation(ExpressionParser.compile("exp(x log(a))", "a", operation.getLeft(), "x", operation.getRight()));
            }
        }
        return f;
    }

    /**
     * Treats each term as base (left) with exponent (right) and returns the one exponent-one
     * factor standing for a log definition. With two such factors it returns null, so callers only
     * handle single-log branches.
     */
    private Expression findLog(Branch branch) {
        Operation op;
        Expression e0 = null;
        for (int i = 0, lim = branch.size(); i < lim; i++) {
            op = branch.getTerm(i);
            if (!op.getLeft().isNumeric()
                    && op.getRight().equals(Fraction.ONE)) {
                Expression arg = op.getLeft();
                if (hasOperator(arg, "log")) {
                    if (e0 != null) {
                        return null;
                    }
                    e0 = arg;
                }
            }
        }
        return e0;
    }

    /**
     * Inlining runs first; log/exp rewriting and a second inlining run only while symbols remain.
     */
    private void normalize() {
        eliminateVariable();
        body.simplify();
        if (hasVariables()) {
            body = simplify(body);
            eliminateVariable();
        }
    }

    /**
     * Multiplying by zero and then adding the simplified copy rewrites the exp part's value in the
     * same RationalFunction object.
     */
    private void simplifySides(BranchSet s) {
        Branch branch;
        RationalFunction part1, part2;
        for (int i = 0, lim = s.size(); i < lim; i++) {
            branch = s.getCase(i);
            part1 = branch.getExpPart();
            if (part1 != null) {
                part2 = part1.copy();
                part1.multiply(RationalFunction.fromExpression(Fraction.ZERO));
                part1.add(simplify(part2));
            }
        }
    }

    /**
     * Pulls exponentials out of a log argument: c·log(exp(q)·r) becomes c·(q + log(r)), and
     * c·log(1) becomes 0. It returns null if no branch changed.
     */
    private RationalFunction combineLogTerms(BranchSet b0) {
        boolean ok = false;
        RationalFunction n = new RationalFunction();
        for (int i = 0, lim = b0.size(); i < lim; i++) {
            Branch branch = b0.getCase(i);
            Expression exprLog = findLog(branch);
            RationalFunction newPart = null;
            if (exprLog != null) {
                Branch logArgB = toEquation(resolve(exprLog)).asSingleProduct();
                if (logArgB != null) {
                    newPart = logArgB.getExpPart();
                    if (newPart != null) {
                        // The remainder from copyWithoutLog is expanded and re-tagged as a new
                        // log.
                        newPart.add(toEquation(new Operation("log", substitute(logArgB.copyWithoutLog().toExpression()))));
                    } else {
                        Fraction c = BranchSet.fromBranch(logArgB).constantValue();
                        if (Fraction.ONE.equals(c)) {
                            newPart = RationalFunction.fromExpression(Fraction.ZERO);
                        }
                    }
                }
            }
            if (newPart == null) {
                newPart = RationalFunction.fromProduct(branch);
                n.add(newPart);
            } else {
                // The coefficient is the branch with its log factor divided out.
                newPart.multiply(RationalFunction.fromProduct(branch.multiply(Branch.fromExpression(exprLog).inverse())));
                n.add(newPart);
                ok = true;
            }
        }
        if (ok) {
            return n;
        } else {
            return null;
        }
    }

    /**
     * Encodes any one-operand function other than sqrt and exp as a single symbol. The operator is
     * set before tagFor, so sin(u) and cos(u) get different keys.
     */
    private RationalFunction evaluateFunction(Operation operation) {
        if (operation.getOperandCount() != 1) {
            throw new IllegalArgumentException("Not +*/");
        }
        Definition d = Definition.create(operation.getLeft());
        d.operator = operation.getText();
        RationalFunction result = RationalFunction.fromExpression(Expression.symbol(tagFor(d)));
        return result;
    }

    private void eliminateVariable() {
        Operation op;
        ObjectMap m;
        Expression expr;
        m = this.variables;
        int lim = m.size();
        if (lim > 0) {
            String varName;
            Definition varValue;
            expr = body.toExpression();
            // the map shrinks while iterating, so its size is read on every pass
            for (int i = 0; i < m.size(); i++) {
                varName = (String) m.keyAt(i);
                varValue = (Definition) m.get(varName);
                if (!expr.getText().equals(varName)
                        && (!(expr.isOperation() && ((Operation) expr).containsSymbol(varName)))) {
                    m.remove(varName);
                    i--;
                } else if (varValue.operator == null
                        && (!expr.isOperation()
                        || varValue.body.asSingleProduct() != null
                        || ((Operation) expr).containsFactor(varName))) {
                    m.remove(varName);
                    i--;
                    // Adding zero makes the body an Operation even when it is a bare symbol, so
                    // Operation.substitute can replace it.
                    op = new Operation("+", expr, Fraction.ZERO);
                    // Nested definitions of the inlined variable, and those created while
                    // rebuilding the body, are merged into this map through tagFor.
                    addSubstitutions(varValue.variables);
                    Definition t = Definition.create(op.substitute(varName, varValue.toNode()));
                    addSubstitutions(t.variables);
                    this.body = t.body;
                    normalize();
                    // normalize has already re-run elimination on the new body, so the loop stops
                    // here.
                    break;
                }
            }
        }
    }

    /**
     * Turns log terms inside an exponent into powers: exp(k·log(a)/p) becomes a^(k/p). Other
     * exponent terms stay as an exp of their sum, and the rest of the branch is kept as a factor.
     */
    private RationalFunction expandProducts(BranchSet b) {
        boolean ok = false;
        RationalFunction n = new RationalFunction();
        for (int i = 0, lim = b.size(); i < lim; i++) {
            Branch branch = b.getCase(i);
            RationalFunction part1 = branch.getExpPart();
            if (part1 != null) {
                RationalFunction v1 = null;
                RationalFunction numeric = new RationalFunction();
                Branch branch2;
                BranchSet b0 = part1.getNumerator();
                BranchSet b0d = part1.getDenominator();
                for (int j = 0, lim0 = b0.size(); j < lim0; j++) {
                    branch2 = b0.getCase(j);
                    part1 = RationalFunction.fromProduct(branch2);
                    part1.divide(RationalFunction.fromTerms(b0d));
                    Fraction p = part1.getDenominator().constantValue();
                    BranchSet num = part1.getNumerator();
                    Expression exprLog = null;
                    if (num.size() == 1) {
                        branch2 = num.getCase(0);
                        exprLog = findLog(branch2);
                        if (exprLog == null) {
                            numeric.add(part1);
                        } else {
                            branch2 = branch2.copy().multiply(Branch.fromExpression(exprLog).inverse());
                            num = BranchSet.fromBranch(branch2);
                            Fraction pSym = num.constantValue();
                            if (pSym == null || p == null) {
                                numeric.add(part1);
                            } else {
                                // A numerator term 2·log(a) over a denominator of 3 gives pSym = 2
                                // and p = 3, so the factor becomes a^(2/3).
                                RationalFunction part2 = toEquation(new Operation("^", resolve(exprLog), pSym.divide(p)));
                                if (v1 == null) {
                                    v1 = part2;
                                } else {
                                    v1.multiply(part2);
                                }
                            }
                        }
                    }
                }
                if (v1 != null) {
                    v1.multiply(RationalFunction.fromProduct(Branch.fromRational(numeric)));
                    v1.multiply(RationalFunction.fromProduct(branch.copyWithoutLog()));
                    n.add(v1);
                    ok = true;
                } else {
                    n.add(RationalFunction.fromProduct(branch));
                }
            } else {
                n.add(RationalFunction.fromProduct(branch));
            }
        }
        if (ok) {
            return n;
        } else {
            return null;
        }
    }

    String getOperator() {
        return this.operator;
    }

    /**
     * Returns the live map; ComplexSplitter writes split definitions back into it.
     */
    ObjectMap getVariables() {
        return this.variables;
    }

    public final RationalFunction getBody() {
        return this.body;
    }

    /**
     * Converts recursively: + - * / combine the converted sides, with subtraction as addition of
     * the right side times -1. ^ goes through expandPower, sqrt is treated as ^ 1/2, and exp makes
     * an exp part. Every other operation becomes a tagged symbol, so (y+1)/sin(y) becomes (y+1)/s.
     */
    protected RationalFunction toEquation(Expression expression) {
        RationalFunction f;
        String info = expression.getText();
        if (expression.isOperation()) {
            Operation operation = (Operation) expression;
            RationalFunction n;
            if (info.equals("+")) {
                f = toEquation(operation.getLeft());
                n = toEquation(operation.getRight());
                f.add(n);
            } else if (info.equals("-")) {
                f = toEquation(operation.getLeft());
                n = toEquation(operation.getRight());
                n.multiply(RationalFunction.fromExpression(Fraction.MINUS_ONE));
                f.add(n);
            } else if (info.equals("*")) {
                f = toEquation(operation.getLeft());
                n = toEquation(operation.getRight());
                f.multiply(n);
            } else if (info.equals("/")) {
                f = toEquation(operation.getLeft());
                n = toEquation(operation.getRight());
                f.divide(n);
            } else if (info.equals("^")) {
                f = expandPower(operation);
            } else if (info.equals("sqrt")) {
                f = toEquation(new Operation("^", operation.getLeft(), Fraction.HALF));
            } else if (info.equals("exp")) {
                f = toEquation(operation.getLeft());
                f = RationalFunction.fromProduct(Branch.fromRational(f));
            } else {
                f = evaluateFunction(operation);
            }
        } else {
            f = RationalFunction.fromExpression(expression);
        }
        return f;
    }

    /**
     * Each symbol is expanded recursively through its definition's node before the operator is
     * wrapped around the result.
     */
    public final Expression toNode() {
        Expression expression = body.toExpression();
        expression = substitute(expression);
        if (operator != null) {
            expression = new Operation(operator, expression);
        }
        return expression;
    }

    /**
     * A leaf matching a key is replaced by that definition's node. An Operation has every key
     * substituted in turn, and toNode recursion expands nested symbols too.
     */
    public Expression substitute(Expression expression) {
        ObjectMap m = this.variables;
        int lim = m.size();
        if (!expression.isOperation()) {
            for (int i = 0; i < lim; i++) {
                if (((String) m.keyAt(i)).equals(expression.getText())) {
                    return ((Definition) m.valueAt(i)).toNode();
                }
            }
        } else {
            Operation op = (Operation) expression;
            for (int i = 0; i < lim; i++) {
                String v = (String) m.keyAt(i);
                op = op.substitute(v, ((Definition) m.get(v)).toNode());
            }
            return op;
        }
        return expression;
    }

    void setOperator(String operator) {
        this.operator = operator;
    }

    /**
     * Keys are recomputed by tagFor rather than copied from m, so equivalent entries collapse into
     * existing keys.
     */
    void addSubstitutions(ObjectMap m) {
        int lim = m.size();
        for (int i = 0; i < lim; i++) {
            tagFor((Definition) m.valueAt(i));
        }
    }

    /**
     * Normalizes at once, which can inline or drop variables.
     */
    protected void setBody(RationalFunction body) {
        this.body = body;
        normalize();
    }

    public boolean hasVariables() {
        return variables.size() > 0;
    }

    /**
     * Requires matching operators, the same number of variables, and for each key here an
     * equivalent definition under that key there, before comparing bodies.
     */
    public boolean isEquivalentTo(Definition that) {
        if ((that.operator == null) != (operator == null)) {
            return false;
        }
        if (operator != null && !operator.equals(that.operator)) {
            return false;
        }
        ObjectMap thisW = this.variables;
        ObjectMap thatW = that.variables;
        int lim = thisW.size();
        if (lim != thatW.size()) {
            return false;
        }
        Definition def0;
        Definition def1;
        String key;

        for (int i = 0; i < lim; i++) {
            key = (String) thisW.keyAt(i);
            def0 = (Definition) thisW.get(key);
            def1 = (Definition) thatW.get(key);
            if (def1 == null || !def0.isEquivalentTo(def1)) {
                return false;
            }
        }
        return this.body.equivalentTo(that.body);
    }

    protected boolean isFreeVariable(Expression info) {
        Definition d = (Definition) variables.get(info.getText());
        return d != null && d.operator == null;
    }

    protected boolean hasOperator(Expression info, String operator) {
        Definition d = (Definition) variables.get(info.getText());
        return d != null && d.operator != null && d.operator.equals(operator);
    }

    /**
     * Returns the fully expanded argument of a function symbol such as a log found by findLog, or
     * null for an unknown symbol.
     */
    protected Expression resolve(Expression info) {
        Definition d = (Definition) variables.get(info.getText());
        Expression result;
        if (d == null) {
            result = null;
        } else {
            Operation op = (Operation) d.toNode();
            if (op.getOperandCount() > 1) {
                result = d.substitute(op);
            } else {
                result = d.substitute(op.getLeft());
            }
        }
        return result;
    }

    protected boolean isDefined(Expression info) {
        return variables.get(info.getText()) != null;
    }

    @Override
    public String toString() {
        return toNode().format();
    }
}
