/*
 * Builds the text of an equation such as "2x-3 = 0" term by term, using Construction's number
 * formatting. first controls whether a positive term needs a leading "+", and empty records
 * whether the current side has any text, so appendEquals and finish can write "0" for an empty
 * side.
 */
package org.valmebex.ui;

public class ExpressionBuilder
{
  private String text = ""; //$NON-NLS-1$
  private boolean first = true;
  private boolean empty = true;
  private final Construction formatter;
  
  public ExpressionBuilder( Construction construction ) {
    formatter = construction;
  }
  
  public String finish() {
    if ( empty ) {
      text = text + "0"; //$NON-NLS-1$
      empty = false;
    }
    return text;
  }
  
  /**
   * Independent of the builder's state. exp 0 gives an empty string, 2 and 3 give superscript
   * digits, and other values such as -1 give "s^-1".
   */
  public String appendPower( String s, int exp ) {
    if ( exp == 0 )
      s = ""; //$NON-NLS-1$
    else if ( exp == 1 )
      ; // Exponent 1: s bleibt unverändert.
    else if ( exp == 2 )
      s = s + "\u00B2"; //$NON-NLS-1$
    else if ( exp == 3 )
      s = s + "\u00B3"; //$NON-NLS-1$
    else 
      s = s + "^" + exp; //$NON-NLS-1$
    return s;
  }
  
  public ExpressionBuilder appendEquals() {
    if ( empty )
      text = text + "0"; //$NON-NLS-1$
    text = text + " = "; //$NON-NLS-1$
    // Resets both flags so the right-hand side starts like a new expression.
    first = true;
    empty = true;
    return this;
  }
  
  public ExpressionBuilder appendTerm( double value, String variable ) {
    String s = formatter.format( value );
    
    // A term is skipped when its coefficient formats the same as zero, so rounding by the
    // formatter can drop tiny values.
    if ( !s.equals( formatter.format( 0 ) ) ) {
      empty = false;
      // Koeffizient 1 bzw. -1 vor einer Variablen nur als Vorzeichen schreiben.
      if ( ( s.equals( "1" ) || s.equals( "-1" ) ) && variable.length() > 0 ) { //$NON-NLS-1$ //$NON-NLS-2$
        if ( s.equals( "-1" ) ) //$NON-NLS-1$
          text = text + "-"; //$NON-NLS-1$
        else if ( !first )
          text = text + "+"; //$NON-NLS-1$
      } else if ( s.startsWith( "-" ) ) //$NON-NLS-1$
        text = text + s;
      else {
        // Only positive coefficients need a sign added, since negative ones already begin with
        // "-".
        if ( !first )
          s = "+" + s; //$NON-NLS-1$
        text = text + s;  
      }

      if ( variable.length() > 0 )
        text = text + variable;
      first = false;
    }
    return this;
  }
}
