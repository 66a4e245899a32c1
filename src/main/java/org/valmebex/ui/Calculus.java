/*
 * Differentiates and integrates expressions symbolically, where a Definition body is held as a
 * RationalFunction: numerator and denominator sums of product Branches. integrate divides each
 * numerator term by the common denominator. It sends the result to integrateTerm when the
 * denominator is free of x, and otherwise to integrateQuadraticExp, which falls back to
 * integrateRationalQuadratic. The pieces are summed and written back only if every term succeeded.
 * splitAtVariable recovers a and b of a linear argument a·x + b for the power, logarithm and
 * exponential patterns. derive recurses over the expression tree and fills RULES templates through
 * ExpressionParser.compile.
 */
package org.valmebex.ui;

public class Calculus
{

	/**
	 * Operator/template pairs that derive reads two entries at a time, so the length must stay
	 * even and the first match wins. Unary templates use x for the argument and x' for its
	 * derivative; binary ones use a, b and a', b'. The ^ entry is the general power rule a^(b-1)(b
	 * a' + a log(a) b'), which also covers constant exponents once b' is 0.
	 */
	private static final String[] RULES = new String[]{"+", "a' + b'",
		"-", "a' - b'",
		"*", "a * b' + b * a'",
		"/", "(a' b - b' a) / (b^2)",
		"^", "a ^ (b - 1) * (b * a' + a * log(a)* b')",
		"sin", "x' cos(x)",
		"cos", "x' * (-sin(x))",
		"tan", "(2 x') / (cos(2 x) + 1)",
		"asin", "x' / sqrt(1 - x^2)",
		"acos", "-x' / sqrt(1 - x^2)",
		"atan", "x' / (x^2 + 1)",
		"abs", "(x * x') / abs(x)",
		"sqrt", "x' / (2 sqrt(x))",
		"log", "x' / x",
		"exp", "x' exp(x)",
		"cosh", "x' sinh(x)",
		"sinh", "x' cosh(x)",
		"tanh", "(4 x' cosh(x)\u00b2) / (cosh(2 x) + 1)\u00b2"
	};

