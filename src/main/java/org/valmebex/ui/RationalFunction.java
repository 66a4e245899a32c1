/*
 * Holds a quotient of two sums of product terms and keeps it reduced after each arithmetic step.
 * Factories fill the numerator while the denominator starts as the single term 1. add, multiply
 * and divide cross-multiply the halves and then call normalize(false); simplify simplifies each
 * half and calls normalize(true), which also removes symbols shared by both halves through
 * polynomial long division. While normalizing, cacheSubexpressions swaps exponent parts for
 * placeholder symbols and restoreCache puts them back, both working through one shared ObjectMap.
 * The static enabled flag turns all normalization off.
 */
package org.valmebex.ui;

public final class RationalFunction {
   private final BranchSet numerator = new BranchSet();
   private final BranchSet denominator = new BranchSet();
   /**
    * Scratch lists that normalize(true) fills with the symbols of each half and clears after the
    * elimination pass.
    */
   private ObjectList numVars = new ObjectList();
   private ObjectList denVars = new ObjectList();
   /**
    * When false, normalize returns at once and results of add, multiply and divide are left
    * unreduced.
    */
   public static boolean enabled = true;

   public RationalFunction() {
      // Every instance starts as 0/1, so the factories only need to fill the numerator and
      // hasDenominator stays false until the denominator changes.
      this.denominator.addAll(BranchSet.fromBranch(Branch.ofExpression(Fraction.ONE)));
   }

   public static RationalFunction fromProduct(Branch product) {
      return fromTerms(BranchSet.fromBranch(product));
   }

   public static RationalFunction fromTerms(BranchSet terms) {
      RationalFunction result = new RationalFunction();
      result.numerator.addAll(terms);
      return result;
   }

   public static RationalFunction fromFraction(Fraction fraction) {
      return fromExpression(fraction);
   }

   public static RationalFunction fromExpression(Expression expression) {
      return fromProduct(Branch.ofExpression(expression));
   }

   /**
    * Rewrites each term in place: its exponent part is dropped and each summand of that exponent
    * is multiplied back in, either as a power of −1 or as a power of a placeholder symbol. The
    * placeholder is a cache key whose value is the summand, so restoreCache can rebuild the term.
    */
   public static void cacheSubexpressions(BranchSet terms, ObjectMap cache) {
      BranchSet result = new BranchSet();
      int termCount = terms.size();

      for(int i = 0; i < termCount; ++i) {
         Branch term = terms.getCase(i);
         RationalFunction exponent = term.getExpPart();
         Branch rebuilt = term.copyWithoutLog();
         if (exponent != null) {
            BranchSet exponentTerms = exponent.getNumerator();
            int exponentTermCount = exponentTerms.size();

            for(int j = 0; j < exponentTermCount; ++j) {
               // Each summand of the exponent's numerator is put over the exponent's whole
               // denominator, giving one separate factor per summand.
               RationalFunction part = fromProduct(exponentTerms.getCase(j));
               boolean useCache = true;
               // The scale ratio is split off as the coefficient, so equivalent exponents
               // that differ only by scale share one cache entry.
               part.divide(fromTerms(exponent.getDenominator()));
               // If the numerator's total scale is 6 and the denominator's is 3, the coefficient
               // is 2 and part is then divided by 2.
               Fraction coefficient = part.getNumerator().totalScale().divide(part.getDenominator().totalScale()).abs();
               part.divide(fromExpression(coefficient));
               resolved: {
                  // Only a single-term part with no denominator is tested as a multiple of π·i.
                  if (!part.hasDenominator() && part.getNumerator().size() == 1) {
                     Branch single = part.getNumerator().getCase(0);
                     Branch ratio = Branch.ofExpression(Expression.PI).multiply(Expression.IMAGINARY);
                     ratio.multiply(single.inverse());
                     // ratio is π·i divided by the summand, so a constant value of 1 or −1 means
                     // the summand is ±π·i.
                     Fraction ratioValue = BranchSet.fromBranch(ratio).constantValue();
                     if (ratioValue != null && (ratioValue.equals(Fraction.ONE) || ratioValue.equals(Fraction.MINUS_ONE))) {
                        // The exponent is coefficient·ratio·π·i, so the factor is (−1)^(coefficient·ratio):
                        // coefficient 2 with ratio −1 gives (−1)^(−2).
                        coefficient = coefficient.multiply(ratioValue);
                        rebuilt.multiply(new Operation("^", Fraction.MINUS_ONE, coefficient));
                        // Clearing useCache and leaving the block skips the reset below, so this
                        // summand is not also stored as a placeholder.
                        useCache = false;
                        break resolved;
                     }
                  }

                  useCache = true;
               }

               if (useCache) {
                  // reuse the placeholder of an equivalent exponent that is already cached
                  int cacheSize = cache.size();
                  String key = null;

                  // Keys are matched by equivalentTo, which cross-multiplies, so differently
                  // written but equal exponents reuse one placeholder.
                  for(int k = 0; k < cacheSize; ++k) {
                     if (((RationalFunction)cache.valueAt(k)).equivalentTo(part)) {
                        key = (String)cache.keyAt(k);
                        break;
                     }
                  }

                  if (key == null) {
                     // The key embeds part's string form; the stored value excludes the
                     // coefficient, which becomes the placeholder's power instead.
                     key = "$exp(" + part + ")$";
                     cache.put(key, part);
                  }

                  rebuilt.multiply(new Operation("^", Expression.symbol(key), coefficient));
               }
            }
         }

         result.addAll(BranchSet.fromBranch(rebuilt));
      }

      // The input set is replaced in place, so the numerator or denominator passed in holds the
      // rewritten terms.
      terms.clear();
      terms.addAll(result);
   }

