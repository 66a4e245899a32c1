/*
 * Declares an empty package-private class with no members.
 */
package org.valmebex.ui;

class FormulaPlaceholder {
}