	/*
	* Tries to integrate a single product term.
	*/
	private static RationalFunction integrateTerm(Definition def, Branch termNum, Expression x)
	{
		// Null signals failure; integrate gives up on the whole body when any term yields null.
		RationalFunction result = null;

		// Taken when some factor refers to a Definition variable whose resolved body mentions x; a
		// plain product in x goes to the else branch.
		if (containsVariable(def, RationalFunction.fromProduct(termNum), x))
		{
			// There are terms like "log(c*x+d)" in the Def, so search for them...

			// Check if, we have something like f(a*x+b)*g(x)
			// Search for the function with form "a*x+b" 

			Expression fName = null;

			Fraction exponent;

			// Power of a bare x factor, or 0 when x is not a factor, so the power case below can
			// demand that there is no bare x.
			if (termNum.usesVariable(x))
			{
				exponent = termNum.exponentOf(x);
			}
			else
			{
				exponent = Fraction.ZERO;
			}

			Branch newExpression = new Branch();
			// A factor whose operand is a defined variable becomes fName, and a second such factor
			// makes the pattern ambiguous, so the method returns null. A bare x factor is skipped
			// because its power is already in exponent. Everything else is an x-free multiplier
			// that is restored at the end.
			for (int j = 0; j < termNum.size(); j++)
			{
				Operation op = termNum.getTerm(j);
				Expression operatorArgument = op.getLeft();
				if (def.isDefined(operatorArgument))
				{
					if (fName != null)
					{
						return null;
					}
					fName = operatorArgument;
				}
				else if (!operatorArgument.equals(x))
				{
					newExpression.addTerm(op);
				}
			}

			if (fName == null)
			{
				return null; // There is no function with form "a*x+b"
			}

			Fraction fExponent = termNum.exponentOf(fName);

			// The variable's body must be linear in x, split as a·x + b, or the term cannot be
			// integrated.
			RationalFunction variable = def.toEquation(def.resolve(fName));

			RationalFunction poly[] = splitAtVariable(variable, x);
			if (poly == null)
			{
				return null;
			}
			RationalFunction a = poly[0];
			RationalFunction b = poly[1];
			if (!def.hasOperator(fName, "log"))
			{
				// Case (a x + b)^n with no extra x factor, using the reverse chain rule; a = 3, b
				// = 1, n = 2 gives (1 + 3x)^3 / 9.
				if (!def.isFreeVariable(fName) || !exponent.equals(Fraction.ZERO))
				{
					return null;
				}
				// Pattern is: (a*x+b)^n; a,b,n are free variables

				Expression preimage = ExpressionParser.compile(
						"(b+a*x)^(1+n)/(a+a*n)",
						"a", a.toExpression(),
						"b", b.toExpression(),
						"n", fExponent);
				result = def.toEquation(preimage);
			}
			else
			{
				// The logarithm is only handled to the first power, times x^exponent.
				if (!fExponent.equals(Fraction.ONE))
				{
					return null;
				}
				result = integrateLogPower(def, exponent, a, b, x);
			}
			if (result != null)
			{
				result.multiply(RationalFunction.fromProduct(newExpression));
			}
		}
		else
		{
			result = new RationalFunction();
			RationalFunction expPart = termNum.getExpPart();
			// A null exponent here means x is not a factor, which the checks below rely on.
			Fraction exponent = termNum.exponentOf(x);
			// An exponential whose exponent depends on x through a Definition variable is not
			// handled.
			if (containsVariable(def, expPart, x))
			{
				result = null;
			}
			else if (expPart != null && expPart.containsVariable(x)) // Pattern #3
			{
				if (exponent == null)
				{
					exponent = Fraction.ZERO;
				}
				// x^n times an exponential needs n to be a non-negative integer, because the
				// result is a finite sum from repeated integration by parts.
				if (exponent.isFraction() || exponent.signum() < 0)
				{
					return null;
				}
				RationalFunction poly = expPart;
				// The exponent must be linear in x over an x-free denominator; a is its slope.
				if (!poly.getDenominator().containsVariable(x) && poly.getNumerator().hasTermWithExponent(x,
				                                                                                          Fraction.ONE, Fraction.ONE))
				{
					RationalFunction a = poly.coefficientOf(x, Fraction.ONE);
					int n = exponent.getNumerator().intValue();
					RationalFunction functionOfX = RationalFunction.fromProduct(Branch.fromRational(poly));
					ExactInteger k = ExactInteger.ONE;
					// Sums F·x^(m-1)·k/a^i over m = n..0 with alternating sign, where F is the
					// factor built from poly, i = n - m + 1, and k = n!/m! when used. After the
					// multiply by x below, n = 2 gives F x²/a − 2F x/a² + 2F/a³.
					for (int m = n; m >= 0; m--)
					{
						int i = n - m + 1;
						RationalFunction algebraicFactor = functionOfX.copy();
						Operation powerOfX = new Operation("^", x, Fraction.of(m - 1));
						algebraicFactor.multiply(RationalFunction.fromExpression(powerOfX));
						algebraicFactor.multiply(RationalFunction.fromFraction(Fraction.of(k)));
						if (i % 2 == 0)
						{
							algebraicFactor.multiply(RationalFunction.fromFraction(Fraction.MINUS_ONE));
						}
						// k is updated after use; at m = 0 it becomes 0 but is not read again.
						k = k.multiply(ExactInteger.valueOf(m));
						for (int j = 0; j < i; j++)
						{
							algebraicFactor.divide(a);
						}
						result.add(algebraicFactor);
					}
					// Starting one power lower lets this single multiply turn each x^(m-1) into
					// x^m while the m = 0 term ends at x^0.
					result.multiply(RationalFunction.fromExpression(x));
					// Divides x^n out of the term, leaving the coefficient that multiplies the
					// sum.
					Branch algebraicFactor = termNum.copyWithoutLog();
					Branch c = Branch.fromExpression(new Operation("^", x, exponent)).inverse();
					algebraicFactor = algebraicFactor.multiply(c);
					result.multiply(RationalFunction.fromProduct(algebraicFactor));
				}
				else
				{
					result = null;
				}
			}
			else
			{
				// x does not occur, so a constant term c integrates to c·x.
				if (exponent == null)
				{
					result.add(RationalFunction.fromProduct(termNum));
					// Pattern #1, only (not multiplied by log(x))
					result.multiply(RationalFunction.fromExpression(x));
				}
				else
				{
					// Pattern #2
					Expression a = new Operation("^", x, exponent.add(Fraction.ONE));
					// Power rule x^(e+1)·(term / x^e)/(e+1); 6x^2 becomes x^3·6/3 = 2x^3.
					result.add(RationalFunction.fromExpression(a));
					Branch b = Branch.fromExpression(new Operation("^", x, exponent));
					b = termNum.multiply(b.inverse());
					result.multiply(RationalFunction.fromProduct(b));
					result.divide(RationalFunction.fromFraction(exponent.add(Fraction.ONE)));
				}
			}
		}
		return result;
	}


