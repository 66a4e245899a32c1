/*
 * Models one product of powers: terms holds base^exponent operations with rational exponents, and
 * expPart, when set, is the exponent of an extra factor exp(expPart). normalizeTerms, run by
 * combine, normalizeWith, raise, addTerm(Branch) and isIdentity, rewrites powers of i as powers of
 * -1, splits integer bases into their factors() with a separate sign, folds all powers of -1 into
 * at most one i^p and one (-1)^1, and merges equal bases by adding exponents. totalDegree reads
 * the rational coefficient from the whole numeric powers, so branches that differ only there count
 * as like terms. A single 0^d term marks zero; an empty branch means 1.
 */
package org.valmebex.ui;

public final class Branch {
	
	/**
	 * After normalizeTerms each base appears once with a nonzero exponent, and neither 1 nor
	 * Euler's base is kept here.
	 */
	private final ObjectList terms = new ObjectList();

	/**
	 * null means no exponential factor; normalizeTerms turns a zero expPart back into null.
	 */
	private RationalFunction expPart = null;
	
	final ObjectList pending = new ObjectList();
	
	public static Branch fromRational( final RationalFunction rational ) {
		final Branch result = new Branch();
		result.expPart = rational.copy();
		return result;
	}
	
	public static Branch fromExpression( final Expression expression ) {
		return new Branch().normalizeWith( expression );
	}
	
	private void removeTerm( final int index ) {
		terms.removeAt( index );
	}
	
	private void setTerm( final int index, final Operation term ) {
		terms.set( index, term );
	}
	
	/**
	 * Splits (-1)^exponent as (-1)^q * (-1)^extra, with q = numerator.divide(denominator) and
	 * extra = exponent - q: (-1)^extra is inserted at index and (-1)^q is returned as 1 or -1. For
	 * 3/2, q is 1, so (-1)^(1/2) is inserted and -1 is returned.
	 */
	private static int splitExponent( final ObjectList terms, final Fraction exponent, final int index ) {
		int scale = 1;
		final ExactInteger halfs = exponent.getNumerator().divide( exponent.getDenominator() );
		final Fraction extra = exponent.subtract( Fraction.of( halfs ) );
		if ( halfs.isEven() ) {
			scale = 1;
		} else {
			scale = -1;
		}
		final Operation term2 = new Operation( "^", ExactInteger.MINUS_ONE, extra );
		terms.insert( index, term2 );
		return scale;
	}

	/**
	 * Replaces every (-1)^p by at most an i^e term and a (-1)^1 term. The exponents are summed as
	 * 2p, the matching power of i; a non-whole sum stays as i^sum, while a whole sum w uses i^2 =
	 * -1, taking the sign from w/2 when w is even, or keeping i^1 and taking the sign from (w-1)/2
	 * when odd. Example: (-1)^(3/2) sums to 3, giving i^1 and (-1)^1, i.e. -i.
	 */
	private static void normalizeExponents( final ObjectList terms ) {
	
		// collect all powers of -1 as twice their exponent, i.e. as a power of i
		Fraction extra = Fraction.ZERO;
		int scale = 1;
		// Walking backwards keeps removeAt from shifting indices not yet visited.
		for ( int i = terms.size() - 1; i >= 0; i-- ) {
			final Operation term1 = (Operation) terms.get( i );
			if ( term1.getLeft().equals( ExactInteger.MINUS_ONE ) ) {
				terms.removeAt( i );
				final Fraction halfs = Fraction.TWO.multiply( (Fraction) term1.getRight() );
				extra = extra.add( halfs );
			}
		}
		
		if ( !extra.equals( Fraction.ZERO ) ) {
			ExactInteger whole = extra.getNumerator().divide( extra.getDenominator() );
			final Fraction remainder = extra.subtract( Fraction.of( whole ) );
			if ( remainder.signum() != 0 ) {
				whole = ExactInteger.ZERO;
			} else {
				extra = remainder;
			}
			
			if ( whole.signum() != 0 ) {
				if ( whole.isEven() ) {
					ExactInteger half = whole.divide( ExactInteger.TWO );
					if ( !half.isEven() ) {
						scale *= -1;
					}
				} else {
					extra = extra.add( Fraction.ONE );
					if ( !whole.add( ExactInteger.MINUS_ONE ).divide( ExactInteger.TWO ).isEven() ) {
						scale *= -1;
					}
				}
			}
			
			if ( extra.signum() != 0 ) {
				terms.add( new Operation( "^", Expression.IMAGINARY, extra ) );
			}
			
			if ( scale != 1 ) {
				final Operation term1 = new Operation( "^", ExactInteger.MINUS_ONE, Fraction.ONE );
				terms.add( term1 );
			}
		}
	}
	
