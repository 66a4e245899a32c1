/*
 * Turns an infix math string into an Expression tree in three stages. normalize rewrites symbols
 * such as √, ², ÷ and π, turns decimal commas into points, folds runs of + and - signs and wraps
 * the text in brackets. toPostfix then runs a shunting-yard pass that also inserts an implicit '*'
 * between adjacent factors and recurses into function arguments. compile folds the postfix token
 * list on a stack into Fraction, symbol and Operation nodes. All methods are static and share no
 * state.
 */
package org.valmebex.ui;

/**
 * A parser for mathematical expressions with variables and symbolic constants.
 *
 */
public class ExpressionParser {

	/**
	 * Only called after isNumber has accepted the text.
	 */
	private static double parseNumber(String n) {
		
		if (n.equals("NaN")) return Double.NaN;
		if (n.equals("Infinity")) return Double.POSITIVE_INFINITY;
		
		return Double.parseDouble(n);
	}
	
	private static int precedence(String op) { 
		
		if (op.equals("+") || op.equals("-")) return 1;
		if (op.equals("*") || op.equals("/")) return 2;
		// toPostfix pops on >=, so equal ranks group left: a^b^c reads as (a^b)^c.
		if (op.equals("^")) return 3;
		// Brackets rank 0, so the operator pops in toPostfix stop at an open bracket.
		if (op.equals("(") || op.equals(")")) return 0;

		// Number, variable and function tokens also sit on the operator stack in toPostfix, and
		// their text lands here, so they outrank every operator and are moved to postfix first.
		return 4;
	}

	private static String normalize(String expression) {

		// The leading space lets the loop below split words, so "a√(x)" becomes "a*sqrt(x)" rather
		// than one call named "asqrt".
		expression = expression.replace("√", " sqrt");

		expression = expression.replace("²", "^2");
		expression = expression.replace("³", "^3");

		expression = expression.replace("÷", "/");

		expression = expression.replace("π", "pi");
		expression = expression.replace("⋅", "*");

		expression = expression.replace(",", ".");

		// fix "2 4 sinx"
		boolean space = false;
		// text means the last non-space char belonged to a name; space means whitespace came after
		// it.
		boolean text = false;

		for (int i = 0; i < expression.length(); i++) {
			char c = expression.charAt(i);

			if (isWhitespace(c)) 
				space = true;
			else {

				boolean newText = (!isDigit(c) && !isOperator(c) && c != '(' && c != ')');

				// A one-letter name before a spaced '(' becomes a product: "a (x)" gives "a*(x)".
				// A longer name stays a call, so "sin (x)" is kept, because t.charAt(t.length() -
				// 2) is then a letter.
				if (c == '(' && text && space) {
					String t = expression.substring(0, i - 1).trim();
					char lastChar = (t.length() == 1)
							? (char) 0
							: t.charAt(t.length() - 2);
					if (lastChar == 0 || isWhitespace(lastChar) || isOperator(lastChar))
						expression = expression.substring(0, i - 1) + "*" + expression.substring(i);
				}

				// The char at i-1 must be whitespace, so swapping it keeps the length and i stays
				// valid: "a b" becomes "a*b". Digits never count as text, so "2 4" just loses its
				// space and reads as 24.
				if (newText && text && space) // insert *
					expression = expression.substring(0, i - 1) + "*" + expression.substring(i);

				text = newText;
				space = false;
			}
		}
		
		expression = expression.replace(" ", ""); 
		expression = expression.replace("\n", "");
		expression = expression.trim();
		expression = expression.replace("+-", "-");
		
		expression = expression.replace(" ", "");
		expression = expression.replace("\n", "");
		expression = expression.replace("\r", "");
		expression = expression.replace("\t", "");

		// The outer brackets give toPostfix a base '(' on its stack. An empty string stays empty,
		// and toPostfix then returns a lone 0.
		if (expression.length() > 0) expression = "(" + normalizeSigns(expression) + ")";
		
		expression = expression.replace("(+", "(");
		// A leading minus gets a zero operand: "-x" ends up as "(0-x)".
		expression = expression.replace("(-", "(0-");
		
		return expression;
	}
	
