/*
 * Rewrites each exponential factor exp(n/d) of a Definition's body as exp(real part) times cos(z)
 * plus or minus i sin(z), where z is the imaginary part of n/d. splitComplex splits the numerator
 * and the denominator through splitSide, stores the result with setBody, and then recurses into
 * every stored variable definition. One instance, with its knownCases list, serves both sides of
 * one body. That lets angles that differ only in sign share one stored form. expandTrig separately
 * rewrites trig and hyperbolic calls into exp form using the IDENTITIES table.
 */
package org.valmebex.ui;

public final class ComplexSplitter {

    /**
     * Name/expression pairs read two at a time by expandTrig; each expression is written in x,
     * which is bound to the call's operand.
     */
    private static final String[] IDENTITIES = {
        "sin", "1/2 i exp(-i x) - 1/2 i exp(i x)",
        "cos", "exp(-i x)/2 + exp(i x)/2",
        "tan", "(i * (exp(-i x)-exp(i x)))/(exp(-i x)+exp(i x))",
        "log", "log(x)",
        "exp", "exp(x)",
        "sqrt", "x^0.5",
        "sinh", "1/2 (exp(x) - exp(-x))",
        "cosh", "1/2 (exp(x) + exp(-x))",
        "tanh", "(exp(2 x) - 1) / (exp(2x) + 1)"
    };
    /**
     * Angles already registered by this instance; registerCase compares each new angle, and its
     * negation, against them.
     */
    private ObjectList knownCases;

    private ComplexSplitter() {
        knownCases = new ObjectList();
    }

    /**
     * Tie-break for registerCase when the net signs cancel: counts branches that contain x with a
     * negative total degree.
     */
    private static int countNegativeXTerms(BranchSet s) {
        Branch b;
        int bad = 0, lim = s.size();
        for (int i = 0; i < lim; i++) {
            b = s.getCase(i);
            if (b.containsVariable(Expression.symbol("x")) && b.totalDegree().signum() < 0) {
                bad++;
            }
        }
        return bad;
    }

    /**
     * Splits the exponential parts of the definition, and of its variables,
     * into real and imaginary parts.
     */
    public static Definition splitComplex(Definition user) {
        RationalFunction v = new RationalFunction();
        // A fresh instance per body, so the recursive calls below keep separate knownCases lists.
        ComplexSplitter it = new ComplexSplitter();
        v.add(it.splitSide(user, user.getBody().getNumerator()));
        v.divide(it.splitSide(user, user.getBody().getDenominator()));
        user.setBody(v);
        // The map is read after setBody, whose normalization may already have dropped variables
        // the new body no longer uses.
        ObjectMap vm = user.getVariables();
        Definition userCase;
        String name;
        int lim = vm.size();
        for (int i = 0; i < lim; i++) {
            name = (String) vm.keyAt(i);
            userCase = (Definition) vm.valueAt(i);
            userCase = splitComplex(userCase);
            vm.put(name, userCase);
        }
        return user;
    }

    /**
     * Branches with an exp part go through appendSplitTerm; any other branch is added unchanged,
     * and the sum of all branches is returned.
     */
    private RationalFunction splitSide(Definition user, BranchSet b) {
        RationalFunction n = new RationalFunction();
        RationalFunction part1;
        Branch branch, rest;
        for (int i = 0; i < b.size(); i++) {
            branch = b.getCase(i);
            rest = branch.copyWithoutLog();
            part1 = branch.getExpPart();
            if (part1 != null) {
                appendSplitTerm(user, rest, part1.getNumerator(), part1.getDenominator(), n);
            } else {
                n.add(RationalFunction.fromProduct(branch));
            }
        }
        return n;
    }

    /**
     * Binary operations are rebuilt from expanded operands; a one-operand call found in IDENTITIES
     * is replaced, so cos(y) becomes exp(-i y)/2 + exp(i y)/2. Anything else is returned as it is.
     */
    public static Expression expandTrig(Expression info) {
        if (info.isOperation()) {
            Operation operation = (Operation) info;
            String v = info.getText();
            if (operation.getOperandCount() == 2) {
                info = new Operation(v,
                    expandTrig(operation.getLeft()),
                    expandTrig(operation.getRight()));
            } else {
                String[] trig = IDENTITIES;
                int i = 0;
                while (i < trig.length) {
                    String fx = trig[i++];
                    String expr = trig[i++];
                    if (fx.equals(v) && operation.getOperandCount() == 1) {
                        info = ExpressionParser.compile(expr,
                            "x", expandTrig(operation.getLeft()));
                        return info;
                    }
                }
            }
        }
        return info;
    }

