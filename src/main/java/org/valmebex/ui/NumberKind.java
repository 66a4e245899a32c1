package org.valmebex.ui;

/**
 * Ordered from integers to complex numbers, each set containing the previous.
 */
public enum NumberKind {
    Z,        //Ganzzahl: -2, 0, 3
    Q,        //Bruch: -2/2, 0/1, 1/3
    R,        //Reelle Zahl: 2.5
    C;        //Komplexe Zahl: 2.5 + 3.5*i
}
