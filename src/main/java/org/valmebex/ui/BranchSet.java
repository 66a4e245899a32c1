/*
 * Models a sum whose cases are Branch products; no cases means 0, and toExpression joins the cases
 * with +. Adding or multiplying cases runs removeRedundant, which merges like cases by summing
 * their coefficients through Branch.addTerm and drops cases that became zero, but only while
 * RationalFunction.enabled is set, which isEmpty forces on. Several queries scan the cases for a
 * variable's exponent.
 */
package org.valmebex.ui;

public final class BranchSet {
	
	private final ObjectList cases = new ObjectList();
	
	/**
	 * Computes a shared factor, not a product: a copy of the first case is narrowed by
	 * simplifyAgainst against each case to the bases present in all, at the lowest exponent, so
	 * x^2 y and x^3 give x^2. The cases stay unmodified; the first case's expPart is kept.
	 */
	public static Branch multiplyAll( final BranchSet set1, final BranchSet set2 ) {
		final BranchSet temp = new BranchSet();
		temp.cases.addAll( set1.cases );
		temp.cases.addAll( set2.cases );
		
		final Branch result = temp.size() == 0 ? new Branch() : temp.getCase( 0 ).copy();
		
		final int last = temp.size();
		for ( int i = 0; i < last; i++ ) {
			final Branch branch = temp.getCase( i );
			branch.simplifyAgainst( result );
		}
		
		return result;
	}
	
	public static BranchSet fromBranch( final Branch branch ) {
		return new BranchSet().addNormalized( branch );
	}
	
	private void removeCase( final int index ) {
		cases.removeAt( index );
	}
	
	private void appendCase( final Branch branch ) {
		cases.add( branch );
	}
	
	/**
	 * Cases with a non-negative coefficient minus those with a negative one.
	 */
	public int netSign() {
		int result = 0;
		for ( int i = 0; i < size(); i++ ) {
			final Branch branch = getCase( i );
			Fraction degree = branch.totalDegree();
			
			if ( degree.signum() == -1 ) {
				result--;
			} else {
				result++;
			}
		}
		return result;
	}
	
	/**
	 * Adds up, as one rational function, each case whose exponent of term equals residue, with
	 * term^residue divided out.
	 */
	public RationalFunction coefficientOf( final Expression term, final Fraction residue ) {
		final RationalFunction result = new RationalFunction();
		
		final int last = size();
		for ( int i = 0; i < last; i++ ) {
			final Branch branch = getCase( i );
			final Fraction degree = branch.getExponent( term );
			if ( degree != null && degree.equals( residue ) ) {
				final Branch copy = branch.copy();
				copy.combine( Branch.fromExpression( new Operation( "^", term, degree ) ).inverse() );
				result.add( RationalFunction.fromProduct( copy ) );
			}
		}
		
		return result;
	}
	
	/**
	 * Empty gives the zero branch, one case gives a copy, more cases give null.
	 */
	public Branch single() {
		return size() == 0 ? new Branch().normalizeWith( ExactInteger.ZERO ) : ( size() == 1 ? getCase( 0 ).copy() : null );
	}
	
	public Branch getCase( final int index ) {
		return (Branch) cases.get( index );
	}
	
	public Branch leadingBranch( final Expression symbol, final Fraction exponent ) {
		final int last = size();
		for ( int i = 0; i < last; i++ ) {
			final Branch branch = getCase( i );
			final Fraction fraction = branch.getExponent( symbol );
			if ( fraction != null && fraction.equals( exponent ) ) {
				return branch;
			}
		}
		return null;
	}
	
	public BranchSet copyAll() {
		final BranchSet set = new BranchSet();
		int last = size();
		for ( int i = 0; i < last; i++ ) {
			set.appendCase( this.getCase( i ).copy() );
		}
		return set;
	}
	
	/**
	 * A residue of zero also takes cases lacking variable; fromBranch and addAll copy the matches,
	 * leave out zero cases and merge like ones.
	 */
	public BranchSet coefficientsAt( final Expression variable, final Fraction residue ) {
		final BranchSet cases = new BranchSet();
		final int last = size();
		for ( int i = 0; i < last; i++ ) {
			final Branch case1 = getCase( i );
			final Fraction degree = case1.getExponent( variable );
			if ( degree != null && degree.equals( residue ) || degree == null && residue.equals( Fraction.ZERO ) ) {
				cases.addAll( BranchSet.fromBranch( case1 ) );
			}
		}
		return cases;
	}
	
