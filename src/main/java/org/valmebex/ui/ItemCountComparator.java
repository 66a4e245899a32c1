package org.valmebex.ui;

import java.util.Comparator;

class ItemCountComparator implements Comparator {

	/**
	 * Single shared instance; the constructor is private.
	 */
	public static final ItemCountComparator INSTANCE;

	static {
		INSTANCE = new ItemCountComparator();
	}

	private ItemCountComparator() {
	}

	public int compareByCount(MapFeature a, MapFeature b) {
		// Orders by id, highest first. Ids 7 and 3 give -4, so 7 sorts before 3.
		return b.getId() - a.getId();
	}

	@Override
	public int compare(Object a, Object b) {
		return this.compareByCount((MapFeature) a, (MapFeature) b);
	}

}