	/**
	 * Reads one operand: digits and '.' if it starts with one, else up to an operator outside
	 * brackets or the ')' closing the first '('. "12.5*x" gives "12.5" and "(a+b)c" gives "(a+b)".
	 */
	private static String readNumber(String infix, int start, int end) {

		String f = "";

		boolean firstChar = true;
		boolean digit = false;
		int bracketDepth = -1;

		for (int i = start; i < end; i++) {
			char c = infix.charAt(i);

			if (firstChar) {
				firstChar = false;
				digit = isDigit(c) || c == '.';
			} else {
				if (digit && !isDigit(c) && c != '.') return f;
			}

			if (isOperator(c) && bracketDepth < 0) break;

			f = f + c;
			
			if (c == '(') {
				if (bracketDepth == -1) bracketDepth = 1; else bracketDepth++;
			}

			if (c == ')' && --bracketDepth == 0) break;
		}
		return f;
	}
	
	private static boolean isWhitespace(char c) {
		return (c == '\n' || c == '\r' || c == ' ' || c == '\t');
	}
	
	private static boolean isDigit(char c) {
		return (c == '0' || c == '1' || c == '2' || c == '3' || c == '4' || c == '5' || c == '6' || c == '7'
			|| c == '8' || c == '9');
	}
	
	private static boolean isOperator(char c) {
		return ("+-*/^".indexOf(c) >= 0);
	}
	
