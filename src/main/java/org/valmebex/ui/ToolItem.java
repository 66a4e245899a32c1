package org.valmebex.ui;

/**
 * Only order can change; toolId, resourceName and action stay fixed.
 */
public final class ToolItem {

	private final int toolId;
	final String resourceName;
	private int order;
	final Tool action;

	public ToolItem(int toolId, String resourceName, int order, Tool action) {
		this.toolId = toolId;
		this.resourceName = resourceName;
		this.order = order;
		this.action = action;
	}

	public int getToolId() {
		return this.toolId;
	}

	public String getResourceName() {
		return this.resourceName;
	}

	/**
	 * The copy shares the same action object; only order is independent afterwards.
	 */
	public ToolItem copy() {
		return new ToolItem(this.toolId, this.resourceName, this.order, this.action);
	}

	public Tool getAction() {
		return this.action;
	}

	public void setOrder(int newOrder) {
		this.order = newOrder;
	}

	public int getOrder() {
		return this.order;
	}

	/** Resets the tool and returns it, so that it can be set as the current tool. */
	public Tool reset() {
		action.reset();
		return action;
	}
}
