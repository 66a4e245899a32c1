package org.valmebex.ui;

/**
 * Receives change notifications from a formula label.
 */
public interface ChangeListener {
    /**
     * Called after the formula has changed.
     */
    void onChanged();
}
