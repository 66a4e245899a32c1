/*
 * A job parameter slot holding an element type and an array flag; accepts admits subclasses of
 * that type and DialogSpec itself.
 */
package org.valmebex.ui;

class WorkItem {
	final Class type;
	final boolean array;

	public WorkItem(final Class type, final boolean array) {
		this.type = type;
		this.array = array;
	}

	public boolean accepts(final Class type) {
		return type == DialogSpec.class || this.type.isAssignableFrom(type);
	}

	@Override
	public String toString() {
		return "WorkItem{" + "type=" + type + ", isArray=" + array + '}';
	}
}