   private void eliminateVariable(Expression variable) {
      // Both halves are rewritten with the lcm of the variable's exponents before dividing.
      // Afterward they are raised by 1/lcm, which restores them.
      ExactInteger exponent = this.numerator.exponentOf(variable).lcm(this.denominator.exponentOf(variable));
      this.numerator.setExponent(variable, Fraction.of(exponent));
      this.denominator.setExponent(variable, Fraction.of(exponent));
      // dividePair works on copies and returns the reduced pair in numerator, denominator order.
      BranchSet[] reduced = dividePair(variable, this.numerator, this.denominator);
      this.numerator.clear();
      this.numerator.addAll(reduced[0]);
      this.denominator.clear();
      this.denominator.addAll(reduced[1]);
      // The denominator is kept non-empty; an exact division that leaves nothing becomes 1.
      if (this.denominator.size() == 0) {
         this.denominator.addAll(BranchSet.fromBranch(Branch.ofExpression(Fraction.ONE)));
      }

      this.numerator.setExponent(variable, Fraction.ONE.divide(Fraction.of(exponent)));
      this.denominator.setExponent(variable, Fraction.ONE.divide(Fraction.of(exponent)));
      this.cancelCommonFactor();
   }

   private void normalize(boolean eliminate) {
      if (enabled) {
         // Zero is reset to 0/1.
         if (this.isZero()) {
            this.numerator.clear();
            this.denominator.clear();
            this.denominator.addAll(BranchSet.fromBranch(Branch.ofExpression(Fraction.ONE)));
         } else {
            // The −1 branch added to the denominator's copy negates it, so difference is numerator
            // minus denominator and is empty exactly when both halves cancel, giving 1/1.
            BranchSet difference = this.numerator.copyAll();
            BranchSet negatedDenominator = this.denominator.copyAll();
            negatedDenominator.addBranch(Branch.ofExpression(Fraction.MINUS_ONE));
            difference.addAll(negatedDenominator);
            if (difference.size() == 0) {
               this.numerator.clear();
               this.denominator.clear();
               this.numerator.addAll(BranchSet.fromBranch(Branch.ofExpression(Fraction.ONE)));
               this.denominator.addAll(BranchSet.fromBranch(Branch.ofExpression(Fraction.ONE)));
            } else {
               // A lone denominator term that has an exponent part is moved into the numerator as
               // its inverse, leaving 1 below.
               if (this.denominator.size() == 1 && this.denominator.getCase(0).getExpPart() != null) {
                  this.numerator.multiply(BranchSet.fromBranch(this.denominator.getCase(0).inverse()));
                  this.denominator.clear();
                  this.denominator.addAll(BranchSet.fromBranch(Branch.ofExpression(Fraction.ONE)));
               }

               ObjectMap cache;
               // The remaining steps run only when the denominator is not trivial.
               if (this.hasDenominator()) {
                  cache = new ObjectMap();
                  // Both halves use one cache, so an exponent appearing in both gets the same
                  // placeholder and can cancel like an ordinary symbol.
                  cacheSubexpressions(this.numerator, cache);
                  cacheSubexpressions(this.denominator, cache);
                  this.cancelCommonFactor();
                  this.commonDenominator();
                  if (eliminate) {
                     ObjectList numSymbols = this.numVars;
                     ObjectList denSymbols = this.denVars;
                     Operation.collectSymbols(this.numerator.toExpression(), numSymbols);
                     Operation.collectSymbols(this.denominator.toExpression(), denSymbols);
                     int symbolCount = numSymbols.size();

                     // Every symbol found in both halves is eliminated in turn; symbolCount is
                     // read before the loop.
                     for(int i = 0; i < symbolCount; ++i) {
                        String symbol = (String)numSymbols.get(i);
                        if (denSymbols.indexOfItem(symbol) >= 0) {
                           this.eliminateVariable(Expression.symbol(symbol));
                        }
                     }

                     numSymbols.clear();
                     denSymbols.clear();
                     this.commonDenominator();
                  }

                  // Placeholders are replaced only after all polynomial work, so they do not
                  // remain in the result.
                  restoreCache(this.numerator, cache);
                  restoreCache(this.denominator, cache);
                  // When the lone denominator term has negative totalDegree, both halves are
                  // negated, which leaves the ratio unchanged.
                  if (this.denominator.size() == 1 && this.denominator.getCase(0).totalDegree().signum() < 0) {
                     this.numerator.multiply(BranchSet.fromBranch(Branch.ofExpression(Fraction.MINUS_ONE)));
                     this.denominator.multiply(BranchSet.fromBranch(Branch.ofExpression(Fraction.MINUS_ONE)));
                  }
               }

            }
         }
      }
   }

