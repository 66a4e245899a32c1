/*
 * Tracks pending features and removes them in batches that can be undone and redone. process
 * removes a feature, then uses a work stack to remove every pending feature whose dependency node
 * depends on one already removed, and gathers them all into an ActionBatch. undo returns a batch
 * to pending and moves it to the redo stack; redo removes its features again into a new batch.
 */
package org.valmebex.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Stack;

public final class UndoManager {

	private final List pending;
	final List redoStack;
	final List undoStack;
	private final Stack pendingStack;
	private final List excluded;
	private MapFeature current;
	private final Construction host;

	public UndoManager(Construction host) {
		this.pending = new ArrayList();
		this.redoStack = new ArrayList();
		this.undoStack = new ArrayList();
		this.pendingStack = new Stack();
		this.excluded = new ArrayList();
		this.host = host;
	}

	private void checkNotNull(Object o) {
		if (o == null) {
			throw new IllegalArgumentException("Parameter object is null!");
		}
	}

	// Removes the object and every pending object linked to it, recording them in the batch.
	void process(MapFeature o, ActionBatch batch) {
		checkNotNull(o);
		// Removing the current feature or an excluded one first sets current to null and empties
		// the excluded list.
		if (isExcluded(o)) {
			this.setCurrent(null, true);
		}
		pendingStack.push(o);
		while (!pendingStack.empty()) {
			MapFeature object = (MapFeature) pendingStack.pop();
			// A feature not in pending is skipped, so a feature pushed twice is handled once and
			// dependency cycles come to an end.
			if (pending.remove(object)) {
				batch.addItem(object);
				if (host.getTool().accepts(object)) {
					Construction.getPlatform().showMessage(host.formatLabel(ResourceIds.cancelToolAction));
				}
				DependencyNode adapter = object.getAdapter();
				// Queues each remaining pending feature that depends on the removed feature's
				// node. For example, if B depends on A and C depends on B, removing A queues B,
				// and handling B then queues C.
				for (MapFeature pending1 : (List<MapFeature>) pending) {
					if (pending1.getAdapter().hasDependency(adapter)) {
						pendingStack.push(pending1);
					}
				}
			}
		}
	}

	public List getPending() {
		return ListUtils.unmodifiable(pending);
	}

	public MapFeature getCurrent() {
		return this.current;
	}

	public void sortPending() {
		Collections.sort(this.pending, DescendingIdComparator.INSTANCE);
	}

	public void addExcluded(MapFeature o) {
		this.excluded.add(o);
	}

	public void apply(MapFeature o, boolean clear) {
		ActionBatch batch = new ActionBatch(this);
		process(o, batch);
		// With clear false the batch is discarded, so this removal is not pushed on the undo
		// stack.
		if (clear) {
			undoStack.add(batch);
		}
	}

	public boolean canUndo() {
		return undoStack.size() > 0;
	}

	public boolean isExcluded(MapFeature object) {
		return this.excluded.contains(object) || this.current == object;
	}

	public void undo() {
		if (canUndo()) {
			((ActionBatch) undoStack.remove(undoStack.size() - 1)).revert();
		}
	}

	public void addPending(MapFeature o, boolean clear) {
		checkNotNull(o);
		this.pending.add(o);
		if (clear) {
			ActionBatch batch = new ActionBatch(this);
			batch.addItem(o);
			this.redoStack.add(batch);
		}
	}

	public boolean canRedo() {
		return this.redoStack.size() > 0;
	}

	public void redo() {
		if (canRedo()) {
			((ActionBatch) this.redoStack.remove(this.redoStack.size() - 1)).reapply();
		}
	}

	public void setCurrent(MapFeature o, boolean removeExcluded) {
		if (removeExcluded) {
			this.excluded.clear();
		}
		this.current = o;
		this.host.flush();
	}

	public void clear() {
		this.pending.clear();
		this.redoStack.clear();
		this.undoStack.clear();
		this.excluded.clear();
	}
}
