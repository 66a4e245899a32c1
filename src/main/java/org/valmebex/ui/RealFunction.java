/*
 * Compiles an expression tree into postfix opcodes and evaluates them with doubles. parse uses
 * ExpressionParser, and compile then fills opcodes, constants and variables recursively, operands
 * before operators. evaluate runs the opcodes on a reusable double stack and returns the bottom
 * value. Callers set NamedValue values obtained from getVariable or getVariables before each
 * evaluate call. opcodeOf is the shared operator table that ComplexFunction also uses.
 */
package org.valmebex.ui;

public final class RealFunction implements Cloneable {
    private int count = 0;
    /**
     * Fixed at 1000 entries. An expression needing more opcode slots makes compile throw
     * ArrayIndexOutOfBoundsException, and parse wraps it.
     */
    private final double[] stack = new double[1000];
    private final int[] opcodes = new int[1000];
    private double[] constants = new double[0];
    private NamedValue[] variables = new NamedValue[0];
    private final String expression;

    public RealFunction(String expression) {
        this.expression = expression;
    }

    /**
     * Reads the current value of each shared NamedValue at run time, so changes to variables take
     * effect without recompiling. With count 0, for example on an instance built by the
     * constructor alone, the result is 0.0.
     */
    public final double evaluate() {
        final double[] stack = this.stack;
        final int[] opcodes = this.opcodes;
        final double[] constants = this.constants;
        final NamedValue[] variables = this.variables;
        final int count = this.count;
        int pc = 0, top = 0;

        while (pc < count) {
            switch (opcodes[pc++]) {
                case -1:
                    // The word after -1 is an index into constants, and pc skips past it.
                    stack[top] = constants[opcodes[pc++]];
                    top++;
                    break;
                case -10:
                    // The word after -10 is an index into variables.
                    stack[top] = variables[opcodes[pc++]].value;
                    top++;
                    break;
                case 0:
                    // The right operand is popped, and the left operand below it is updated. For
                    // 8/2, stack[0]=8 and stack[1]=2 give stack[0]=4 with top back at 1.
                    top--;
                    stack[top - 1] += stack[top];
                    break;
                case 1:
                    top--;
                    stack[top - 1] -= stack[top];
                    break;
                case 2:
                    top--;
                    stack[top - 1] *= stack[top];
                    break;
                case 3:
                    top--;
                    stack[top - 1] /= stack[top];
                    break;
                case 4:
                    top--;
                    // Argument order is base then exponent, because the base was pushed first.
                    stack[top - 1] = Math.pow(stack[top - 1], stack[top]);
                    break;
                case 10:
                    stack[top - 1] = Math.sin(stack[top - 1]);
                    break;
                case 11:
                    stack[top - 1] = Math.cos(stack[top - 1]);
                    break;
                case 12:
                    stack[top - 1] = Math.tan(stack[top - 1]);
                    break;
                case 13:
                    stack[top - 1] = Math.asin(stack[top - 1]);
                    break;
                case 14:
                    stack[top - 1] = Math.acos(stack[top - 1]);
                    break;
                case 15:
                    stack[top - 1] = Math.atan(stack[top - 1]);
                    break;
                case 16:
                    stack[top - 1] = Math.sinh(stack[top - 1]);
                    break;
                case 17:
                    stack[top - 1] = Math.cosh(stack[top - 1]);
                    break;
                case 21:
                    stack[top - 1] = Math.tanh(stack[top - 1]);
                    break;
                case 20:
                    stack[top - 1] = Math.sqrt(stack[top - 1]);
                    break;
                case 18:
                    // Natural logarithm; opcodeOf maps both "ln" and "log" here.
                    stack[top - 1] = Math.log(stack[top - 1]);
                    break;
                case 19:
                    stack[top - 1] = Math.exp(stack[top - 1]);
                    break;
                default:
                    throw new RuntimeException("Befehl #"+opcodes[pc - 1] +
                                               " nicht implementiert!");
            }
        }
        // A compiled tree leaves exactly one value, at index 0.
        return stack[0];
    }

