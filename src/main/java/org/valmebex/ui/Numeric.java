package org.valmebex.ui;

/**
 * signum returns -1, 0 or 1; kind names the number set.
 */
public abstract class Numeric extends Expression {
    public abstract int signum();
    public abstract Numeric abs();
    public abstract NumberKind kind();
}
