/*
 * Picks a name that no object in a list uses yet: either a prefix with the first free number, or
 * the next letter of an alphabet chosen by kind.
 */
package org.valmebex.ui;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Chooses automatic names for new objects: points A, B, C, ..., angles α, β, γ, ..., other objects
 * a, b, c, ...; once a sequence is used up it starts again with the suffix 1, then 2, and so on.
 */
final class LabelPlacer {
	private static final String POINTS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	private static final String ANGLES = "\u03b1\u03b2\u03b3\u03b4\u03b5\u03b6\u03b7\u03b8\u03b9\u03ba\u03bb\u03bc\u03bd\u03be\u03bf\u03c0\u03c1\u03c3\u03c4\u03c5\u03c6\u03c7\u03c8\u03c9";
	// e, x and y are left out: terms read them as Euler's number and the variables.
	private static final String OTHERS = "abcdfghijklmnopqrstuvwz";

	private LabelPlacer() {
	}

	/**
	 * @param objects the objects whose names are taken
	 * @param prefix if not null, the name is this prefix followed by the first free number
	 * @return the first name of the kind's sequence that no object in objects has
	 */
	static String place(List objects, PointKind kind, Object prefix) {
		Set<String> taken = new HashSet<String>();
		for (Iterator i = objects.iterator(); i.hasNext();) {
			taken.add(((MapFeature) i.next()).getName());
		}
		// With prefix "P" and the names P1 and P2 taken, this returns "P3"; numbering starts at 1,
		// never 0.
		if (prefix != null) {
			for (int n = 1;; n++) {
				if (!taken.contains(prefix + "" + n)) return prefix + "" + n;
			}
		}
		// Only POINT and ANGLE have their own letters; any other kind, including null, uses
		// OTHERS.
		String letters = kind == PointKind.POINT ? POINTS : kind == PointKind.ANGLE ? ANGLES : OTHERS;
		// Every letter is tried at one suffix before the next suffix: with A to Z and A1 taken,
		// the result is B1.
		for (int n = 0;; n++) {
			String suffix = n == 0 ? "" : String.valueOf(n);
			for (int i = 0; i < letters.length(); i++) {
				String name = letters.charAt(i) + suffix;
				if (!taken.contains(name)) return name;
			}
		}
	}
}