	/**
	 * Least common multiple of the denominators of variable's exponents, 1 if none: 1/2 and 2/3
	 * give 6.
	 */
	public ExactInteger exponentOf( final Expression variable ) {
		int last = size();
		ExactInteger result = ExactInteger.ONE;
		for ( int i = 0; i < last; i++ ) {
			final Fraction bigFraction = getCase( i ).getExponent( variable );
			if ( bigFraction != null ) {
				result = result.lcm( bigFraction.getDenominator() );
			}
		}
		
		return result;
	}
	
	/**
	 * 0 for no cases; for one case with only whole numeric powers and no expPart, its coefficient;
	 * otherwise null.
	 */
	public Fraction constantValue() {
		Fraction result = null;
		if ( size() == 0 ) {
			result = Fraction.ZERO;
		} else if ( size() == 1 && getCase( 0 ).equivalentTo( new Branch() ) ) {
			result = getCase( 0 ).totalDegree();
		}
		return result;
	}
	
	/**
	 * Starts from 0, so all-negative exponents and an absent variable give 0.
	 */
	public Fraction degreeOf( final Expression variable ) {
		Fraction result = Fraction.ZERO;
		int last = size();
		for ( int i = 0; i < last; i++ ) {
			final Branch case1 = getCase( i );
			final Fraction degree = case1.getExponent( variable );
			if ( degree != null && degree.greaterThan( result ) ) {
				result = degree;
			}
		}
		return result;
	}
	
	public Expression toExpression() {
		Expression result = null;
		if ( size() == 0 ) {
			result = Fraction.ZERO;
		} else if ( size() == 1 ) {
			result = getCase( 0 ).toExpression();
		} else {
			result = new Operation( "+", getCase( 0 ).toExpression(), getCase( 1 ).toExpression() );
			for ( int i = 2; i < size(); i++ ) {
				result = new Operation( "+", result, getCase( i ).toExpression() );
			}
		}
		return result;
	}
	
	public int size() {
		return cases.size();
	}
	
	public void clear() {
		cases.clear();
	}
	
	/**
	 * An empty other, found by isEmpty, which simplifies other in place, clears this; a trivial
	 * other, the value 1, leaves this unchanged. Each pair goes into a fresh branch, so the old
	 * cases are not altered before being replaced.
	 */
	public void multiply( final BranchSet other ) {
		if ( other.isEmpty() ) {
			clear();
		} else if ( !other.isTrivial() ) {
			final ObjectList temp = new ObjectList();
			final int count1 = size();
			final int count2 = other.size();
			for ( int i = 0; i < count1; i++ ) {
				final Branch case1 = getCase( i );
				for ( int k = 0; k < count2; k++ ) {
					final Branch case2 = new Branch().combine( case1 ).combine( other.getCase( k ) );
					temp.add( case2 );
				}
			}
			clear();
			cases.addAll( temp );
			
			removeRedundant();
		}
	}
	
	/**
	 * Multiplies the exponent of term in every case, without normalizing.
	 */
	public void setExponent( final Expression term, final Fraction power ) {
		final int last = size();
		for ( int i = 0; i < last; i++ ) {
			getCase( i ).raiseTerm( term, power );
		}
	}
	
	/**
	 * Multiplies the denominators of all cases: x^-1 and x^-2 y^-1 give x^3 y.
	 */
	public Branch collapse() {
		final Branch result = new Branch();
		final int last = size();
		for ( int i = 0; i < last; i++ ) {
			final Branch branch = getCase( i );
			result.combine( branch.negativeTerms() );
		}
		return result;
	}
	
	/**
	 * Multiplies every case by branch; a zero branch clears the set and a branch without terms
	 * changes nothing.
	 */
	public BranchSet addBranch( final Branch branch ) {
		if ( branch.isIdentity() ) {
			this.clear();
		} else {
			if ( branch.size() > 0 ) {
				final int last = size();
				for ( int i = 0; i < last; i++ ) {
					getCase( i ).combine( branch );
				}
				removeRedundant();
			}
		}
		return this;
	}
	