    /**
     * Maps operator and function text to the numbers handled in both evaluate methods. A new
     * operator needs an entry here and a case in each evaluate. Unknown text throws
     * RuntimeException, which parse wraps.
     */
    public static final int opcodeOf(String text) {
        int opcode;

        if (text.equals("+")) opcode = 0;
        else if (text.equals("-")) opcode = 1;
        else if (text.equals("*")) opcode = 2;
        else if (text.equals("/")) opcode = 3;
        else if (text.equals("^")) opcode = 4;
        else if (text.equals("sin")) opcode = 10;
        else if (text.equals("cos")) opcode = 11;
        else if (text.equals("tan")) opcode = 12;
        else if (text.equals("asin")) opcode = 13;
        else if (text.equals("acos")) opcode = 14;
        else if (text.equals("atan")) opcode = 15;
        else if (text.equals("sinh")) opcode = 16;
        else if (text.equals("cosh")) opcode = 17;
        else if (text.equals("tanh")) opcode = 21;
        else if (text.equals("sqrt")) opcode = 20;
        else if (text.equals("ln") || text.equals("log")) opcode = 18;
        else if (text.equals("exp")) opcode = 19;
        else throw new RuntimeException("Befehl: "+text+" nicht gültig.");
        return opcode;
    }

    /**
     * Any exception during parsing or compiling, including RuntimeException from opcodeOf, reaches
     * the caller as FunctionParseException.
     */
    public static RealFunction parse(final String expression) throws FunctionParseException {
        try {
            Expression node = ExpressionParser.compile(expression);
            RealFunction function = new RealFunction(expression);
            function.compile(node);
            return function;
        } catch (Exception exc) {
            throw new FunctionParseException( exc );
        }
    }

    /**
     * Recursion emits each operand subtree before the operator's opcode, so at run time the
     * operands are already on the stack when the operator runs.
     */
    private void compile(final Expression node) {
        if (node.isOperation()) {
            Operation operation = (Operation)node;
            for (int i = 0; i < operation.getOperandCount(); i++)
                compile(operation.getOperand(i));
            opcodes[count++] = RealFunction.opcodeOf(node.getText());

        } else if (node.isNumeric() || node.getText().equals("pi") || node.getText().equals("e")) {
            opcodes[count++] = -1;
            opcodes[count++] = constants.length;

            // pi and e are checked before the node type. Any other numeric node that is not an
            // ExactInteger is treated as a Fraction, and the numerator is converted to double
            // before dividing, so 1/3 yields about 0.333.
            double valueToAdd = node.getText().equals("pi") ? Math.PI :
                                node.getText().equals("e") ? Math.E :
                                node instanceof ExactInteger ? ( (ExactInteger)node).intValue() :
                                  ( (double)  ( (Fraction)node).getNumerator().intValue() / ( (Fraction)node).getDenominator().intValue() );

            // The array grows by one copy per literal, and equal literals are not merged, so 2*2
            // stores two constants.
            double[] constants2 = new double[constants.length + 1];
            System.arraycopy(constants, 0, constants2, 0, constants.length);
            constants2[constants2.length - 1] = valueToAdd;
            constants = constants2;

        } else {
            opcodes[count++] = -10;

            // A name already in variables reuses its index, so every occurrence reads the same
            // NamedValue.
            boolean alreadyExists = false;
            for (int i = 0; i < variables.length; i++) {
                if (variables[i].getName().equals(node.getText())) {
                    opcodes[count++] = i;
                    alreadyExists = true;
                    break;
                }
            }
            if (alreadyExists == false) {
                opcodes[count++] = variables.length;
                NamedValue[] copy = new NamedValue[variables.length + 1];
                System.arraycopy(variables, 0, copy, 0, variables.length);
                copy[copy.length - 1] = new NamedValue(node.getText());
                variables = copy;
            }
        }
    }

    public final String getExpression() {
        return expression;
    }

    /**
     * Only a name found in the expression returns the live NamedValue used by evaluate. Any other
     * name gets a new, unconnected object.
     */
    public final NamedValue getVariable(String name) {
        for (int i = 0; i < variables.length; i++)
            if (variables[i].getName().equals(name)) {
                return variables[i];
            }
        return new NamedValue( name );
    }

    /**
     * Returns the internal array, not a copy, ordered by first appearance in the expression.
     */
    public final NamedValue[] getVariables() {
        return variables;
    }
}
