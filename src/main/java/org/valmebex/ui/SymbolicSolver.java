/*
 * Solves equation = 0 for x. The equation becomes a Definition, and its numerator terms are split
 * into those depending on x and the rest. substituteExp registers cached subexpressions of the
 * dependent terms as exp variables. If x appears directly, RootSolver solves for x. If exactly one
 * variable carries the dependence, RootSolver solves for that variable, and each root is inverted
 * through the variable's operator and solved again recursively. Diagnostic lines go to standard
 * output.
 */
package org.valmebex.ui;

public class SymbolicSolver
{
	/**
	 * Operator/inverse pairs read two at a time; lookup works both ways, so log maps to exp and
	 * exp to log.
	 */
	private static final String[] FUNCTION_PAIRS =
		{
			"sin", "asin",
			"cos", "acos",
			"tan", "atan",
			"log", "exp",

			"sinh", "asinh",
			"cosh", "acosh",
			"tanh", "atanh"
		};
	
	/**
	 * Null yields null, and an operator outside the table throws, which aborts solve for a
	 * variable with such an operator.
	 */
	private static String inverseFunction(String op)
	{
		if (op == null)
		{
			return null;
		}
		int idx = 0;
		while (idx < FUNCTION_PAIRS.length)
		{
			String a = FUNCTION_PAIRS[idx++];
			String b = FUNCTION_PAIRS[idx++];
			if (a.equals(op))
			{
				return b;
			}
			if (b.equals(op))
			{
				return a;
			}			
		}
		throw new IllegalArgumentException("Cannot be inversed: " + op);
	}
	
	private static ObjectList variablesDependingOn(Definition def, Expression x)
	{
		// Collects, as symbols, the variables whose own definitions depend on x at any depth.
		ObjectList variables = new ObjectList();
		ObjectMap defVariables = def.getVariables();
		int count = defVariables.size();
		for (int i = 0; i < count; i++)
		{
			if (dependsOn((Definition)defVariables.valueAt(i), x))
			{
				variables.add(Expression.symbol((String)defVariables.keyAt(i)));
			}
		}
		return variables;
	}
	
	/**
	 * Returns null when the equation mixes x with variables that depend on x, or when no single
	 * variable carries the x-dependence, or when solving back for that variable gives up.
	 * Otherwise returns the roots, possibly found by solving recursively for a substituted variable.
	 */
	public static ObjectList solve(Expression equation, Expression x)
	{
		// ys stays null on the give-up paths, and solveToStrings turns that into a null array.
		ObjectList ys = null;
		Definition yDef = null;

		System.out.println("[Debug] Solve " + equation.format());

		Definition def = Definition.create(equation);

		BranchSet[] split = splitTerms(def, x);
		BranchSet dependentTerms = split[0];
		BranchSet independentTerms = split[1];

		// This must run before variablesDependingOn so that the new exp variables are seen; it
		// also replaces def's body with the sum of both term sets.
		substituteExp(dependentTerms, independentTerms, def);
		
		ObjectList variablesDependingOnX = variablesDependingOn(def, x);
		System.out.println("[Debug] " + dependentTerms + " ; " + independentTerms + " ; " + variablesDependingOnX);

		// The variable the rational function is solved for
		Expression solveFor;
		// Direct x is solved for only if no variable also depends on x. Without direct x, exactly
		// one dependent variable becomes the unknown, with yDef as its definition.
		if (dependentTerms.containsVariable(x))
		{
			if (variablesDependingOnX.size() > 0)
			{
				System.out.println("[Debug] Abhängig von: " + variablesDependingOnX + " trotz " + dependentTerms);
				return ys;
			}
			solveFor = x;
		}
		else if (variablesDependingOnX.size() == 1)
		{
			solveFor = (Expression)variablesDependingOnX.get(0);
			yDef = (Definition)def.getVariables().get(solveFor.getText());
		}
		else
		{
			System.out.println("[Debug] Nicht von Variable einfach abhängig: " + dependentTerms + ", " + variablesDependingOnX);
			return ys;
		}

		// Only numerator terms enter, as splitTerms took them from the numerator.
		RationalFunction rationalFunction = new RationalFunction();
		rationalFunction.add(RationalFunction.fromTerms(dependentTerms));
		rationalFunction.add(RationalFunction.fromTerms(independentTerms));

		Expression[] xs = RootSolver.solve(rationalFunction, solveFor);
		ys = new ObjectList();
		for (int i = 0; i < xs.length; i++)
		{
			xs[i] = def.substitute(xs[i]);
			if (yDef == null)
			{
				ys.add(xs[i]);
			}
			else
			{
				// Variables made by substituteExp have operator exp, so a root r becomes log(r),
				// and the recursion solves the variable's body minus log(r) for x.
				String defOp = yDef.getOperator();
				String inverse = inverseFunction(defOp);
				if (inverse != null)
				{
					xs[i] = new Operation(inverse, xs[i]);
				}
				// Builds "variable body - root" and solves that for x. Results from every root are
				// concatenated, and if one of these solves gives up, so does this one.
				Expression negx = new Operation("-", yDef.substitute(yDef.getBody().toExpression()), xs[i]);
				ObjectList roots = solve(negx, x);
				if (roots == null)
				{
					return null;
				}
				ys.addAll(roots);
			}
		}

		return ys;
	}