	private static RationalFunction integrateLogPower(Definition def,
	                                                  Fraction log_exponent, RationalFunction a, RationalFunction b,
	                                                  Expression x)
	{
		// Builds the antiderivative of x^n log(a x + b) from a b^(n+1) log term, an x^(n+1) log
		// term and a polynomial sum over h = 0..n. For n = 0 these give b log(a x + b)/a + x log(a
		// x + b) − x, which is ((a x + b)/a) log(a x + b) − x.
		RationalFunction result;
		// Now integrate pattern x^n * log(a*x+b); a, b are arbitrary terms, n a non-negative integer
		if (log_exponent.isFraction() || log_exponent.signum() < 0)
		{
			result = null;
		}
		else
		{
			Expression aExp = a.toExpression();
			Expression bExp = b.toExpression();
			int n = log_exponent.getNumerator().intValue();
			result = new RationalFunction();
			RationalFunction integ;
			Expression preimage;

			// f is −1 when n is odd, matching the sign of −(−b)^(n+1).
			double sign = (n + 1) % 2 == 0 ? -1.0 : 1.0;
			preimage = ExpressionParser.compile("f (b^(n + 1) log(a x + b)) / ((n + 1) a^(n + 1))", "a", aExp, "b", bExp, "n",
					log_exponent, "f", Fraction.valueOf(sign), "x", x);
			integ = def.toEquation(preimage);
			result.add(integ);

			preimage = ExpressionParser.compile("(x^(n + 1) log(a x + b)) / (n + 1)", "a", aExp, "b", bExp, "n",
					log_exponent, "x", x);
			integ = def.toEquation(preimage);
			result.add(integ);

			for (int i = 0; i <= n; i++)
			{
				// The sign is −1 when n − h is even, so the h = n term is always −x^(n+1)/(n+1)².
				sign = (n - i) % 2 == 0 ? -1.0 : 1.0;
				preimage = ExpressionParser.compile("f (b^(n - h) x^(h + 1)) / ((h + 1) (n + 1) a^(n - h))",
						"a", aExp, "b", bExp, "n", log_exponent, "h", Fraction.of(i),
						"f", Fraction.valueOf(sign),
						"x", x);
				integ = def.toEquation(preimage);
				result.add(integ);
			}
		}
		return result;
	}


	private static boolean containsVariable(Definition def, RationalFunction rationalFunction, Expression x)
	{
		// Only dependence through Definition variables counts, and a bare x is not looked at, so
		// with no variables the answer is false.
		if (!def.hasVariables())
		{
			return false;
		}
		BranchSet number = rationalFunction.getNumerator();
		if (containsVariableIn(def, number, x))
		{
			return true;
		}
		BranchSet denominator = rationalFunction.getDenominator();
		if (containsVariableIn(def, denominator, x))
		{
			return true;
		}
		return false;
	}

	private static boolean containsVariableIn(Definition def, BranchSet number, Expression x)
	{
		int size = number.size();
		for (int i = 0; i < size; i++)
		{
			// A factor counts when its left operand resolves to a definition whose expression
			// contains x's symbol text; exponential parts are searched recursively.
			Branch branch = number.getCase(i);
			for (int k = 0; k < branch.size(); k++)
			{
				Operation op = branch.getTerm(k);
				Expression leftOperand = op.getLeft();
				if (def.resolve(leftOperand) != null)
				{
					// Wraps the resolved variable to search it for x
					Operation tmp = new Operation("sin", def.resolve(leftOperand));
					if (tmp.containsSymbol(x.getText()))
					{
						return true;
					}
				}
			}
			RationalFunction exponentiated = branch.getExpPart();
			if (exponentiated != null && containsVariable(def, exponentiated, x))
			{
				return true;
			}
		}
		return false;
	}