   /**
    * Divides whichever set has the higher degree in the variable by the other, then maps the
    * results back to the order of the arguments. An empty first set returns 0 paired with a copy
    * of first.
    */
   private static BranchSet[] dividePair(Expression variable, BranchSet first, BranchSet second) {
      if (first.size() == 0) {
         return new BranchSet[]{BranchSet.fromBranch(Branch.ofExpression(Fraction.ZERO)), first.copyAll()};
      } else {
         // When the degrees are equal, first is the dividend.
         boolean firstIsDividend = second.degreeOf(variable).lessOrEqual(first.degreeOf(variable));
         BranchSet dividend;
         if (firstIsDividend) {
            dividend = first;
         } else {
            dividend = second;
         }

         BranchSet divisor;
         if (firstIsDividend) {
            divisor = second;
         } else {
            divisor = first;
         }

         // Copies keep divideByLeading from changing the caller's sets.
         dividend = dividend.copyAll();
         divisor = divisor.copyAll();
         BranchSet[] divided = divideByLeading(variable, dividend, divisor);
         BranchSet firstResult = new BranchSet();
         BranchSet secondResult = new BranchSet();
         if (firstIsDividend) {
            firstResult.addAll(divided[0]);
         } else if (!firstIsDividend && divided[1].size() == 0) {
            firstResult.addAll(BranchSet.fromBranch(Branch.ofExpression(Fraction.ONE)));
         } else {
            firstResult.addAll(divided[1]);
         }

         if (firstIsDividend) {
            secondResult.addAll(divided[1]);
         } else {
            secondResult.addAll(divided[0]);
         }

         return new BranchSet[]{firstResult, secondResult};
      }
   }

