/*
 * Outcome of matching one job: slot index reached, all slots filled, and a mismatch flag.
 */
package org.valmebex.ui;

class MatchResult {
	public MatchResult(final int index, final boolean complete,
			final boolean incomplete) {
		this.index = index;
		this.complete = complete;
		this.incomplete = incomplete;
	}

	final int index;
	final boolean complete;
	final boolean incomplete;
}
