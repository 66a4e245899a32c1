package org.valmebex.ui;

public final class ResourceIds {

    /**
     * Compile-time constants are inlined into callers, so changing one requires recompiling them.
     */
    public static final int casRangeOps = 2131623937;
    public static final int casTermOps = 2131623936;
}
