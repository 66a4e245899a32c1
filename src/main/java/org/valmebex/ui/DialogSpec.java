/*
 * Holds a dialog's title label id, form template and field index/value-type pairs.
 */
package org.valmebex.ui;

public final class DialogSpec {

	DialogSpec() {
	}

	int kind;
	MessageSource form;
	int[] fieldTypes;
}