	/**
	 * p/q becomes p^degree and q^-degree so later steps see only integer bases: 2/3 at degree 1/2
	 * gives 2^(1/2) and 3^(-1/2).
	 */
	private static void addPower( final ObjectList terms, final Expression expr, final Fraction degree ) {
		if ( expr.isNumeric() && expr.hasKind( NumberKind.Q ) ) {
			final Fraction fract = (Fraction) expr;
			terms.add( new Operation( "^", fract.getNumerator(), degree ) );
			terms.add( new Operation( "^", fract.getDenominator(), degree.negate() ) );
		} else {
			terms.add( new Operation( "^", expr, degree ) );
		}
	}
	
	/**
	 * Nonzero numeric bases other than 1 and -1 are replaced, at their position, by the entries of
	 * factors() of their absolute value, each with the original exponent; 1 is dropped. Signs from
	 * -1 and negative bases go into scale, or into a (-1)^extra left by splitExponent when the
	 * exponent is fractional. The casts require integer bases and rational exponents.
	 */
	private static void expandFactors( final ObjectList terms ) {
		
		int scale = 1;
		
		for ( int i = 0; i < terms.size(); i++ ) {
			final Operation term1 = (Operation) terms.get( i );
			
			final Fraction degree = (Fraction) term1.getRight();
			if ( term1.getLeft().isNumeric() ) {
				// the numeric term is replaced by its factors, inserted at its position
				final int index = i;
				terms.removeAt( index );
				// i steps back over the removed slot; the increments below move it past every
				// inserted term, so none is expanded twice.
				i--;
				final ExactInteger num = (ExactInteger) term1.getLeft();
				// A zero base empties the list to 0^sign(degree) and returns, skipping the sign
				// handling; 0^0 gets exponent 0 and is then dropped by the merge in
				// normalizeTerms, leaving the value 1.
				if ( num.signum() == 0 ) {
					terms.clear();
					terms.add( new Operation( "^", num, Fraction.of( degree.signum() ) ) );
					return;
				} else if ( num.equals( ExactInteger.MINUS_ONE ) ) {
					if ( degree.isFraction() ) {
						int size = terms.size();
						scale *= splitExponent( terms, degree, index );
						i += terms.size() - size;
					} else {
						if ( !degree.getNumerator().isEven() ) {
							scale *= -1;
						}
					}
				} else if ( !num.equals( ExactInteger.ONE ) ) {
					if ( num.signum() < 0 ) {
						if ( degree.isFraction() ) {
							int size = terms.size();
							scale *= splitExponent( terms, degree, index );
							i += terms.size() - size;
						} else {
							if ( !degree.getNumerator().isEven() ) {
								scale *= -1;
							}
						}
					}
					// Repeated entries of factors() are merged later by normalizeTerms, which adds
					// their exponents.
					final ExactInteger[] factors = num.absoluteValue().factors();
					for ( int k = 0; k < factors.length; k++ ) {
						terms.insert( index, new Operation( "^", factors[ k ], degree ) );
						i++;
					}
				}
			}
		}
		
		if ( scale == -1 ) {
			final Operation term1 = new Operation( "^", ExactInteger.MINUS_ONE, Fraction.ONE );
			terms.add( term1 );
		}
		
		normalizeExponents( terms );
	}
	
	public final int size() {
		return terms.size();
	}
	
