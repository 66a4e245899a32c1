/*
 * Orders project filenames with String.compareTo, which is case-sensitive, so "Zeta" sorts before
 * "alpha"; non-String elements throw ClassCastException.
 */
package org.valmebex.ui;

import java.util.Comparator;

class StringComparator implements Comparator {
	final ProjectList owner;

	StringComparator(ProjectList projectList) {
		this.owner = projectList;
	}

	public int compareNames(String object1, String object2) {
		return object1.compareTo(object2);
	}

	@Override
	public int compare(Object object1, Object object2) {
		return compareNames((String) object1, (String) object2);
	}
}
