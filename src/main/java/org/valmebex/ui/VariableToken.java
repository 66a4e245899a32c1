/*
 * Token for a name that compile resolves through its map or as a symbol.
 */
package org.valmebex.ui;

final class VariableToken extends Token {
	public VariableToken(String variable) {
		super(variable);
	}
}
