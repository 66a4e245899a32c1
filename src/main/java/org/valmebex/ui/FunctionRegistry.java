/*
 * Declares an empty package-visible class with no members or behaviour.
 */
package org.valmebex.ui;

class FunctionRegistry {
}
