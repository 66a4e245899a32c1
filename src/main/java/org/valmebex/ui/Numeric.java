package org.valmebex.ui;

/**
 * signum2 returns -1, 0 or 1; kind names the number set.
 */
public abstract class Numeric extends Expression {
    public abstract int signum2();
    public abstract Numeric abs2();
    public abstract NumberKind kind();
}
