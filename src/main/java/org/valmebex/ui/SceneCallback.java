package org.valmebex.ui;

public interface SceneCallback {
    /**
     * A single-method interface, so a lambda can implement it.
     */
    void apply(final BooleanCallback callback, final String[] words);
}