    private void appendSplitTerm(Definition user, Branch branch,
        BranchSet n, BranchSet d, RationalFunction result) {
        RationalFunction numer, denom = null;
        RationalFunction[] split = splitRealImag(n, d);
        numer = split[0];
        denom = split[1];
        // registerCase may negate denom in place; a = -1 then gives cos(-z) - i sin(-z)... which
        // equals cos(z) + i sin(z) for the original angle, so a stored angle y and a new angle -y
        // reuse one sine/cosine pair.
        boolean negated = registerCase(denom);
        // Variable symbols are expanded back into their expressions so the angle is
        // self-contained.
        Expression argument = user.substitute(denom.toExpression());
        Expression sinz;
        // With a zero imaginary part, cos 0 = 1 and sin 0 = 0, so only the real exponential factor
        // is kept.
        if (!denom.isZero()) {
            sinz = ExpressionParser.compile("a i sin(z) + cos(z)", "z", argument, "a", negated ? Fraction.MINUS_ONE : Fraction.ONE);
            RationalFunction ff = new RationalFunction();
            ff.add(RationalFunction.fromProduct(branch));
            ff.multiply(RationalFunction.fromProduct(Branch.fromRational(numer)));
            // user.toEquation turns sin and cos into tagged symbols registered in user's variable
            // map.
            ff.multiply(user.toEquation(sinz));
            result.add(ff);
        } else {
            RationalFunction ff = new RationalFunction();
            ff.add(RationalFunction.fromProduct(branch));
            ff.multiply(RationalFunction.fromProduct(Branch.fromRational(numer)));
            result.add(ff);
        }
    }

    /**
     * Only a branch whose exponent of i is exactly one counts as imaginary, and it is stored with
     * i divided out; every other branch goes to reals unchanged.
     */
    private static void partitionTerms(BranchSet source, BranchSet imags, BranchSet reals) {
        for (int i = 0, lim = source.size(); i < lim; i++) {
            Branch x = source.getCase(i);
            if (x.getExpPart() != null) {
                throw new IllegalStateException("Not Implemented");
            }
            if (x.containsVariable(Expression.IMAGINARY)
                && x.exponentOf(Expression.IMAGINARY).equals(Fraction.ONE)) {
                x = x.copy().multiply(Branch.fromExpression(Expression.IMAGINARY).inverse());
                imags.appendAll(BranchSet.fromBranch(x));
            } else {
                reals.appendAll(BranchSet.fromBranch(x));
            }
        }
    }

    /**
     * @return the real and imaginary parts of n/d
     */
    private static RationalFunction[] splitRealImag(BranchSet n, BranchSet d) {
        RationalFunction v0, v1;
        BranchSet nI = new BranchSet();
        BranchSet nR = new BranchSet();
        BranchSet dI = new BranchSet();
        BranchSet dR = new BranchSet();
        partitionTerms(n, nI, nR);
        partitionTerms(d, dI, dR);
        // Real part (ac + bd)/(c² + d²) for n = a + bi, d = c + di; for (1+2i)/(3+4i) this gives
        // (3 + 8)/(9 + 16) = 11/25.
        BranchSet aR = new BranchSet();
        aR.appendAll(nR);
        aR.multiply(dR);
        BranchSet aI = new BranchSet();
        aI.appendAll(nI);
        aI.multiply(dI);
        aR.appendAll(aI);
        BranchSet aD = new BranchSet();
        aD.appendAll(dR);
        aD.multiply(dR);
        BranchSet aI2 = new BranchSet();
        aI2.appendAll(dI);
        aI2.multiply(dI);
        aD.appendAll(aI2);
        v0 = RationalFunction.fromTerms(aR);
        v0.divide(RationalFunction.fromTerms(aD));
        BranchSet bI = new BranchSet();
        bI.appendAll(nI);
        bI.multiply(dR);
        BranchSet bR = new BranchSet();
        bR.appendAll(nR);
        bR.multiply(dI);
        bR.addBranch(Branch.fromExpression(Fraction.MINUS_ONE));
        bI.appendAll(bR);
        v1 = RationalFunction.fromTerms(bI);
        v1.divide(RationalFunction.fromTerms(aD));
        return new RationalFunction[]{v0, v1};
    }

    /**
     * Puts u into the canonical sign for this instance, possibly negating it in place, and returns
     * whether it was negated.
     */
    public boolean registerCase(RationalFunction u) {
        RationalFunction neg = u.negate();
        RationalFunction w;
        // A stored match keeps u as it is; a stored negation flips u to that stored form.
        for (int i = 0; i < knownCases.size(); i++) {
            w = (RationalFunction) knownCases.get(i);
            if (w.equivalentTo(u)) {
                return false;
            } else if (w.equivalentTo(neg)) {
                u.multiply(RationalFunction.fromExpression(Fraction.MINUS_ONE));
                return true;
            }
        }
        // For a new angle, a negative sum of numerator and denominator net signs forces negation.
        // On a zero sum, any x-term with negative degree forces it.
        int angle = u.getNumerator().netSign() + u.getDenominator().netSign();
        boolean negated = false;
        if (angle < 0 || (angle == 0 && (countNegativeXTerms(u.getNumerator()) + countNegativeXTerms(u.getDenominator())) > 0)) {
            u.multiply(RationalFunction.fromExpression(Fraction.MINUS_ONE));
            negated = true;
        }
        // The possibly negated u is stored, so later angles are compared against the normalized
        // form.
        knownCases.add(u);
        return negated;
    }
}
