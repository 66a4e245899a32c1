/*
 * Finds the values of a variable that make a RationalFunction's numerator zero, returning them as
 * Expression arrays. solve covers the identically zero and variable-free cases and otherwise
 * builds a solver over a copy of the numerator. solveFor sets the variable's exponent, splits the
 * polynomial into coefficients by power and picks a single-power root formula or the quadratic and
 * linear formulas compiled through ExpressionParser. Each root is then raised to the exponent.
 */
package org.valmebex.ui;

public final class RootSolver {
   private final BranchSet polynomial;

   private RootSolver(BranchSet polynomial) {
      this.polynomial = polynomial;
   }

   private BranchSet[] splitByPower(Expression variable) {
      // Index equals power, so degree 2 gives three entries; the coefficient at each power has
      // that power of the variable divided out.
      BranchSet[] coefficients = new BranchSet[this.polynomial.degreeOf(variable).getNumerator().intValue() + 1];

      for(int power = 0; power < coefficients.length; ++power) {
         Fraction exponent = Fraction.valueOf(power);
         BranchSet coefficient = this.polynomial.coefficientsAt(variable, exponent);
         coefficient.addBranch(Branch.ofExpression(new Operation("^", variable, exponent)).inverse());
         coefficients[power] = coefficient;
      }

      return coefficients;
   }

   public static Expression[] solve(RationalFunction function, Expression variable) {
      Expression[] result;
      BranchSet numerator = function.getNumerator().copyAll();
      // An empty numerator yields TRUE and a numerator without the variable yields FALSE; the
      // denominator is not consulted.
      if (numerator.isEmpty()) {
         result = new Expression[]{Expression.symbol("TRUE")};
      } else if (!function.containsVariable(variable)) {
         result = new Expression[]{Expression.symbol("FALSE")};
      } else {
         RootSolver solver = new RootSolver(numerator);
         result = solver.solveFor(variable);
      }

      return result;
   }

   private Expression[] solveFor(Expression variable) {
      Expression[] roots = null;
      ExactInteger exponent = this.polynomial.exponentOf(variable);
      this.polynomial.setExponent(variable, Fraction.of(exponent));
      BranchSet[] coefficients = this.splitByPower(variable);
      int degree = 0;
      BranchSet previous = null;
      BranchSet highest = null;

      // keeps the two highest non-empty coefficients of positive degree
      for(int power = 1; power < coefficients.length; ++power) {
         BranchSet next;
         if (!coefficients[power].isEmpty()) {
            next = coefficients[power];
            degree = power;
         } else {
            next = highest;
            highest = previous;
         }

         previous = highest;
         highest = next;
      }

      // With one non-empty positive power, a·xⁿ + c = 0 gives (−c/a)^(1/n); for 3x² − 12 that is
      // 2, and even n adds −2.
      if (previous == null && highest != null) {
         Expression root = ExpressionParser.compile("(-c/a)^(1/n)", "c", coefficients[0].toExpression(), "a", highest.toExpression(), "n", Fraction.of(ExactInteger.valueOf(degree)));
         if (degree % 2 == 0) {
            roots = new Expression[]{root, ExpressionParser.compile("-c", "c", root)};
         } else {
            roots = new Expression[]{root};
         }
      } else {
         // Polynomials above degree 2 that have more than one positive power return null.
         if (coefficients.length > 3) {
            return roots;
         }

         roots = solveQuadratic(coefficients);
         if (roots == null) {
            roots = solveGeneric(coefficients);
         }
      }

      Fraction rootPower = Fraction.of(exponent);
      if (!rootPower.equals(Fraction.ONE)) {
         for(int i = 0; i < roots.length; ++i) {
            roots[i] = new Operation("^", roots[i], rootPower);
         }
      }

      this.polynomial.setExponent(variable, rootPower);
      return roots;
   }

   private static Expression[] solveGeneric(BranchSet[] coefficients) {
      BranchSet constant = coefficients[0];
      BranchSet leading = coefficients[coefficients.length - 1];
      return null;
   }

   /**
    * Missing coefficients become zero, and the template letters a, b, c, d bind to the constant,
    * linear, quadratic and cubic coefficients. A quadratic gives two roots, a linear one gives one
    * (2x + 6 gives −3), a lone constant gives none, and all-empty gives null.
    */
   private static Expression[] solveQuadratic(BranchSet[] coefficients) {
      BranchSet constant;
      if (coefficients.length > 0) {
         constant = coefficients[0];
      } else {
         constant = BranchSet.fromBranch(Branch.ofExpression(Fraction.ZERO));
      }

      BranchSet linear;
      if (coefficients.length > 1) {
         linear = coefficients[1];
      } else {
         linear = BranchSet.fromBranch(Branch.ofExpression(Fraction.ZERO));
      }

      BranchSet quadratic;
      if (coefficients.length > 2) {
         quadratic = coefficients[2];
      } else {
         quadratic = BranchSet.fromBranch(Branch.ofExpression(Fraction.ZERO));
      }

      BranchSet cubic;
      if (coefficients.length > 3) {
         cubic = coefficients[3];
      } else {
         cubic = BranchSet.fromBranch(Branch.ofExpression(Fraction.ZERO));
      }

      String[] formulas;
      if (!quadratic.isEmpty()) {
         formulas = new String[]{"(-b+sqrt(b^2-4 a c))/(2 c)", "(-b-sqrt(b^2-4 a c))/(2 c)"};
      } else {
         formulas = null;
      }

      if (formulas == null && !linear.isEmpty()) {
         formulas = new String[]{"-a/b"};
      }

      if (formulas == null && !constant.isEmpty()) {
         formulas = new String[0];
      }

      Expression[] roots;
      if (formulas != null) {
         roots = new Expression[formulas.length];

         for(int i = 0; i < formulas.length; ++i) {
            roots[i] = ExpressionParser.compile(formulas[i], "a", constant.toExpression(), "b", linear.toExpression(), "c", quadratic.toExpression(), "d", cubic.toExpression());
         }
      } else {
         roots = null;
      }

      return roots;
   }
}