	public RationalFunction getExpPart() {
		return expPart == null ? null : expPart;
	}
	
	/**
	 * Denominator of the branch: terms with negative exponents, made positive, so x^-2 y gives
	 * x^2; the result is not normalized and has no expPart.
	 */
	public Branch negativeTerms() {
		final Branch result = new Branch();
		final int last = size();
		for ( int i = 0; i < last; i++ ) {
			final Operation term = getTerm( i );
			final Fraction degree = (Fraction) term.getRight();
			if ( degree.signum() < 0 ) {
				result.addTerm( new Operation( "^", term.getLeft(), degree.abs() ) );
			}
		}
		return result;
	}
	
	/**
	 * Adds like terms: only the numeric value of branch is used, and branch is not changed. The two values are
	 * added, this branch drops its whole-power numeric factors and keeps divideByTruncated of
	 * fractional ones, and the sum goes back as num^1 * den^-1.
	 */
	public Branch addTerm( final Branch branch ) {
		// Each totalDegree is a rational coefficient: for 2x and 3x, degree3 is 5.
		Fraction degree1 = this.totalDegree();
		Fraction degree2 = branch.totalDegree();
		
		final Fraction degree3 = degree1.add( degree2 );
		
		int last = size();
		for ( int i = 0; i < last; i++ ) {
			final Operation term = getTerm( i );
			if ( term.getLeft().isNumeric() ) {
				final Fraction degree = (Fraction) term.getRight();
				if ( degree.isFraction() ) {
					setTerm( i, new Operation( "^", term.getLeft(), degree.divideByTruncated() ) );
				} else {
					removeTerm( i );
					// Removal shifts later terms down, so i and last both step back.
					i--;
					last--;
				}
			}
		}
		// Putting back 5^1 and 1^-1 and normalizing re-factors the sum; a sum of 0 leaves the zero
		// marker.
		addTerm( new Operation( "^", degree3.getNumerator(), Fraction.ONE ) );
		addTerm( new Operation( "^", degree3.getDenominator(), Fraction.MINUS_ONE ) );
		
		normalizeTerms();
		
		return this;
	}
	
	/**
	 * Raises the product by multiplying each exponent; degree 0 empties it to the value 1.
	 * Renormalizing turns (-1)^1 raised to 1/2 into i^1.
	 */
	public Branch raise( final Fraction degree ) {
		if ( degree.equals( Fraction.ZERO ) ) {
			this.reset();
		} else {
			final int last = size();
			for ( int i = 0; i < last; i++ ) {
				final Operation term = getTerm( i );
				setTerm( i, new Operation( "^", term.getLeft(), ( (Fraction) term.getRight() ).multiply( degree ) ) );
			}
			if ( expPart != null ) {
				expPart.multiply( RationalFunction.fromExpression( degree ) );
			}
			
			normalizeTerms();
		}
		return this;
	}
	
	public Operation getTerm( final int index ) {
		return (Operation) terms.get( index );
	}
	
	/**
	 * Multiplies base^w over numeric terms, w being the whole part from truncate() and a negative
	 * w dividing; fractional parts and other bases contribute no factor. 2^(3/2) * 3^-1 * x gives
	 * 2/3. A zero base with negative w throws Error.
	 */
	public Fraction totalDegree() {
		Fraction degree = Fraction.ONE;
		int last = size();
		for ( int i = 0; i < last; i++ ) {
			final Operation term = getTerm( i );
			final Expression base = term.getLeft();
			final Fraction power = (Fraction) term.getRight();
			if ( base.isNumeric() ) {
				final ExactInteger exp = (ExactInteger) base;
				final ExactInteger whole = power.truncate();
				final Fraction fraction = Fraction.of( exp.pow( Math.abs( whole.intValue() ) ) );
				if ( whole.signum() < 0 ) {
					if ( fraction.equals( Fraction.ZERO ) ) {
						throw new Error( fraction + " = " + exp );
					}
					degree = degree.divide( fraction );
				} else {
					degree = degree.multiply( fraction );
				}
			}
		}
		return degree;
	}

