/*
 * Token for a binary operator; its text holds a symbol such as "+".
 */
package org.valmebex.ui;

final class OperatorToken extends Token {
	public OperatorToken(String operator) {
		super(operator);
	}
}
