/*
 * Extends MainActivity; its instance initializer calls ActivityRegistry.configure(true) on every
 * construction.
 */
package org.valmebex.ui;

public class StrictParser extends MainActivity{
{
ActivityRegistry.configure(true);
}
}