	/*
	* Integrates def
	*/
	public static boolean integrate(Definition def, Expression x)
	{
		// Stays false on every early return, so a failure leaves the body unchanged.
		boolean lastChangeWasInt = false;

		RationalFunction result = new RationalFunction();
		RationalFunction rewriteFrom = def.getBody();

		BranchSet nom = rewriteFrom.getNumerator();
		BranchSet denom = rewriteFrom.getDenominator();

		int sumIndex = 0;
		int sumMax = nom.size();
		while (sumIndex < sumMax)
		{
			Branch termNum = nom.getCase(sumIndex);

			// Each numerator term is divided by the whole denominator, and the quotient's
			// numerator terms are integrated one by one over the quotient's denominator.
			RationalFunction rf = RationalFunction.fromProduct(termNum);
			rf.divide(RationalFunction.fromTerms(denom));
			BranchSet rfNum = rf.getNumerator();
			BranchSet rfDen = rf.getDenominator();

			int rfNumIndex = 0;
			int rfNumMax = rfNum.size();
			while (rfNumIndex < rfNumMax)
			{
				// A denominator in x goes to integrateQuadraticExp only when the dependence is
				// direct. Dependence through a Definition variable, in the denominator or in the
				// current term, makes the method give up.
				if (rfDen.containsVariable(x) || containsVariable(def, RationalFunction.fromTerms(rfDen), x))
				{
					if (containsVariable(def, RationalFunction.fromTerms(rfDen), x)
					    || containsVariable(def, RationalFunction.fromProduct(rfNum.getCase(rfNumIndex)), x))
					{
						return lastChangeWasInt;
					}

					Expression integralExp = integrateQuadraticExp(rfNum.getCase(rfNumIndex), rfDen, x);
					if (integralExp == null)
					{
						return lastChangeWasInt;
					}
					RationalFunction integral = def.toEquation(integralExp);
					result.add(integral);
				}
				else
				{
					Branch term = rfNum.getCase(rfNumIndex);

					RationalFunction integralRF = integrateTerm(def, term, x);

					if (integralRF == null)
					{
						return lastChangeWasInt;
					}

					// The denominator is x-free here, so it stays a constant divisor of the term's
					// integral.
					integralRF.divide(RationalFunction.fromTerms(rfDen));
					result.add(integralRF);
				}

				rfNumIndex++;
			}

			sumIndex++;
		}

		def.setBody(result);
		lastChangeWasInt = true;
		return lastChangeWasInt;
	}

	/*
	* Tries to split a rational function in such a form:
	*  (a*x+b)
	*  a * x is the part where the variable in rationalFunction
	*
	* return value: array with two entries: a,b. null, if not possible
	*/
	private static RationalFunction[] splitAtVariable(RationalFunction rationalFunction, Expression x)
	{
		// a is the coefficient of x^1 and b is rf − a·x, and both must be free of x. 2x + 5 gives
		// {2, 5}, while 3x^2 + 1 leaves x in b and yields null.
		RationalFunction A = rationalFunction.coefficientOf(x, Fraction.ONE);
		RationalFunction tmp = A.copy();
		tmp.multiply(RationalFunction.fromExpression(x));

		RationalFunction B = rationalFunction.copy();
		B.subtract(tmp);

		if (A.containsVariable(x) || B.containsVariable(x))
		{
			return null;
		}

		return new RationalFunction[]{A, B};
	}

