/*
 * Compiles an expression tree into a flat postfix opcode list and runs it over complex numbers.
 * parse builds the tree with ExpressionParser, and compile then walks it recursively, filling
 * opcodes, constants and variables. evaluate replays opcodes on a stack of preallocated Complex
 * objects that it changes in place. Variables are shared NamedValue objects, so a caller sets
 * their values through getVariable or getVariables and then calls evaluate. The stack is scratch
 * state shared by every evaluate call on one instance, so such calls must not overlap.
 */
package org.valmebex.ui;

public final class ComplexFunction implements Cloneable {
    private int count = 0;

    /**
     * Both arrays are fixed at 100 entries. A leaf uses two opcode slots and an operation uses
     * one, so a larger expression makes compile throw ArrayIndexOutOfBoundsException, which parse
     * wraps.
     */
    private final Complex[] stack = new Complex[100];
    private final int[] opcodes = new int[100];

    /**
     * Holds one entry per literal occurrence, not per distinct value, because compile does not
     * look for an equal constant before appending.
     */
    private Complex[] constants = new Complex[0];
    private NamedValue[] variables = new NamedValue[0];

    private final String expression;

    public ComplexFunction( final String expression) {
        this.expression = expression;

        // Filling every slot up front lets evaluate work only through set and the in-place
        // operations of Complex, with no allocation per run.
        for ( int i = 0; i < stack.length; i++)
            stack[ i ] = new Complex( 0, 0 );
    }

    /**
     * The returned object is stack[0] itself, and the next evaluate on this instance overwrites
     * it. A caller that keeps the result must copy its real and imag fields.
     */
    public final Complex evaluate() {
        final Complex[] stack = this.stack;
        final int[] opcodes = this.opcodes;
        final Complex[] constants = this.constants;
        final NamedValue[] variables = this.variables;
        final int count = this.count;
        int pc = 0, top = 0;

        while ( pc < count) {
            // Opcodes -1 and -10 read the next word as an index into constants or variables. Every
            // other opcode works on the top one or two stack entries.
            switch ( opcodes[pc++] ) {
                case -1:
                    stack[ top ].set( constants[ opcodes[pc++] ] );
                    top++;
                    break;
                case -10:
                    // Variables carry only a real value, so they enter the stack with an imaginary
                    // part of 0.
                    stack[ top ].set( variables[opcodes[pc++]].value, 0);
                    top++;
                    break;
                case 0:
                    // Binary case: the right operand is popped, and the left operand one slot
                    // below becomes the result. For 1-2, stack[0]=1 and stack[1]=2 give
                    // stack[0]=-1.
                    top--;
                    stack[ top - 1 ].add( stack[ top ].real, stack[ top ].imag );
                    break;
                case 1:
                    top--;
                    stack[ top - 1 ].subtract( stack[ top ].real, stack[ top ].imag );
                    break;
                case 2:
                    top--;
                    stack[ top - 1 ].multiply( stack[ top ].real, stack[ top ].imag );
                    break;
                case 3:
                    top--;
                    stack[ top - 1 ].divide( stack[ top ].real, stack[ top ].imag );
                    break;
                case 4:
                    top--;
                    stack[ top - 1 ].pow( stack[ top ].real, stack[ top ].imag );
                    break;
                case 10:
                    // Unary functions replace the top entry in place, so the stack depth does not
                    // change.
                    stack[ top - 1 ].sin();
                    break;
                case 11:
                    stack[ top - 1 ].cos();
                    break;
                case 12:
                    stack[ top - 1 ].tan();
                    break;
                case 13:
                    stack[ top - 1 ].asin();
                    break;
                case 14:
                    stack[ top - 1 ].acos();
                    break;
                case 15:
                    stack[ top - 1 ].atan();
                    break;
                case 16:
                    stack[ top - 1 ].sinh();
                    break;
                case 17:
                    stack[ top - 1 ].cosh();
                    break;
                case 21:
                    stack[ top - 1 ].tanh();
                    break;
                case 20:
                    stack[ top - 1 ].sqrt();
                    break;
                case 18:
                    stack[ top - 1 ].log();
                    break;
                case 19:
                    stack[ top - 1 ].exp();
                    break;
                default:
                  throw new RuntimeException( "Befehl #" + opcodes[ pc - 1 ] +
                                                           " nicht implementiert!" );
            }
        }
        // A well-formed program leaves exactly one value, at the bottom. With count 0 this is the
        // untouched Complex(0,0).
        return stack[ 0 ];
    }

