/*
 * Records the features that one undoable step removed. Undoing the step puts them back in the
 * pending list; redoing it removes them again.
 */
package org.valmebex.ui;

import java.util.ArrayList;
import java.util.List;

class ActionBatch {

	private final List items;
	final UndoManager owner;

	public ActionBatch(UndoManager owner) {
		this.owner = owner;
		this.items = new ArrayList();
	}

	public void reapply() {
		ActionBatch batch = new ActionBatch(owner);
		for (MapFeature item : (List<MapFeature>) items) {
			owner.process(item, batch);
		}
		// The new batch, not this one, goes back on the undo stack.
		owner.undoStack.add(batch);
	}

	public void addItem(MapFeature item) {
		items.add(item);
	}

	public void revert() {
		for (MapFeature item : (List<MapFeature>) items) {
			owner.addPending(item, false);
		}
		owner.redoStack.add(this);
	}
}
