/*
 * Unchecked exception carrying a message and the exception that caused it.
 */
package org.valmebex.ui;

public class WrappedRuntimeException extends RuntimeException {
    public WrappedRuntimeException(String text, Exception cause) {
        super(text, cause);
    }
}