    /**
     * Any exception from parsing, from an unknown operator in opcodeOf or from an overflowing
     * opcode array is wrapped in FunctionParseException.
     */
    public static ComplexFunction parse( final String expression ) throws FunctionParseException {
        try {
            Expression phn = ExpressionParser.compile( expression );
            ComplexFunction function = new ComplexFunction( expression );
            function.compile( phn );
            return function;
        } catch (Exception exc) {
            throw new FunctionParseException( exc );
        }
    }

    /**
     * Operands are emitted before their operator, which gives postfix order. If x+2 is an
     * operation '+' with operands x and 2, the result is opcodes -10,0,-1,0,0 with variables [x]
     * and constants [2].
     */
    private void compile( final Expression phn) {
        //siehe RealFunction::compile
       if (phn.isOperation())
        {
          Operation operation = (Operation) phn;
          for (int i=0; i < operation.getOperandCount(); i++)
            compile(operation.getOperand(i));
          // The operator numbers come from RealFunction.opcodeOf, so they must stay in step with
          // the cases in evaluate here.
          opcodes[count++] = RealFunction.opcodeOf(phn.getText());
        }
        else if ( phn.isNumeric() || phn.getText().equals("pi") || phn.getText().equals("e") || phn.getText().equals("i")) {
          opcodes[count++] = -1;
          opcodes[count++] = constants.length;
          double re;
          // The cast applies to the numerator before the division, so a Fraction 3/4 gives 0.75
          // rather than integer division. Any other numeric node is taken to be a Fraction.
          re = phn.getText().equals("pi") ? Math.PI :
               phn.getText().equals("e") ? Math.E :
               phn.getText().equals("i") ? 0.0 :
                 phn instanceof ExactInteger ? ( (ExactInteger)phn).intValue() :
                   ( (double)  ( (Fraction)phn).getNumerator().intValue() / ( (Fraction)phn).getDenominator().intValue() );
          // For "i", re is only a placeholder; the constant stored is 0+1i.
          Complex c = phn.getText().equals("i") ? new Complex(0,1) : new Complex(re,0);
          Complex[] constants2 = new Complex[constants.length+1];
          System.arraycopy(constants, 0, constants2, 0, constants.length);
          constants2[constants2.length-1] = c;
          constants = constants2;
        }
        else
        {
          // Each variable name is stored once, so repeated uses of x all point to the same
          // NamedValue index.
          opcodes[count++] = -10;
          boolean found = false;
          for (int i=0; i < variables.length; i++)
            if (variables[i].getName().equals(phn.getText()))
            {
              opcodes[count++] = i;
              found = true;
              break;
            }
          if (found==false)
          {
            opcodes[count++] = variables.length;
            NamedValue[] copy = new NamedValue[variables.length+1];
            System.arraycopy(variables, 0, copy, 0, variables.length);
            copy[copy.length-1] = new NamedValue( phn.getText() );
            variables = copy;
          }
        }
    }

    public final String getExpression() {
        return expression;
    }

    /**
     * Only a name found in the expression returns the NamedValue that evaluate reads. For any
     * other name, a new detached object is returned, and setting its value has no effect.
     */
    public final NamedValue getVariable(String name) {
        for (int i = 0; i < variables.length; i++)
            if (variables[i].getName().equals(name)) {
                return variables[i];
            }
        return new NamedValue( name );
    }

    /**
     * Returns the internal array itself, in first-appearance order.
     */
    public final NamedValue[] getVariables() {

        return variables;
    }
}
