package org.valmebex.ui;

/**
 * Symbolic operations on terms given as strings.
 */
public final class CasFunctions {
	/**
	 * Exceptions are not wrapped here, unlike the other operations.
	 */
	static String simplify(String term) {
		Expression exp = ExpressionParser.compile(term);
		return ComplexSplitter.splitComplex(Definition.create(ComplexSplitter.expandTrig(exp))).toNode().format();
	}

	/**
	 * @param term
	 * @param variable
	 *            the variable of integration
	 * @return integral or null if failing
	 * @throws CasException
	 *             wrapping exceptions of library
	 */
	static String integrate(String term, String variable) throws CasException {
		try {
			Definition def = Definition.create(ComplexSplitter
				.expandTrig(ExpressionParser.compile(term)));
			// On success the result is read back from def, so def must be the object passed to
			// integrate.
			if (Calculus.integrate(def, Expression.symbol(variable)) == false)
				return null;
			else {
				return
					ComplexSplitter.splitComplex(def).toNode().format();
			}
		} catch (Exception e) {
			throw new CasException(term, "unknown problem in integrate()", e);
		}
	}

	/**
	 * Any failure while simplifying keeps the parsed tree, but parse errors still propagate.
	 */
	private static Expression simplifyTree(String string) {
		Expression res = ExpressionParser.compile(string);
		try {
			res = ComplexSplitter.splitComplex(Definition
				.create(ComplexSplitter.expandTrig(res))).toNode();
		} catch (Throwable e) {
		}
		return res;
	}

	/**
	 * Solves lhs = rhs for the given variable, first as parsed, then
	 * simplified.
	 * 
	 * @param lhs
	 * @param rhs
	 * @param variable
	 * @return roots in java array
	 * @throws CasException
	 */
	static String[] solve(String lhs, String rhs, String variable)
			throws CasException {
		try {
			// Solves (lhs)-(rhs) = 0. The brackets keep signs: x and a+b give (x)-(a+b).
			String equation = differenceForm(lhs, rhs);
			Expression result;
			// First try as parsed, then simplified. The first non-empty root list wins.
			for (int i = 0; i < 2; i++) {
				boolean trySimplify = (i == 1);
				result = trySimplify ? simplifyTree(equation)
					: ExpressionParser.compile(equation);
				String[] roots = SymbolicSolver.solveToStrings(result,
					Expression.symbol(variable));
				if (roots != null && roots.length > 0)
					return roots;
			}
			// Caught below and wrapped in a CasException like every other failure.
			throw new UnsupportedOperationException("no solutions found.");
		} catch (Exception e) {
			throw new CasException(lhs + " = " + rhs, "unknown problem in solve()", e);
		}
	}

	/**
	 * @param term
	 *            the to be differentiated term, cannot be null
	 * @param variable
	 * @return derivative or null
	 * @throws CasException
	 *             wrapping exceptions of library
	 */
	static String differentiate(String term, String variable) throws CasException {
		try {
			Expression diff = Calculus.derive(ExpressionParser.compile(term),
				Expression.symbol(variable));
			// A null derivative is passed on as null.
			if (diff != null) {
				return Definition.create(diff).toString();
			} else
				return null;
		} catch (Exception e) {
			throw new CasException(term, "unknown problem in differentiate()", e);
		}
	}

	public static String differenceForm(String one, String two) {
		return "(" + one + ")-" + "(" + two + ")";
	}

}
