package org.valmebex.ui;

/**
 * Has no members and is visible only inside org.valmebex.ui.
 */
class Placeholder {
}