	/**
	 * Returns the first equal base's exponent or null; Euler's base lives in expPart after
	 * normalizing, not in terms.
	 */
	public Fraction getExponent( final Expression expression ) {
		final int last = size();
		for ( int i = 0; i < last; i++ ) {
			final Operation term = getTerm( i );
			if ( term.getLeft().equals( expression ) ) {
				return (Fraction) term.getRight();
			}
		}
		return null;
	}
	
	/**
	 * Builds coefficient * rest * exp(expPart): reduce() divides out totalDegree, which is left
	 * out when it is 1, and numeric terms sharing an exponent are multiplied into one base, so
	 * 2^(1/2) 3^(1/2) prints as 6^(1/2) and 2^(3/2) as 2 * 2^(1/2). An empty branch gives 1.
	 */
	public Expression toExpression() {
		Fraction scalar = totalDegree();
		if ( scalar.equals( Fraction.ONE ) ) {
			scalar = null;
		}
		final Branch branch = this.reduce();
		
		Expression result = scalar;
		for ( int i = 0; i < branch.size(); i++ ) {
			final Operation term1 = branch.getTerm( i );
			final Fraction power2 = (Fraction) term1.getRight();
			if ( term1.getLeft().isNumeric() ) {
				ExactInteger exp = (ExactInteger) term1.getLeft();
				int k = i + 1;
				while ( k < branch.size() ) {
					final Operation term2 = branch.getTerm( k );
					if ( term2.getLeft().isNumeric() && term2.getRight().equals( power2 ) ) {
						exp = exp.multiply( (ExactInteger) term2.getLeft() );
						branch.removeTerm( k );
						k--;
					}
					k++;
				}
				final Operation expr = new Operation( "^", exp, power2 );
				
				result = ( result == null ? expr : new Operation( "*", result, expr ) );
			} else {
				if ( power2.equals( Fraction.ONE ) ) {
					result = ( result == null ? term1.getLeft() : new Operation( "*", result, term1.getLeft() ) );
				} else {
					final Operation term2 = new Operation( "^", term1.getLeft(), power2 );
					result = ( result == null ? term2 : new Operation( "*", result, term2 ) );
				}
			}
		}
		if ( expPart != null ) {
			final Expression expTerm = new Operation( "exp", expPart.toExpression() );
			result = ( result == null ? expTerm : new Operation( "*", result, expTerm ) );
		}
		
		return result == null ? Fraction.ONE : result;
	}

	public void reset() {
		terms.clear();
		expPart = null;
	}
	
	/**
	 * Narrows other, not this: bases of other absent here are removed, and a larger exponent is
	 * lowered to this one's, since degree2 - (degree2 - degree1) is degree1. other x^3 y against
	 * x^2 becomes x^2; expPart is ignored.
	 */
	public void simplifyAgainst( final Branch other ) {
		for ( int i = 0; i < other.size(); i++ ) {
			final Operation term2 = other.getTerm( i );
			Fraction degree2 = (Fraction) term2.getRight();
			boolean found = false;
			for ( int k = 0; k < this.size(); k++ ) {
				final Operation term1 = this.getTerm( k );
				if ( term2.getLeft().equals( term1.getLeft() ) ) {
					found = true;
					Fraction degree1 = (Fraction) term1.getRight();
					if ( degree2.greaterThan( degree1 ) ) {
						other.setTerm( i, new Operation( "^", term2.getLeft(), degree2.subtract( degree2.subtract( degree1 ) ) ) );
					}
					break;
				}
			}
			if ( !found ) {
				other.removeTerm( i );
				i--;
			}
		}
	}
	
	public void raiseTerm( final Expression term, final Fraction power ) {
		final int last = size();
		for ( int i = 0; i < last; i++ ) {
			final Operation oper = getTerm( i );
			
			if ( oper.getLeft().equals( term ) ) {
				setTerm( i, new Operation( "^", term, ( (Fraction) oper.getRight() ).multiply( power ) ) );
			}
		}
	}
	