   /**
    * Both halves are divided by their common monomial factor, so the ratio is kept.
    */
   private void commonDenominator() {
      BranchSet factor = BranchSet.fromBranch(BranchSet.multiplyAll(this.numerator, this.denominator).inverse());
      this.numerator.multiply(factor);
      this.denominator.multiply(factor);
   }

   /**
    * Reverses cacheSubexpressions: a factor whose left operand's text is a cache key is replaced
    * by the cached exponent times the factor's power, converted with Branch.fromRational. Other
    * factors, including the powers of −1, are copied unchanged. The input set is replaced in
    * place.
    */
   public static void restoreCache(BranchSet terms, ObjectMap cache) {
      BranchSet result = new BranchSet();
      int termCount = terms.size();

      for(int i = 0; i < termCount; ++i) {
         Branch term = terms.getCase(i);
         Branch product = new Branch();
         int factorCount = term.size();

         for(int j = 0; j < factorCount; ++j) {
            Operation factor = term.getTerm(j);
            RationalFunction cached = (RationalFunction)cache.get(factor.getLeft().getText());
            if (cached != null) {
               RationalFunction power = cached.copy();
               power.multiply(fromExpression(factor.getRight()));
               product.multiply(Branch.fromRational(power));
            } else {
               product.multiply(factor);
            }
         }

         result.addAll(BranchSet.fromBranch(product));
      }

      terms.clear();
      terms.addAll(result);
   }

   /**
    * Long division in one variable. Dividing x²−1 by x−1 takes x, which leaves x−1, then takes 1,
    * which leaves nothing, so it returns x+1 paired with an empty set. An empty divisor is first
    * replaced by 1.
    */
   private static BranchSet[] divideByLeading(Expression variable, BranchSet dividend, BranchSet divisor) {
      if (divisor.size() == 0) {
         divisor.addAll(BranchSet.fromBranch(Branch.ofExpression(Fraction.ONE)));
      }

      BranchSet remainder = dividend.copyAll();
      BranchSet quotient = new BranchSet();
      Branch divisorLead = divisor.leadingBranch(variable, divisor.degreeOf(variable));

      // long division by the leading term, stopped after a fixed number of steps
      for(int step = 0; divisorLead != null && divisor.degreeOf(variable).lessOrEqual(remainder.degreeOf(variable)); ++step) {
         Branch quotientTerm = remainder.leadingBranch(variable, remainder.degreeOf(variable));
         quotientTerm = quotientTerm.copy();
         quotientTerm = quotientTerm.multiply(divisorLead.inverse());
         // The divisor times the quotient term, scaled by −1, is added to the remainder, which
         // subtracts it.
         remainder.addAll(divisor.copyAll().addBranch(quotientTerm).addBranch(Branch.ofExpression(Fraction.MINUS_ONE)));
         quotient.addNormalized(quotientTerm);
         if (step > 25) {
            break;
         }
      }

      BranchSet first = new BranchSet();
      BranchSet second = new BranchSet();
      // A non-zero remainder returns remainder plus quotient·divisor over the divisor, which is
      // the original dividend, so the pair is left unreduced.
      if (remainder.size() > 0) {
         quotient.multiply(divisor);
         first.addAll(remainder);
         second.addAll(divisor);
      }

      first.addAll(quotient);
      return new BranchSet[]{first, second};
   }

   /**
    * One branch built from collapse of both halves multiplies each half alike, so the ratio is
    * kept.
    */
   private void cancelCommonFactor() {
      Branch common = new Branch();
      common.multiply(this.numerator.collapse());
      common.multiply(this.denominator.collapse());
      this.numerator.multiply(BranchSet.fromBranch(common));
      this.denominator.multiply(BranchSet.fromBranch(common));
   }

   public RationalFunction copy() {
      RationalFunction result = new RationalFunction();
      result.numerator.addAll(this.numerator.copyAll());
      // The constructor's 1 is cleared first so the copied denominator is not multiplied by an
      // extra term.
      result.denominator.clear();
      result.denominator.addAll(this.denominator.copyAll());
      return result;
   }