	private static void doNothing(Definition def, BranchSet variableSet)
	{
	}

	private static void substituteExp(BranchSet dependentTerms, BranchSet independentTerms, Definition def)
	{
		// Each subexpression that the cache collects from the dependent terms becomes a variable
		// defined as exp of its substituted expression; putAll replaces a same-named variable.
		ObjectMap map = new ObjectMap();
		RationalFunction.cacheSubexpressions(dependentTerms, map);
		ObjectMap vars = new ObjectMap();
		int cacheCount = map.size();
		for (int i = 0; i < cacheCount; i++)
		{
			RationalFunction rf = (RationalFunction)map.valueAt(i);
			String varname = (String)map.keyAt(i);
			Definition varDef = Definition.create(def.substitute(rf.toExpression()));
			varDef.setOperator("exp");
			vars.put(varname, varDef);
		}
		RationalFunction top = new RationalFunction();
		top.add(RationalFunction.fromTerms(dependentTerms));
		top.add(RationalFunction.fromTerms(independentTerms));

		def.setBody(top);
		def.getVariables().putAll(vars);
	}

	private static boolean termUsesAny(Branch branch, ObjectList defVars)
	{
		int count = defVars.size();
		for (int i = 0; i < count; i++)
		{
			if (branch.usesVariable((Expression)defVars.get(i)))
			{
				return true;
			}
		}
		return false;
	}

	private static boolean dependsOn(Definition def, Expression x)
	{
		// Depth-first: true if x appears in any nested variable's body or in def's own body.
		ObjectMap defVariables = def.getVariables();
		int count = defVariables.size();
		for (int i = 0; i < count; i++)
		{
			Definition subDef = (Definition)defVariables.valueAt(i);
			RationalFunction subBody = subDef.getBody();
			if (subBody.containsVariable(x))
			{
				return true;
			}
			if (dependsOn(subDef, x))
			{
				return true;
			}
		}
		return def.getBody().containsVariable(x);
	}

	public static String[] solveToStrings(Expression equation, Expression x)
	{
		// Each root is wrapped in a Definition so it can be formatted through its node.
		ObjectList solutions = solve(equation, x);

		String[] result;
		if (solutions == null)
		{
			result = null;
		}
		else
		{
			result = new String[solutions.size()];
			for (int i = 0; i < result.length; i++)
			{
				Definition def = Definition.create((Expression)solutions.get(i));
				result[i] = def.toNode().format();
			}
		}

		return result;
	}

	private static BranchSet[] splitTerms(Definition def, Expression x)
	{
		RationalFunction rf = def.getBody();
		BranchSet dependentTerms = new BranchSet();
		BranchSet independentTerms = new BranchSet();

		BranchSet rfNum = rf.getNumerator();
		BranchSet rfDen = rf.getDenominator();

		doNothing(def, rfDen);

		// Teile alles in x-abhängige und bekannte Terme
		ObjectList defVariables = variablesDependingOn(def, x);
		int numCount = rfNum.size();
		for (int i = 0; i < numCount; i++)
		{
			Branch branch = rfNum.getCase(i);
			if (termUsesAny(branch, defVariables) || branch.usesVariable(x))
				dependentTerms.addAll(BranchSet.fromBranch(branch));
			else
				independentTerms.addAll(BranchSet.fromBranch(branch));
		}

		return new BranchSet[]{dependentTerms, independentTerms};
	}

}
