/*
 * Action base: argument types fixed at construction; run turns matching arguments into map
 * features.
 */
package org.valmebex.ui;

public abstract class JobAction {
	private final Class[] argTypes;

	public JobAction(final Class... argTypes) {
		this.argTypes = argTypes;
	}

	public int argCount() {
		return argTypes.length;
	}

	public Class argType(final int i) {
		return argTypes[i];
	}

	public abstract MapFeature[] run(Object... args);
}
