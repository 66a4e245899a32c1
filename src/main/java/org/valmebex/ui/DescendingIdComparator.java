/*
 * Sorts MapFeature objects from the highest id to the lowest through one shared instance. compare
 * casts both arguments to MapFeature and hands them to compareById.
 */
package org.valmebex.ui;

import java.util.Comparator;

class DescendingIdComparator implements Comparator {

	/**
	 * Single shared instance; the constructor is private.
	 */
	public static final DescendingIdComparator INSTANCE;

	static {
		INSTANCE = new DescendingIdComparator();
	}

	private DescendingIdComparator() {
	}

	public int compareById(MapFeature a, MapFeature b) {
		// Orders by id, highest first. Ids 7 and 3 give -4, so 7 sorts before 3.
		return b.getId() - a.getId();
	}

	@Override
	public int compare(Object a, Object b) {
		return this.compareById((MapFeature) a, (MapFeature) b);
	}

}
