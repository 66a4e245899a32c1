/*
 * List view over the given array itself, so changes to the array show through; adding and setting
 * are unsupported.
 */
package org.valmebex.ui;

import java.util.AbstractList;

final class ObjectArrayList extends AbstractList implements Cloneable {
	private final Object[] elements;

	public ObjectArrayList(Object[] elements) {
		this.elements = elements;
	}

	public Object get(int index) {
		return elements[index];
	}

	public int size() {
		return elements.length;
	}
}