	/**
	 * Largest coefficient; an empty set gives Fraction.MIN_VALUE.
	 */
	public Fraction totalScale() {
		Fraction result = Fraction.MIN_VALUE;
		final int last = size();
		for ( int i = 0; i < last; i++ ) {
			final Branch branch = getCase( i );
			Fraction degree = branch.totalDegree();
			
			result = result.max( degree );
		}
		
		return result;
	}
	
	void removeRedundant() {
		
		// merges equivalent cases and drops the ones that became zero
		if ( RationalFunction.enabled ) {
			for ( int i = 0; i < size(); i++ ) {
				final Branch case1 = getCase( i );
				// i is set one past case1 so a removal at k < i can shift it back; the i-- at the
				// end undoes this, so the loop step reaches the next case, or the same slot if
				// case1 was removed.
				i++;
				for ( int k = 0; k < size(); k++ ) {
					final Branch case2 = getCase( k );
					if ( case2 != case1 ) {
						if ( case1.equivalentTo( case2 ) ) {
							// Equivalent cases are folded into case1 through Branch.addTerm.
							case1.addTerm( case2 );
							removeCase( k );
							if ( k < i ) {
								i--;
							}
							k--;
						}
					}
				}
				// For 2x and -2x the summed coefficient is 0, so case1 is now the zero marker and
				// is removed.
				if ( case1.isIdentity() ) {
					i--;
					removeCase( i );
				}
				
				i--;
			}
		}
	}
	
	public void addAll( final BranchSet branches ) {
		if ( branches.size() > 0 ) {
			final int last = branches.size();
			for ( int i = 0; i < last; i++ ) {
				cases.add( ( (Branch) branches.cases.get( i ) ).copy() );
			}
			removeRedundant();
		}
	}
	
	public void appendAll( final BranchSet branches ) {
		addAll( branches );
	}
	
	public boolean isTrivial() {
		return size() == 1 && getCase( 0 ).getExpPart() == null && getCase( 0 ).size() == 0;
	}
	
	/**
	 * Checks only exponential parts; a null variable fails on any case that has one.
	 */
	public boolean noCaseContains( final Expression variable ) {
		final int last = size();
		for ( int i = 0; i < last; i++ ) {
			final Branch case1 = getCase( i );
			final RationalFunction expPart1 = case1.getExpPart();
			if ( expPart1 != null ) {
				if ( variable == null || expPart1.containsVariable( variable ) ) {
					return false;
				}
			}
		}
		return true;
	}
	
	public BranchSet addNormalized( final Branch branch ) {
		// isIdentity normalizes branch in place before the zero check.
		if ( !branch.isIdentity() ) {
			appendCase( branch.copy() );
			removeRedundant();
		}
		return this;
	}
	
	public void simplifyAll() {
		final int last = size();
		for ( int i = 0; i < last; i++ ) {
			final Branch case1 = getCase( i );
			final RationalFunction expPart1 = case1.getExpPart();
			if ( expPart1 != null ) {
				expPart1.simplify();
			}
			case1.normalizeTerms();
		}
		removeRedundant();
	}
	
	/**
	 * Simplifies this set in place, then restores the flag.
	 */
	public boolean isEmpty() {
		boolean flag = RationalFunction.enabled;
		try {
			RationalFunction.enabled = true;
			simplifyAll();
			return size() == 0;
		} finally {
			RationalFunction.enabled = flag;
		}
	}

	public boolean containsVariable( final Expression symbol ) {
		boolean result = false;
		final int last = size();
		for ( int i = 0; i < last; i++ ) {
			if ( getCase( i ).containsVariable( symbol ) ) {
				result = true;
				break;
			}
		}
		return result;
	}
	
	/**
	 * True only if no exponential part contains variable and every exponent of it is whole and
	 * within [min, max]; cases without it and an empty set pass.
	 */
	public boolean hasTermWithExponent( final Expression variable, final Fraction min, final Fraction max ) {
		final int last = size();
		for ( int i = 0; i < last; i++ ) {
			final Branch case1 = getCase( i );
			
			final RationalFunction expPart1 = case1.getExpPart();
			if ( expPart1 != null ) {
				if ( expPart1.containsVariable( variable ) ) {
					return false;
				}
			}
			
			final Fraction degree = case1.getExponent( variable );
			if ( degree != null ) {
				if ( degree.isFraction() || degree.greaterThan( max ) || degree.lessThan( min ) ) {
					return false;
				}
			}
		}
		return true;
	}
	
	@Override
	public String toString() {
		return toExpression().format();
	}
}
