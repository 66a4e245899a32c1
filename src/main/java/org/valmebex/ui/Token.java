/*
 * Base token holding the text that both getText and toString return.
 */
package org.valmebex.ui;

class Token {
	String text;
	Token(String text) { this.text = text; }
	public String getText() { return text; } 
	@Override
	public String toString() { return getText(); } 
}
