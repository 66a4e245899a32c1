/*
 * Keeps every registered ToolItem and a separate visible list built from copies of them. Tools are
 * registered with a label that is either given directly or formatted by the host from a resource
 * id. They are found later by that label or by action identity. Visible entries are copies, so
 * setting the order of a visible item leaves the registered item unchanged.
 */
package org.valmebex.ui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ToolList {

	private final List allTools;
	private final List visibleTools;
	private final Construction host;

	public ToolList(Construction host) {
		this.allTools = new ArrayList();
		this.visibleTools = new ArrayList();
		this.host = host;
	}

	public int getVisibleCount() {
		return this.visibleTools.size();
	}

	public ToolItem getVisibleTool(int index) {
		return (ToolItem) this.visibleTools.get(index);
	}

	public ToolItem findToolByName(String resourceName) {
		Iterator iterator = allTools.iterator();
		ToolItem item;
		// Returns the first registered tool with an equal label, in registration order, or null if
		// none matches.
		do {
			if (!iterator.hasNext()) {
				return null;
			}

			item = (ToolItem) iterator.next();
		} while (!item.resourceName.equals(resourceName));

		return item;
	}

	public ToolItem findToolByAction(Tool action) {
		Iterator iterator = allTools.iterator();
		ToolItem item;
		do {
			if (!iterator.hasNext()) {
				return null;
			}

			item = (ToolItem) iterator.next();
		} while (item.action != action);

		return item;
	}

	/**
	 * Throws NullPointerException when no tool carries the label formatted from nameId.
	 */
	public final void addVisibleCopy(int nameId) {
		visibleTools.add(this.getToolByNameId(nameId).copy());
	}

	public final void insertCopyAfter(int nameId, int insertAfterId) {
		int index;
		// Stops at the first visible tool whose id is insertAfterId. With visible ids [4, 7] and
		// insertAfterId 7, index stops at 1 and the copy lands at position 2. If no id matches,
		// index equals the count, and the add below throws IndexOutOfBoundsException.
		for (index = 0; index < this.getVisibleCount() && this.getVisibleTool(index).getToolId() != insertAfterId; index++) {
		}

		this.visibleTools.add(index + 1, this.getToolByNameId(nameId).copy());
	}

	public final void addTool(int toolId, int resourceId, Tool action, int order) {
		this.allTools.add(new ToolItem(toolId, host.formatLabel(resourceId), order, action));
	}

	public final void addNamedTool(int toolId, String name, Tool action, int order) {
		this.allTools.add(new ToolItem(toolId, name, order, action));
	}

	public int getToolCount() {
		return this.allTools.size();
	}

	public ToolItem getTool(int index) {
		return (ToolItem) this.allTools.get(index);
	}

	/**
	 * nameId is a resource id turned into a label, so only tools whose name equals that formatted
	 * label are found.
	 */
	public ToolItem getToolByNameId(int nameId) {
		return this.findToolByName(this.host.formatLabel(nameId));
	}

}
