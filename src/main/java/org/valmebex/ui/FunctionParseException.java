package org.valmebex.ui;

/**
 * Exception, die geworfen wird, wenn eine Funktion des Parsers nicht korrekt verarbeitet
 * werden konnte.
 */
public final class FunctionParseException extends Exception {
    /**
     * Erzeugt eine FunctionParseException.
     *
     * @param exc Die auszuloesende Ausnahmebedingung.
     */
    protected FunctionParseException( final Exception exc) {
        // The constructor is protected in a final class, so only code in this package creates the
        // exception. The original exception is kept as the cause.
        super( exc );
    }
}
