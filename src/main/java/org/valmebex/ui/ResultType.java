/*
 * Result kinds for ExtremaSearcher; UPDATE only signals a pass and is never stored.
 */
package org.valmebex.ui;

public enum ResultType
{
    POLSTELLE, NULLSTELLE, MAXVAL, MINVAL, MIDVAL, UPDATE;
}
