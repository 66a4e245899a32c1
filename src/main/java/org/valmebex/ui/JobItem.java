/*
 * Pairs one action with the parameter slots built from its argument types; toString shows only the
 * slots.
 */
package org.valmebex.ui;

import java.util.Arrays;

class JobItem {
	public JobItem(final WorkItem[] list, final JobAction action) {
		this.params = list;
		this.action = action;
	}

	final WorkItem[] params;
	final JobAction action;

	@Override
	public String toString() {
		return "JobItem{" + "list=" + Arrays.toString(params) + '}';
	}
}
