/*
 * Adds nothing to ProSplashActivity; it reuses that behavior under another class name.
 */
package org.valmebex.ui;

public class ScanParser extends ProSplashActivity { }
