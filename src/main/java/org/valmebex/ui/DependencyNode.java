/*
 * Keeps each node's links to its inputs and dependents, rebuilt once per construction version. A
 * computed flag lets the geometry pass run at most once until the node is invalidated. prepare
 * clears the links and reruns the property pass, in which addDependency links the inputs.
 * ensureUpdated then runs the geometry pass on demand, and invalidate clears the flag along the
 * dependents. flags and dependencies are parallel lists that every add and remove changes at the
 * same index.
 */
package org.valmebex.ui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A node in a dependency graph; flags holds one invert flag per dependency, at the same index.
 * dependencies are the inputs this node is computed from, dependents the nodes computed from it.
 * <p>
 * Subclasses write the property pass ({@link #compute}) as readFields, readState or
 * update(PropertyCollector), and the geometry pass ({@link #onCompute}) as refresh() or update();
 * the defaults below hand each name on to the next, so every form is reached.
 */
public abstract class DependencyNode implements Cloneable {
  
  /**
   * Holds Boolean values; isInverted reads them at the index of the matching dependency.
   */
  private final List flags = new ArrayList();
  private final List dependencies = new ArrayList();
  private final List dependents = new ArrayList();
  private boolean computed = false;
  /**
   * Starting at -1 makes the first prepare rebuild, unless the construction's own version is -1.
   */
  private long version = -1;

  public List getDependencies() {
    return ListUtils.unmodifiable(dependencies);
  }

  /**
   * Calls {@link #onCompute()} if the object is not computed yet
   * and marks it as computed.
   */
  protected final void ensureUpdated()
  {
    // Set before onCompute so a re-entrant ensureUpdated returns instead of recursing; set again
    // in case onCompute cleared it.
    if (!computed) {
      computed = true;
      onCompute();
      computed = true;
    }
  }
  
  /**
   * Rebuilds links once per construction version; compute re-collects dependencies with this node
   * as owner.
   */
  public void prepare(Construction c) {
    final long constructionVersion = c.getVersion();
    if (version != constructionVersion) {
      version = constructionVersion;
      computed = false;
      dependencies.clear();
      flags.clear();
      // dependents is cleared too, so links from other nodes come back only through their own
      // addDependency calls.
      dependents.clear();
      compute(new PropertyCollector(c, this));
    }
  }
  
  public void compute(PropertyCollector collector) {
    readFields(collector);
  }

  public void readFields(PropertyCollector collector) {
    readState(collector);
  }

  public void readState(PropertyCollector collector) {
    update(collector);
  }

  public void update(PropertyCollector collector) {
  }

  /**
   * ensureValid, ensureCurrent and ensureComputed all do the same thing: they run ensureUpdated.
   */
  protected final void ensureValid() {
    ensureUpdated();
  }

  protected final void ensureCurrent() {
    ensureUpdated();
  }

  protected final void ensureComputed() {
    ensureUpdated();
  }

  public final void notifyChanged() {
    invalidate();
  }

  /**
   * Takes this node out of the graph: it leaves the lists of its inputs and dependents, and the
   * next prepare collects its links again.
   */
  public void detach() {
    for (Iterator it = dependencies.iterator(); it.hasNext();) {
      ((DependencyNode) it.next()).dependents.remove(this);
    }
    for (Iterator it = dependents.iterator(); it.hasNext();) {
      DependencyNode d = (DependencyNode) it.next();
      int index = d.dependencies.indexOf(this);
      if (index >= 0) {
        // Removes by index, not by value, so the dependent's flag and dependency stay paired.
        d.flags.remove(index);
        d.dependencies.remove(index);
      }
    }
    dependencies.clear();
    flags.clear();
    dependents.clear();
    computed = false;
    version = -1;
  }

  public void addDependency(DependencyNode p, Construction c, boolean invert)
  {
    // Both sides are prepared first so a later prepare does not wipe the link just added.
    prepare(c);
    p.prepare(c);
    // Duplicates are ignored, which keeps flags aligned with dependencies.
    if (!dependencies.contains(p)) {
      dependencies.add(p);
      flags.add(Boolean.valueOf(invert));
      p.dependents.add(this);
    }
  }
  
  public void removeDependency(DependencyNode p, Construction c) {
    prepare(c);
    p.prepare(c);
    int index = dependencies.indexOf(p);
    if (index >= 0) {
      // Same index in both lists keeps them aligned.
      flags.remove(index);
      dependencies.remove(index);
      p.dependents.remove(this);
    }
  }

  public boolean isVolatile() {
    return false;
  }

  public List getDependents() {
    // Returns the list itself, not a view, so it follows later adds and removes.
    return dependents;
  }

  protected void onInvalidate() { 
  }

  public void afterPrepare(Construction c) {
  }
  
  /**
   * @return true if the object is computed
   */
  public final boolean isComputed()
  {
    return computed;
  }
  
  public final boolean hasDependency(DependencyNode prop) {
    final int count = dependencies.size();
    for (int i=0;i<count;++i) {
      // Compares by identity, while addDependency checks for duplicates with contains, which uses
      // equals.
      if (dependencies.get(i)==prop)
        return true;      
    }
    return false;
  }
  
  public final boolean isInverted(DependencyNode prop) {
    final int count = dependencies.size();
    for (int i=0;i<count;++i) {
      if (dependencies.get(i)==prop)
        return ((Boolean)flags.get(i)).booleanValue();      
    }
    // A node that is not a dependency also gives false, the same as one added with invert false.
    return false;
  }

  protected void onCompute() {
    refresh();
  }

  protected void refresh() {
    update();
  }

  public void update() {
  }

  public final void invalidate() {
    // Stops at nodes already invalid, which also ends cycles.
    if (computed) {
      computed = false;
      // onInvalidate runs before the dependents are reached. A node that was never computed does
      // not pass the call on.
      onInvalidate();
      for (Iterator it = dependents.iterator(); it.hasNext();) {
        ((DependencyNode)it.next()).invalidate();
      }
    }
  }
    
}
