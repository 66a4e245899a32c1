/*
 * Checked exception whose message quotes the failing input and keeps the underlying cause.
 */
package org.valmebex.ui;

public final class CasException extends Exception {

	public CasException(String method, String message, Throwable cause) {
		super("Problem with input string: " + '"' + method + '"' + ": "
			+ message, cause);

	}
}
