package org.valmebex.ui;

import java.util.AbstractList;

/**
 * Fixed-size, read-only view: the inherited add and set throw UnsupportedOperationException.
 */
final class ObjectArrayList extends AbstractList implements Cloneable {
	private final Object[] ref;

	public ObjectArrayList(Object[] ref) {
		this.ref = ref;
	}

	public Object get(int index) {
		return ref[index];
	}

	public int size() {
		return ref.length;
	}
}