   /**
    * Takes the numerator's coefficient of variable^exponent and divides it by the whole
    * denominator.
    */
   public RationalFunction coefficientOf(Expression variable, Fraction exponent) {
      RationalFunction result = this.numerator.coefficientOf(variable, exponent);
      result.divide(fromTerms(this.denominator));
      return result;
   }

   public Branch asSingleProduct() {
      // Returns null when either half has more than one term; otherwise returns the numerator
      // times the inverse of the denominator.
      if (this.numerator.size() > 1 || this.denominator.size() > 1) {
         return null;
      } else {
         Branch result = new Branch();
         result.multiply(this.numerator.single());
         result.multiply(this.denominator.single().inverse());
         return result;
      }
   }

   public BranchSet getNumerator() {
      // Returns the field itself, so changes made through it alter this function.
      return this.numerator;
   }

   public Fraction constantValue() {
      Fraction numeratorValue = this.numerator.constantValue();
      Fraction denominatorValue = this.denominator.constantValue();
      Fraction result;
      // Null unless both halves are constants.
      if (numeratorValue != null && denominatorValue != null) {
         result = numeratorValue.divide(denominatorValue);
      } else {
         result = null;
      }

      return result;
   }

   public Expression toExpression() {
      Expression result;
      // "/" is emitted only when the denominator is not trivial.
      if (!this.hasDenominator()) {
         result = this.numerator.toExpression();
      } else {
         result = new Operation("/", this.numerator.toExpression(), this.denominator.toExpression());
      }

      return result;
   }

   public void simplify() {
      this.numerator.simplifyAll();
      this.denominator.simplifyAll();
      // This is the only call that enables symbol elimination.
      this.normalize(true);
   }

   public boolean hasDenominator() {
      return !this.denominator.isTrivial();
   }

   public boolean equivalentTo(RationalFunction other) {
      // Compares a/b with c/d by checking whether a·d − c·b is empty; 2/4 against 1/2 gives 4 − 4.
      BranchSet left = this.numerator.copyAll();
      BranchSet right = other.numerator.copyAll();
      left.multiply(other.denominator);
      right.multiply(this.denominator);
      right.addBranch(Branch.ofExpression(Fraction.MINUS_ONE));
      left.addAll(right);
      return left.isEmpty();
   }

   public boolean containsVariable(Expression variable) {
      return this.numerator.containsVariable(variable) || this.denominator.containsVariable(variable);
   }

   public RationalFunction negate() {
      RationalFunction result = this.copy();
      result.multiply(fromExpression(Fraction.MINUS_ONE));
      return result;
   }

   public BranchSet getDenominator() {
      return this.denominator;
   }

   public void multiply(RationalFunction other) {
      this.numerator.multiply(other.numerator);
      this.denominator.multiply(other.denominator);
      // No symbol elimination here; only simplify asks for it.
      this.normalize(false);
   }

   public boolean isZero() {
      return this.numerator.isEmpty();
   }

   public void divide(RationalFunction other) {
      // The zero check comes before any half is changed, so a failed division leaves this function
      // intact.
      if (other.isZero()) {
         throw new ArithmeticException("division by zero");
      } else {
         this.numerator.multiply(other.denominator);
         this.denominator.multiply(other.numerator);
         this.normalize(false);
      }
   }

   public void subtract(RationalFunction other) {
      this.add(other.negate());
   }

   public void add(RationalFunction other) {
      // a/b + c/d becomes (a·d + c·b)/(b·d); scaled is taken from this.denominator before it is
      // changed.
      BranchSet scaled = other.numerator.copyAll();
      scaled.multiply(this.denominator);
      this.numerator.multiply(other.denominator);
      this.denominator.multiply(other.denominator);
      this.numerator.addAll(scaled);
      this.normalize(false);
   }

   @Override
   public String toString() {
      return this.toExpression().format();
   }
}