	private static boolean isNumber(String n) {
		
		if (n.equals("NaN") || n.equals("Infinity")) return true;
		
		try {
			Double.parseDouble(n);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
	
	/**
	 * Folds each run of + and - into one sign by counting minuses, so "a--b" gives "a+b". After *,
	 * / or ^ the following signs and operand are read together, and an odd count wraps the
	 * operand: "2*-sin(x+1)" gives "2*(0-sin(x+1))".
	 */
	private static String normalizeSigns(String expression) {
		
		int len = expression.length();
		StringBuilder ne = new StringBuilder();
		
		boolean sign = false;
		int negative = 1;
		
		for (int i = 0; i < len; i++) {
			
			char c = expression.charAt(i);
			
			if (c == '+') {
				sign = true;
				continue;
			}
			
			if (c == '-') {
				sign = true;
				negative *= -1;
				continue;
			}
			
			if (isOperator(c)) {
				
				// A sign directly followed by *, / or ^, as in "2-*3", is rejected.
				if (sign) throw new IllegalStateException("No '" + c + "' operator can be used after a '+' or '-' sign.");
				
				ne.append(c);

				char operator = c;

				i++;
				
				negative = 1;
				
				while (i < len) {
					
					c = expression.charAt(i);
					
					if (c == '+') {
						negative *= 1;
						i++;
						continue;
					}
					
					if (c == '-') {
						negative *= -1;
						i++;
						continue;
					}
					
					if (isOperator(c)) throw new IllegalStateException("No '" + c + "' operator can be used after a '" + operator + "' operator!");
					
					String n = readNumber(expression, i, len);
					// Leaves i on the operand's last char; the for loop's i++ then steps past it.
					i += n.length() - 1;
					
					if (negative == -1)
						ne.append("(").append("0-").append(n).append(")");
					else
						ne.append(n);
					
					negative = 1;
					break;
				}
				continue;
			}
			
			// A pending sign is written once, just before the next operand char.
			if (sign) ne.append(negative == 1 ? '+' : '-');
				
			ne.append(c);
			
			sign = false;
			negative = 1;
		}
		
		return ne.toString();
	}
	
	/**
	 * afterFactor is true after an operand or ')'. A following '(' or operand first gets an
	 * implicit '*', so "2(x)" yields 2 x *.
	 */
	private static ObjectList toPostfix(String expression) {

		expression = normalize(expression);

		if (expression.length() == 0) return ObjectList.of(new NumberToken(0));

		ObjectList operatorStack = new ObjectList();
		ObjectList postfix = new ObjectList();

		int i = 0;
		boolean afterFactor = false;

		while (i < expression.length()) {

			char c = expression.charAt(i++);

			switch (c) {

				case '(': {

					if (afterFactor) {
						while (!operatorStack.isEmpty() && precedence(((Token) operatorStack.last()).getText()) >= precedence("*")) postfix.add(operatorStack.pop());
						operatorStack.append(new OperatorToken("*"));
					}
					afterFactor = false;

					operatorStack.append(new OpenParenToken());
					continue;
				}

				case ')': {
					while (! (operatorStack.last() instanceof OpenParenToken)) postfix.add(operatorStack.pop());
					operatorStack.pop();
					afterFactor = true;
					continue;
				}

				case '+':
				case '-':
				case '*':
				case '/':
				case '^': {
					while (!operatorStack.isEmpty() && precedence(((Token) operatorStack.last()).getText()) >= precedence(Character.toString(c))) postfix.add(operatorStack.pop());
					operatorStack.append(new OperatorToken("" + c));
					afterFactor = false;
					continue;
				}

			}

			String f = "" + c;

			boolean digit = false;
			// set once a character that cannot be part of a number was read
			boolean nonNumeric = false;
			// previous character was an exponent 'E'
			boolean e = false;

			// Reads one factor. A number runs over digits, '.', ',' and 'E' plus a sign just after
			// 'E', so "2E-3" stays whole. A name starts with a non-digit and may hold digits
			// later. A number ends at the first other char, so "2x" gives 2 and then x.
			while (i < expression.length()) {

				if (!nonNumeric && (isDigit(c) || c == '.' || c == ',' || c == '+' || c == '-' || e))
					digit = true;
				else if (digit)
					break;
				else
					nonNumeric = true;

				c = expression.charAt(i);

				if (isOperator(c) && !((e && (c == '-' || c == '+')))) break;
				if (c == '(' || c == ')') break;

				if (!nonNumeric && (isDigit(c) || c == '.' || c == ',' || c == '+' || c == '-' || c == 'E'))
					;
				else if (digit)
					break;
				else
					nonNumeric = true;

				f = f + c;
				i++;

				e = (c == 'E');
			}

			if (f.length() > 0) {

				if (afterFactor) {
					while (!operatorStack.isEmpty() && precedence(((Token) operatorStack.last()).getText()) >= precedence("*")) postfix.add(operatorStack.pop());
					operatorStack.append(new OperatorToken("*"));
				}

				afterFactor = true;

				if (isNumber(f)) {
					operatorStack.append(new NumberToken(parseNumber(f)));
				} else if (c == '(' && !f.contains(" ")) {

					// i still points at the '(' that ended the name, so it is skipped here and ex
					// restarts with it. Without a space, "x(y)" is a call to x.
					i++;

					int depth = 1;

					String ex = "(";

					while (i < expression.length() && depth > 0) {
						c = expression.charAt(i++);

						ex = ex + c;

						if (c == '(') ++depth; else if (c == ')') --depth;
					}
					// The argument's postfix is emitted at once while the FunctionToken waits on
					// the stack, so it follows its argument: "2sin(x)" yields 2 x sin *.
					postfix.addAll(toPostfix(ex.toString()));
					operatorStack.append(new FunctionToken(f, 1));
				} else
					operatorStack.append(new VariableToken(f));
			} else
				afterFactor = false;
		}

		while (!operatorStack.isEmpty()) postfix.add(operatorStack.pop());

		return postfix;
	}
	
	/**
	 * map holds alternating name/Expression pairs, and the first matching name wins. Unmapped
	 * names become Expression.symbol(name), except bare sin, cos and tan, which throw.
	 */
	public static Expression compile(String expression, Object... map) {
		
		ObjectList postfix = toPostfix(expression);

		if (postfix.isEmpty()) return Fraction.ZERO;

		ObjectList eList = new ObjectList();

		int s = postfix.size(); 

		for (int i = 0; i < s; i++) {

			Token token = (Token) postfix.get(i);

			boolean constant = true;

			if (token instanceof NumberToken)
				eList.append(Fraction.valueOf(((NumberToken) token).getValue()));
			else if (token instanceof VariableToken) {
				String variable = token.getText();

				// Keys sit at even indexes. If no earlier key matched, an incomplete last pair
				// makes map[j + 1] read past the end.
				int j = 0;
				for (; j < map.length; j += 2) {
					String key = (String) map[j];
					Expression variableExpression = (Expression) map[j + 1];

					if (variable.equals(key)) {
						eList.append(variableExpression);
						constant = false;
						break;
					}
				}

				if (constant) {
					if (variable.equals("sin") || variable.equals("cos") || variable.equals("tan"))
						throw new IllegalStateException("Variable name matches function name " + variable + "()");
					else 
						eList.append(Expression.symbol(variable));
				}

			} else if (token instanceof FunctionToken) {
				// A function takes the top value as its single argument.
				eList.append(new Operation(token.getText(), (Expression) eList.pop()));
			} else if (token instanceof OperatorToken) {
				// The right operand pops first; a missing operand becomes Fraction.ZERO instead of
				// failing.
				Expression e1 = eList.isEmpty()
						? Fraction.ZERO
						: (Expression) eList.pop();
				Expression e0 = eList.isEmpty()
						? Fraction.ZERO
						: (Expression) eList.pop();

				eList.append(new Operation(token.getText(), e0, e1));
			} else 
				throw new IllegalArgumentException("What to do with: " + token + "?");
		}

		return (Expression) eList.pop();
	}
}
