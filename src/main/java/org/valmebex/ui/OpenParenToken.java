/*
 * Marks an open bracket on the stack; ')' pops back down to it.
 */
package org.valmebex.ui;

class OpenParenToken extends Token {
	public OpenParenToken() { super("("); }
}