	/**
	 * Tests for the zero marker 0^d. It normalizes this branch in place with
	 * RationalFunction.enabled forced on, restoring the previous value in finally.
	 */
	public boolean isIdentity() {
		
		final boolean flag = RationalFunction.enabled;
		try {
			RationalFunction.enabled = true;
			normalizeTerms();
		} finally {
			RationalFunction.enabled = flag;
		}
		if ( size() == 1 && getTerm( 0 ).getLeft().equals( ExactInteger.ZERO ) ) {
			return true;

		} else {
			return false;
		}
	}
	
	/**
	 * Like terms: matches ignores whole numeric powers, and the exponential parts must be
	 * equivalent or the same reference, which covers both null; 2x and -3x qualify, x and x^2 do
	 * not.
	 */
	public boolean equivalentTo( final Branch branch ) {
		if ( matches( branch, true ) && ( expPart != null && branch.expPart != null && expPart.equivalentTo( branch.expPart ) || expPart == branch.expPart ) ) {
			return true;
			
		} else {
			return false;
		}
	}
	
	/**
	 * Each non-numeric term, and each numeric one with a fractional exponent, needs a counterpart
	 * in other via hasTerm; includeLogs only makes the reverse pass run once.
	 */
	private boolean matches( final Branch other, final boolean includeLogs ) {
		
		int last = this.size();
		for ( int i = 0; i < last; i++ ) {
			final Operation term1 = getTerm( i );
			final Expression base1 = term1.getLeft();
			final Fraction degree1 = (Fraction) term1.getRight();
			if ( base1.isNumeric() ) {
				if ( degree1.isFraction() ) {
					if ( !other.hasTerm( base1, degree1 ) ) {
						return false;
					}
				}
			} else {
				if ( !other.hasTerm( base1, degree1 ) ) {
					return false;
				}
			}
		}
		
		// check the other direction as well
		return includeLogs ? other.matches( this, false ) : true;
	}
	
	public boolean containsVariable( final Expression variable ) {
		final int last = size();
		for ( int i = 0; i < last; i++ ) {
			final Operation term1 = getTerm( i );
			if ( term1.getLeft().equals( variable ) ) {
				return true;
			}
		}
		
		boolean result = false;
		if ( expPart != null ) {
			result = expPart.containsVariable( variable );
		}
		return result;
	}
	
	public boolean hasTerm( final Expression base2, final Fraction degree2 ) {
		final Fraction reduced2 = degree2.divideByTruncated();
		final int last = size();
		for ( int i = 0; i < last; i++ ) {
			final Operation term1 = getTerm( i );
			final Fraction degree1 = (Fraction) term1.getRight();
			if ( term1.getLeft().equals( base2 ) ) {
				if ( degree1.equals( degree2 ) ) {
					return true;
				}
				if ( base2.isNumeric() && degree1.divideByTruncated().equals( reduced2 ) ) {
					return true;
				}
			}
			
		}
		return false;
	}
	
	/**
	 * New term list holding the same Operation objects, in order and not normalized; expPart goes
	 * through copy().
	 */
	public Branch copy() {
		final Branch branch = new Branch();
		int last = size();
		for ( int i = 0; i < last; i++ ) {
			branch.addTerm( getTerm( i ) );
		}
		branch.expPart = this.expPart == null ? null : this.expPart.copy();
		return branch;
	}
	
	/**
	 * In-place product: exponential parts add, as exp(a)exp(b) = exp(a+b), and normalizeTerms
	 * merges equal bases.
	 */
	public Branch combine( final Branch branch ) {
		if ( branch.expPart != null ) {
			if ( expPart == null ) {
				expPart = new RationalFunction();
			}
			expPart.add( branch.expPart );
		}
		this.terms.addAll( branch.terms );
		normalizeTerms();
		
		return this;
	}
	