	/*
	* Integrates x^n times a factor free of x over a denominator a + b*x + c*x^2.
	*/
	private static Expression integrateRationalQuadratic(Branch exp, BranchSet denom, Expression x)
	{
		// Closed forms of ∫x^k/(a + b x + c x^2) for k = 0..4 in their own a, b, c naming, indexed
		// by the numerator's power of x.
		String integral0 = "(2 atan((b+2 c x)/sqrt(4 a c-b^2)))/sqrt(4 a c-b^2)";
		String integral1 = "(log(a+x (b+c x))-(2 b atan((b+2 c x)/sqrt(4 a c-b^2)))/sqrt(4 a c-b^2))/(2 c)";
		String integral2 = "((b^2-2 a c) atan((b+2 c x)/sqrt(4 a c-b^2)))/(c^2 sqrt(4 a c-b^2))-(b log(a+b x+c x^2))/(2 c^2)+x/c";
		String integral3 = "((b^2-a c) log(a+b x+c x^2)-(2 b (b^2-3 a c) atan((b+2 c x)/sqrt(4 a c-b^2)))/sqrt(4 a c-b^2)+c x (c x-2 b))/(2 c^3)";
		String integral4 = "((6 (2 a^2 c^2-4 a b^2 c+b^4) atan((b+2 c x)/sqrt(4 a c-b^2)))/sqrt(4 a c-b^2)-3 (b^3-2 a b c) log(a+b x+c x^2)+c x (-6 a c+6 b^2-3 b c x+2 c^2 x^2))/(6 c^4)";
		String[] integrals = new String[]{integral0, integral1, integral2, integral3, integral4};

		Expression result;

		Fraction exponent;

		if (exp.usesVariable(x))
		{
			exponent = exp.exponentOf(x);
		}
		else
		{
			exponent = Fraction.ZERO;
		}

		if (exponent.isFraction() || exponent.signum() < 0)
		{
			return null;
		}
		int log_exponent = exponent.getNumerator().intValue();

		// Local a is the x coefficient, b the x^2 coefficient, and c what remains after
		// subtracting both. The compile call maps them to the template as a ← c, b ← a, c ← b.
		RationalFunction a = denom.coefficientOf(x, Fraction.ONE);
		RationalFunction b = denom.coefficientOf(x, Fraction.TWO);
		RationalFunction c = RationalFunction.fromTerms(denom);

		RationalFunction a_ = a.copy();
		RationalFunction b_ = b.copy();
		a_.multiply(RationalFunction.fromExpression(x));
		b_.multiply(RationalFunction.fromExpression(new Operation("^", x, Fraction.TWO)));
		c.subtract(a_);
		c.subtract(b_);

		// d is the numerator term with its x^k factor cancelled, the multiplier q.
		RationalFunction d = RationalFunction.fromProduct(exp.copy().addTerm(new Operation("^", x,
		                                                                                   exponent.negate())));
		// A non-zero x^2 coefficient selects the table, and powers beyond it or a remainder still
		// in x give null.
		if (c.containsVariable(x) || !b.isZero())
		{
			if (c.containsVariable(x) || log_exponent >= integrals.length)
			{
				return null;
			}
			result = ExpressionParser.compile("q * (" + integrals[log_exponent] + ")",
					"q", d.toExpression(), "a", c.toExpression(), "b", a.toExpression(), "c", b.toExpression());
		}
		else
		{
			// A linear denominator a x + c is normalised to x + c/a, with 1/a moved into q, so
			// that x^n/(x + c) splits into a polynomial part plus (−c)^n/(x + c).
			d.divide(a);
			c.divide(a);

			RationalFunction newDenom = new RationalFunction();
			// h is the polynomial part, the sum over m = 1..n of x^m·c^(n−m)/m, negated when n − m
			// is even. For n = 1, h = −x and s = −1, so the result is q(x − c log(b(c + x))).
			for (int m = 1; m <= log_exponent; m++)
			{
				int i = log_exponent - m;
				// i = { log_exponent - 1, log_exponent - 2, ..., 0 }
				RationalFunction x__ = new RationalFunction();
				x__.add(RationalFunction.fromExpression(new Operation("^", x, Fraction.of(m))));
				for (int calls = 0; calls < i; calls++)
				{
					x__.multiply(c);
				}

				int sign = i % 2;
				if (sign == 0)
				{
					x__.multiply(RationalFunction.fromFraction(Fraction.MINUS_ONE));
				}

				x__.divide(RationalFunction.fromFraction(Fraction.of(m)));
				newDenom.add(x__);
			}
			int sign = log_exponent % 2;
			result = ExpressionParser.compile("-q * (s * a^n * (-log(b*(a + x))) + h)",
					"a", c.toExpression(),
					"n", exponent,
					"x", x,
					"h", newDenom.toExpression(),
					"q", d.toExpression(),
					"b", a.toExpression(),
					"s", sign == 0 ? Fraction.ONE : Fraction.MINUS_ONE);
		}

		return result;
	}

