/*
 * Real functions of one variable, built by parsing text or by wrapping another function, with
 * lazily cached derivative and antiderivative. Function objects that have an expression string can
 * be combined symbolically. Functions without one fall back to numeric wrappers. isParsable and
 * toString both probe expression(), whose default throws UnsupportedOperationException, so only
 * subclasses that override it count as parsable.
 */
package org.valmebex.ui;

public abstract class UnivariateFunction implements Cloneable {

    /**
     * Falls back to the input unchanged when the CAS returns null, so the result is always a
     * usable expression string.
     */
    private static String simplify(String s) {
        // Only r[0] is used; a null reply keeps s as it is.
        String[] r = CasWorker.compute("SIMPLIFY", s, "x");
        return (r != null) ? r[0] : s;
    }

    public static UnivariateFunction parse(String expr)
            throws FunctionParseException {
        RealFunction expr2 = RealFunction.parse(expr);
        // The variable named "x" becomes the argument, and the parsed variables are kept as the
        // function's constants.
        return new ExpressionFunction(expr2.getVariables(), expr2, expr2
                .getVariable("x"));
    }

    public static UnivariateFunction parseComponent(String expr, boolean imag)
            throws FunctionParseException {
        ComplexFunction expression = ComplexFunction.parse(expr);
        // The same complex expression gives either part, chosen by the imag flag.
        return new ComplexPartFunction(expression.getVariables(), expression,
                expression.getVariable("x"), imag);
    }

    public static UnivariateFunction arcLength(UnivariateFunction function) {
        // Arc length is the antiderivative of an ArcLengthFunction built from the given function,
        // so it shares the integral caching below.
        return new ArcLengthFunction(function).antiderivative();
    }

    public static Term parseTerm(String expr) throws FunctionParseException {
        RealFunction function = RealFunction.parse(expr);
        // Unlike parse, no variable is picked out as the argument.
        return new Term(function, function.getVariables());
    }

    /**
     * A symbolic result is built only when the function and both derivatives have expressions;
     * otherwise curvature is evaluated numerically per point.
     */
    public static UnivariateFunction curvature(UnivariateFunction function) {
        try {
            UnivariateFunction firstDerivative = function.derivative();
            UnivariateFunction secondDerivative = firstDerivative.derivative();
            if (function.isParsable() && firstDerivative.isParsable()
                    && secondDerivative.isParsable()) {
                // Signed curvature f''/(1+f'^2)^1.5, e.g. at a minimum where f'=0 and f''=2 the
                // value is 2.
                return parse("("
                        + simplify(secondDerivative.expression())
                        + ")/(1+("
                        + simplify(firstDerivative.expression())
                        + ")^2)^1.5");
            } else {
                return new CurvatureFunction(function);
            }
        } catch (FunctionParseException exc) {
            // Parse failures leave as unchecked exceptions, so callers need no checked handler.
            throw new RuntimeException(exc);
        }
    }

    /**
     * One shared zero-length array, so the no-argument constructor never leaves constants null.
     */
    private static final NamedValue[] EMPTY_CONSTANTS = new NamedValue[0];

    private final NamedValue[] constants;

    /**
     * Filled lazily on first request; subclasses may fill them with their own symbolic or exact
     * results.
     */
    protected UnivariateFunction derivativeCache, integralCache;

    public UnivariateFunction() {
        this.constants = EMPTY_CONSTANTS;
    }

    public UnivariateFunction(NamedValue[] constants) {
        // The array is stored as given and not copied; getConstants returns that same reference.
        this.constants = constants;
    }

    public abstract double value(double x);

    public String expression() {
        throw new UnsupportedOperationException("Function is not parsable!");
    }

    public UnivariateFunction derivative() {
        // The numeric fallback is used only when no subclass has filled the cache first, and it is
        // built once per instance.
        if (derivativeCache == null)
            derivativeCache = new NumericDerivative(this);
        return derivativeCache;
    }

    /**
     * Parsable means expression() returns without throwing UnsupportedOperationException.
     */
    public boolean isParsable() {
        boolean parsable = false;
        try {
            // Only an UnsupportedOperationException counts as not parsable; any other exception
            // still propagates to the caller.
            expression();
            parsable = true;
        } catch (UnsupportedOperationException e) {
        }
        return parsable;
    }

    public NamedValue[] getConstants() {
        return this.constants;
    }

    public double evaluate(double val) {
        return value(val);
    }

    public UnivariateFunction antiderivative() {
        // Integrating an Integral keeps its lower bound; any other function is integrated from 0.
        if (this.integralCache == null)
            this.integralCache = new Integral(this,
                    (this instanceof Integral) ? ((Integral) this).lowerBound : 0.0);
        return this.integralCache;
    }

    /**
     * Functions without an expression print as "?".
     */
    public String toString() {
        try {
            return expression();
        } catch (UnsupportedOperationException e) {
        }
        return "?";
    }

}
