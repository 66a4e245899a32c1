/*
 * An empty final class with no declared members.
 */
package org.valmebex.ui;

public final class KeyboardAttr {
}
