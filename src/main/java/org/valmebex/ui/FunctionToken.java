/*
 * Postfix token for a function name that also records its argument count.
 */
package org.valmebex.ui;

final class FunctionToken extends Token {
	private int argCount;
	
	public FunctionToken(String function, int argCount) {
		super(function);
		this.argCount = argCount;
	}
}
