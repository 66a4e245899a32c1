/*
 * ensurePermissions takes a BooleanCallback and an array of permission names.
 */
package org.valmebex.ui;

public interface PermissionRequester {
    /**
     * A single-method interface, so a lambda can implement it.
     */
    void ensurePermissions(final BooleanCallback callback, final String[] permissions);
}
