/*
 * Wraps lists as unmodifiable views or builds fixed-size lists backed directly by the given
 * arrays.
 */
package org.valmebex.ui;

import java.util.Collections;
import java.util.List;

public final class ListUtils {
	public static List unmodifiable(List list) {
		return Collections.unmodifiableList(list);
	}

	public static List listOf(Object... elements) {
		return new ObjectArrayList(elements);
	}

}
