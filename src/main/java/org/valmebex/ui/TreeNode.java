package org.valmebex.ui;

import java.util.ArrayList;

/**
 * A tree node.
 *
 */
final class TreeNode {
	/**
	 * Plain field holder; code in the same package reads and writes these fields directly.
	 */
	int depth;
	ArrayList children;
	Fragment owner;
	TreeNode parent;
	int index;
	TreeNode next;
	int low;
	int high;
	int size;
}
