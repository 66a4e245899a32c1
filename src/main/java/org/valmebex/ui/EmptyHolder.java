/*
 * Package-private class with no fields or methods of its own.
 */
package org.valmebex.ui;

class EmptyHolder {
}
