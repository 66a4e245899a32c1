/*
 * Declares an empty final class with no members and no behaviour.
 */
package org.valmebex.ui;

public final class Placeholder2 {

}