	/*
	* Tries to integrate a*e^(b*x+c) / (m + q*e^(b*x+d) + r*e^(-b*x+f)),
	* otherwise hands the term over to integrateRationalQuadratic.
	*
	* return value: Expression of integral, null if not possible.
	*/
	private static Expression integrateQuadraticExp(Branch exp, BranchSet denom, Expression x)
	{
		Branch expCoefficient = exp.copyWithoutLog();
		RationalFunction z = exp.getExpPart();

		Expression result;
		// Uses the exponential form when the numerator's exponential has x in its exponent;
		// otherwise the denominator is treated as a polynomial in x.
		if (z != null && z.containsVariable(x) || !denom.containsVariable(x))
		{
			if (expCoefficient.usesVariable(x))
			{
				result = null;
			}
			else
			{
				// Split the exponent of the numerator into b*x + c
				RationalFunction[] d = splitAtVariable(z, x);
				if (d == null)
				{
					return null;
				}
				RationalFunction g = new RationalFunction();
				RationalFunction fDen = null;
				RationalFunction fNom = null;
				RationalFunction[] cf_il = null;
				RationalFunction[] cf_ol = null;

				int termsCount = denom.size();
				// x-free denominator terms add up to m (g). Each x-dependent term must be an
				// x-free factor times an exponential with a linear exponent: the first is kept as
				// fDen/cf_il, the second as fNom/cf_ol, and a third gives null.
				for (int i = 0; i < termsCount; i++)
				{
					Branch term = denom.getCase(i);
					if (!term.usesVariable(x))
					{
						RationalFunction rf = RationalFunction.fromProduct(term);
						g.add(rf);
					}
					else
					{
						Branch termCopy = term.copyWithoutLog();
						RationalFunction z2 = term.getExpPart();
						if (termCopy.usesVariable(x))
						{
							return null;
						}
						RationalFunction[] d2 = splitAtVariable(z2, x);
						if (d2 == null)
						{
							return null;
						}
						if (cf_il == null)
						{
							fDen = RationalFunction.fromProduct(termCopy);
							cf_il = d2;
						}
						else if (cf_ol == null)
						{
							fNom = RationalFunction.fromProduct(termCopy);
							cf_ol = d2;
						}
						else
						{
							return null;
						}
					}
				}

				// Both exponential terms are required. After the optional swap, cf_ol must carry
				// the numerator's slope b and cf_il must carry −b, so q is the coefficient of e^(b
				// x + d) and r that of e^(−b x + f).
				if (cf_ol != null && cf_il != null)
				{
					// Swap cf_il and cf_ol if neccessary
					if (d[0].equivalentTo(cf_il[0]))
					{
						RationalFunction[] t = cf_il;
						cf_il = cf_ol;
						cf_ol = t;
						RationalFunction tmp = fNom;
						fNom = fDen;
						fDen = tmp;
					}

					if (d[0].equivalentTo(cf_ol[0]) && d[0].equivalentTo(cf_il[0].negate()))
					{
						RationalFunction a = RationalFunction.fromProduct(expCoefficient);
						RationalFunction b = d[0];
						RationalFunction c = d[1];
						RationalFunction m = g;
						RationalFunction r = fDen;
						RationalFunction q = fNom;

						result = ExpressionParser.compile("(a exp(c-d) (log(q exp(2 b x+d)+m exp(b x)+exp(f) r)-(2 m atan((2 q exp(b x+d)+m)/sqrt(4 q r exp(d+f)-m^2)))/sqrt(4 q r exp(d+f)-m^2)))/(2 b q)",
								"a", a.toExpression(), "b", b.toExpression(), "c", c.toExpression(),
								"d", cf_ol[1].toExpression(), "f", cf_il[1].toExpression(),
								"m", m.toExpression(), "r", r.toExpression(), "q", q.toExpression());
					}
					else
					{
						result = null;
					}
				}
				else
				{
					result = null;
				}
			}
		}
		else
		{
			result = integrateRationalQuadratic(exp, denom, x);
		}

		return result;
	}

	public static Expression derive(Expression expression, Expression x)
	{
		// The variable itself differentiates to 1, and any other symbol or number to 0.
		if (!expression.isOperation())
		{
			if (expression.equals(x))
			{
				return Fraction.ONE;
			}
			return Fraction.ZERO;
		}
		Operation operation = (Operation)expression;
		String operator = operation.getText();

		// Operand derivatives are computed recursively and substituted into the first matching
		// template.
		for (int i = 0; i < RULES.length; )
		{
			String operator_ = RULES[i++];
			String rule = RULES[i++];
			if (operator_.equals(operator))
			{
				Expression u = operation.getLeft();
				Expression u_ = derive(u, x);
				if (operation.getOperandCount() == 1)
				{
					return ExpressionParser.compile(rule, "x", operation.getLeft(), "x'", u_);
				}
				else
				{
					Expression v = operation.getRight();
					Expression v_ = derive(v, x);
					return ExpressionParser.compile(rule,
							"a", operation.getLeft(), "a'", u_,
							"b", operation.getRight(), "b'", v_);
				}
			}
		}
		// For an unknown unary operator f, the chain rule gives f'(u)·u', where f' is an operator
		// named by appending a prime; an unknown binary operator throws.
		if (operation.getOperandCount() != 1)
		{
			throw new IllegalArgumentException("Operator " + operator + " not exists!");
		}
		return new Operation("*", new Operation(operation.getText() + "'", operation.getLeft()),
		                     derive(operation.getLeft(), x));
	}


}