	/**
	 * Takes a plain base at power 1, or an operation whose left side is not an operation and whose
	 * right side is rational; anything else throws IllegalArgumentException.
	 */
	public Branch normalizeWith( final Expression expr1 ) {
		if ( expr1.isOperation() ) {
			final Operation term2 = (Operation) expr1;
			Expression base2 = term2.getLeft();
			Expression power2 = term2.getRight();
			if ( base2.isOperation() || !power2.hasKind( NumberKind.Q )  ) {
				throw new IllegalArgumentException();
			}
			
			addPower( terms, base2, (Fraction) power2 );
		} else {
			addPower( terms, expr1, Fraction.ONE );
		}
		
		normalizeTerms();
		
		return this;
	}
	
	public Branch addTerm( final Operation term ) {
		terms.add( term );
		return this;
	}
	
	/** The product, in place: multiply(b) is combine(b). */
	public Branch multiply( final Branch branch ) {
		return combine( branch );
	}
	
	public Branch multiply( final Expression factor ) {
		return combine( fromExpression( factor ) );
	}
	
	public static Branch ofExpression( final Expression expression ) {
		return fromExpression( expression );
	}
	
	public Fraction exponentOf( final Expression expression ) {
		return getExponent( expression );
	}
	
	public boolean usesVariable( final Expression variable ) {
		return containsVariable( variable );
	}
	
	void normalizeTerms() {
		
		if ( !RationalFunction.enabled ) {
		}
		
		ObjectList pending = this.pending;
		
		pending.addAll( this.terms );
		this.terms.clear();
		
		// i^p is rewritten as (-1)^(p/2)
		for ( int i = 0; i < pending.size(); i++ ) {
			final Operation term1 = (Operation) pending.get( i );
			if ( term1.getLeft().isImaginary() ) {
				pending.set( i, new Operation( "^", ExactInteger.MINUS_ONE, Fraction.HALF.multiply( (Fraction) term1.getRight() ) ) );
			}
		}
		
		expandFactors( pending );
		
		int size = pending.size();
		
		// merge all terms with the same base by adding their exponents
		while ( size > 0 ) {
			
			// The first pending term always matches its own base, so each round removes at least
			// one term and the loop ends; output keeps first-appearance order.
			Expression base1 = ( (Operation) pending.get( 0 ) ).getLeft();
			Fraction degree = Fraction.ZERO;
			
			for ( int i = 0; i < size; i++ ) {
				final Operation term2 = (Operation) pending.get( i );
				final Expression base2 = term2.getLeft();
				final Fraction degree2 = (Fraction) term2.getRight();
				if ( base1.equals( base2 ) ) {
					degree = degree.add( degree2 );
					pending.removeAt( i );
					size--;
					i--;
				}
			}
			// Zero sums and base 1 vanish; Euler's base adds its exponent to expPart instead of
			// becoming a term.
			if ( !degree.equals( Fraction.ZERO ) && !base1.equals( Fraction.ONE ) ) {
				if ( base1.equals( Expression.EULER ) ) {
					if ( expPart == null ) {
						expPart = new RationalFunction();
					}
					expPart.add( RationalFunction.fromExpression( degree ) );
				} else {
					addTerm( new Operation( "^", base1, degree ) );
				}
			}
		}
		
		if ( expPart != null && expPart.isZero() ) {
			expPart = null;
		}
		
		pending.clear();
	}
	
	public Branch inverse() {
		final Branch result = new Branch();
		
		final int last = size();
		for ( int i = 0; i < last; i++ ) {
			final Operation term1 = getTerm( i );
			result.normalizeWith( new Operation( "^", term1.getLeft(), ( (Fraction) term1.getRight() ).negate() ) );
		}
		
		if ( expPart != null ) {
			result.expPart = expPart.negate();
		}
		
		return result;
	}
	
	public Branch reduce() {
		// A copy times the inverse of its coefficient: 2^(3/2) * 3 reduces to 2^(1/2).
		return copy().combine( fromExpression( (Expression) totalDegree() ).inverse() );
	}
	
	public Branch copyWithoutLog() {
		Branch copy = copy();
		copy.expPart = null;
		return copy;
	}
	
	@Override
	public String toString() {
		return toExpression().format();
	}
}
