/*
 * Checks numeric integration of parsed terms against closed-form values. Each case parses a term
 * with UnivariateFunction.parse and integrates it with the shared Integrator.DEFAULT over [a, b].
 * A result of NaN is expected wherever the interval covers points where the function is undefined.
 * The arc length function built from the same integrator is checked the same way.
 */
package org.valmebex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IntegratorTest {

	private static double integrate(String term, double a, double b) throws Exception {
		// The term is parsed again on every call, so each case integrates its own function object.
		return Integrator.DEFAULT.integrate(UnivariateFunction.parse(term), a, b);
	}

	@Test
	public void integratesByRefiningWhereNeeded() throws Exception {
		assertEquals(2, integrate("sin(x)", 0, Math.PI), 1e-9);
		// the slope of sqrt is infinite at 0, so only the left end is refined deeply
		assertEquals(2.0 / 3, integrate("sqrt(x)", 0, 1), 1e-6);
		// An empty interval with a equal to b must give exactly zero, hence the tolerance of 0.
		assertEquals(0, integrate("x^2", 2, 2), 0);
	}

	@Test
	public void isUndefinedWhereTheFunctionIs() throws Exception {
		assertTrue(Double.isNaN(integrate("sqrt(x)", -1, 1)));
		assertTrue(Double.isNaN(integrate("1/x", -1, 1)));
	}

	@Test
	public void arcLengthIsSignedFromZero() throws Exception {
		// the arc length tool: length of x^2 from 0, through the CAS derivative 2x
		UnivariateFunction length = UnivariateFunction.arcLength(UnivariateFunction.parse("x^2"));
		// For y = x^2 the length integrand is sqrt(1 + 4x^2); its integral from 0 to 1 is (2√5 +
		// ln(2 + √5))/4 ≈ (4.4721 + 1.4436)/4 ≈ 1.4789.
		double exact = (2 * Math.sqrt(5) + Math.log(2 + Math.sqrt(5))) / 4;
		assertEquals(exact, length.value(1), 1e-8);
		assertEquals(-exact, length.value(-1), 1e-8);
	}
}
