/*
 * Calls CasWorker.compute on one-variable terms and checks the first result string for simplify,
 * differentiate and integrate rules. It also checks the null that marks an integral with no result
 * and the list of roots from SOLVE. check walks a table of term and expected-result pairs, so
 * adding a rule means adding a row.
 */
package org.valmebex.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * The CAS as the derivative, antiderivative, curvature tools and the value table call it:
 * CasWorker.compute(operation, term, "x"). Each row is a rule of its own.
 */
public class CasTest {

	/**
	 * Only result[0] is compared. The message names the operation and the term, so a failing row
	 * can be told apart from the others in its table.
	 */
	private static void check(String operation, String[][] table) {
		for (String[] row : table) {
			String[] result = CasWorker.compute(operation, row[0], "x");
			assertEquals(operation + " " + row[0], row[1], result[0]);
		}
	}

	@Test
	public void simplifies() {
		check("SIMPLIFY", new String[][] {
				// a constant exponent stays as it is
				{ "x^2", "x^2" },
				// polynomial division cancels the common factor
				{ "(x^2-1)/(x-1)", "x+1" },
				// trig functions are split through exp(i x) and joined back
				{ "sin(x)^2+cos(x)^2", "1" },
				// exp(k pi i) becomes a power of -1
				{ "exp(i pi)/(x+1)", "-1/(x+1)" },
				// exp(k log a) becomes a^k
				{ "exp(2 log(x))", "x^2" },
				// equal sub-definitions are merged
				{ "sqrt(x+1)-sqrt(1+x)", "0" },
				// powers of i add up: i^(-3) is i
				{ "i^(-3/2) i^(-3/2)", "i" },
				// an even power too large for an int
				{ "i^4294967296", "1" },
				// a log over a denominator with x stays in the exponent
				{ "exp(log(x)/(x+1))", "exp(log(x)/(x+1))" },
				// a sign after * negates the whole bracket and not the term after it
				{ "2*-(x^2+x+1)", "-2*x^2-2*x-2" },
				{ "2*-3+4", "-2" },
				// scientific notation
				{ "1.5E3 x", "1500*x" },
		});
	}

	@Test
	public void differentiates() {
		check("DIFFERENTIATE", new String[][] {
				// product and power rule
				{ "x^2", "2*x" },
				// quotient rule
				{ "1/x", "-1/x^2" },
				// a function of x as exponent goes through exp(x log x)
				{ "x^x", "exp(x*log(x))+log(x)*exp(x*log(x))" },
				// a unary function with its inner derivative
				{ "sin(2x)", "2*cos(2*x)" },
				// the derivative of exp lands in the exponent part
				{ "exp(2x)", "2*exp(2*x)" },
		});
	}

	@Test
	public void integrates() {
		check("INTEGRATE", new String[][] {
				// power rule
				{ "x^2", "x^3/3" },
				// a term without x gets a factor x
				{ "5", "5*x" },
				// polynomial times exp(a x)
				{ "x^2 exp(x)", "x^2*exp(x)-2*x*exp(x)+2*exp(x)" },
				// quadratic denominator
				{ "1/(x^2+1)", "atan(x)" },
				// linear denominator
				{ "1/x", "log(x)" },
				// log of a linear term
				{ "log(2x+1)", "(log(2*x+1)+2*x*log(2*x+1)-2*x)/2" },
				// trig through exp(i x) and back
				{ "sin(x)", "-cos(x)" },
		});
	}

	@Test
	public void leavesUnknownIntegralToTheNumericFallback() {
		// A null first entry, not an exception, is how compute reports that it found no closed
		// form.
		assertNull(CasWorker.compute("INTEGRATE", "exp(x^2)", "x")[0]);
		// a non-linear exponent over two exponentials
		assertNull(CasWorker.compute("INTEGRATE", "exp(x^2)/(exp(x)+exp(-x))", "x")[0]);
	}

	@Test
	public void solvesAnEquation() {
		// SOLVE returns every root as its own entry, 2 then -2 for x^2 = 4, and assertArrayEquals
		// also fixes the length at two.
		assertArrayEquals(new String[] { "2", "-2" }, CasWorker.compute("SOLVE", "x^2=4", "x"));
	}
}
