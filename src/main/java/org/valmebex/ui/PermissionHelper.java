package org.valmebex.ui;

/**
 * The support library's permission check (ContextCompat.checkSelfPermission) and request
 * (ActivityCompat.requestPermissions) under the name MainActivity calls them by.
 */
class PermissionHelper extends android.support.v4.app.ActivityCompat {
}
