package org.valmebex.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * Recording mode stores named values in call order; restoring mode returns stored values by name
 * and ignores the passed ones. With an owner, each collected drawable is added to the owner as a
 * non-inverted dependency, an input that the owner is computed from.
 */
public final class PropertyCollector
{
  private final List entries = new ArrayList();
  private final Construction construction;
  private boolean restoring = false;
  private DependencyNode owner;
  
  public PropertyCollector(Construction construction)
  {
    this(construction, null);
  }
    
  PropertyCollector(Construction construction, DependencyNode d)
  {
    this.construction = construction;
    this.owner=d;
  }

  /**
   * Linear search; the first entry with the name wins and an unknown name throws.
   */
  private Object lookup(String name)
  {
    checkNotNull(name);
    final int count = entries.size();
    for (int i = 0; i < count; ++i) {
      PropertyEntry entry = (PropertyEntry) entries.get(i);
      if (entry.getName().equals(name)) {
        return entry.getValue();
      }
    }
    throw new IllegalStateException("member doesn't exist: "+name );
  }
  
  private Object resolve(String name, Object value, Class type)
  {
    if (restoring) {
      value = lookup(name);
    } else {
      record(name, value, type);
    }
    return value;
  }

  private void checkNotNull(Object name)
  {
    if (name == null) 
      throw new NullPointerException();
  }

  private void record(String name, Object value, Class type)
  {
    checkNotNull(name);
    entries.add(new PropertyEntry(name, value, type));
  }
  
  
  /**
   * Elements must be DependencyNode or MapFeature, anything else throws; a null list is recorded but
   * nothing is walked.
   */
  private void collect(String name, List runList) 
  {
    if (name != null) {
      record(name, runList, List.class);
    }
    if (runList != null) {
      final int count = runList.size();
      for (int i = 0; i < count; ++i) {
        Object entry = runList.get(i);
        if (entry instanceof DependencyNode) {
          collect(null, (DependencyNode) entry);
        } else if (entry instanceof MapFeature) {
          collect(null, (MapFeature) entry);
        } else {
          throw new RuntimeException("not an adapter");
        }
      }            
    }
  }

  private void collect(String name, DependencyNode entry) 
  {
    if (name != null)
      record(name, entry, DependencyNode.class);
    if (owner != null && entry != null) {
      owner.addDependency(entry, construction, false);
    }
  }

  private void collect(String name, MapFeature adapter)
  {
    if (name != null) {
      record(name, adapter, MapFeature.class);
    }
    // A feature contributes its adapter's dependencies, or records a null list if the feature is
    // null.
    collect(null, adapter == null? null : adapter.getAdapter());
  }

  private void collect(String name, ValueBase adapter)
  {
    if (name != null) {
      record(name, adapter, ValueBase.class);
    }
    // The cast picks the DependencyNode overload instead of recursing into this one.
    collect((String) null, (DependencyNode) adapter);
  }
  
  public double doubleProperty(String name, double value)
  {
    // In restoring mode a stored value of another type fails this cast with ClassCastException.
    return ((Double)resolve(name, Double.valueOf(value), Double.TYPE)).doubleValue();
  }

  public int intProperty(String name, int value)
  {
    return ((Integer)resolve(name, Integer.valueOf(value), Integer.TYPE)).intValue();
  }

  public String stringProperty(String name, String value)
  {
    return (String) resolve(name, value, String.class);
  }
  
  public List getEntries()
  {
    return entries;
  }

  public List listProperty(String name, List runList) {
    return (List) resolve(name, runList, List.class);
  }

  public Construction getConstruction()
  {
    return construction;
  }

  /**
   * With a null name, restoring returns the argument unchanged, while recording still wires the
   * dependency but adds no entry.
   */
  public DependencyNode syncDrawable(String name, DependencyNode drawable)
  {
    if (restoring) {
      if (name != null) {
        drawable = (DependencyNode) lookup(name);
      }
    } else {
      collect(name, drawable);
    }
    return drawable;
  }

  public <T extends MapFeature> T syncMapFeature(String name, T adapter)
  {
    if (restoring) {
      if (name != null) {
        adapter = (T) lookup(name);
      }
    } else {
      collect(name, adapter);
    }
    return adapter;
  }

  public <T extends ValueBase> T syncValueBase(String name, T adapter)
  {
    if (restoring) {
      if (name != null) {
        adapter = (T) lookup(name);
      }
    } else {
      collect(name, adapter);
    }
    return adapter;
  }

  public void setRestoring(boolean restoring)
  {
    this.restoring = restoring;
  }

  public boolean hasNoOwner()
  {
    return owner == null;
  }

  public boolean booleanProperty(String name, boolean value) {
    return ((Boolean)resolve(name, Boolean.valueOf(value), Boolean.TYPE)).booleanValue(); 
  }

  public List listValue(String name, List runList) {
    return (List) resolve(name, runList, List.class);
  }

  public List syncList(String name, List list) {
    if (restoring) {
      if (name != null) {
        list = (List) lookup(name);
      }
    } else {
      collect(name, list);
    }
    return list;
    
  }


  // The adapters name the operations above in several ways; each name hands on to the one above.

  public <T extends MapFeature> T readProperty(String name, T value) { return syncMapFeature(name, value); }

  public <T extends MapFeature> T getRef(String name, T value) { return syncMapFeature(name, value); }

  public <T extends MapFeature> T getObject(String name, T value) { return syncMapFeature(name, value); }

  public <T extends MapFeature> T readObject(String name, T value) { return syncMapFeature(name, value); }

  public <T extends MapFeature> T collectObject(String name, T value) { return syncMapFeature(name, value); }

  public DependencyNode getObjectRef(String name, DependencyNode value) { return syncDrawable(name, value); }

  public <T extends ValueBase> T getValue(String name, T value) { return syncValueBase(name, value); }

  public <T extends ValueBase> T readValue(String name, T value) { return syncValueBase(name, value); }

  public <T extends ValueBase> T collectValue(String name, T value) { return syncValueBase(name, value); }

  public <T extends ValueBase> T getValueRef(String name, T value) { return syncValueBase(name, value); }

  public double getDouble(String name, double value) { return doubleProperty(name, value); }

  public double readDouble(String name, double value) { return doubleProperty(name, value); }

  public int getInt(String name, int value) { return intProperty(name, value); }

  public int readInt(String name, int value) { return intProperty(name, value); }

  public boolean readBoolean(String name, boolean value) { return booleanProperty(name, value); }

  public String getString(String name, String value) { return stringProperty(name, value); }

  public String readString(String name, String value) { return stringProperty(name, value); }

  public String collectString(String name, String value) { return stringProperty(name, value); }

  /** A list of plain values (points, strings): recorded and restored, with no links. */
  public List getList(String name, List list) { return listProperty(name, list); }

  public List collectStringList(String name, List list) { return listProperty(name, list); }

  /** A list of objects: each one becomes an input of the owner. */
  public List readList(String name, List list) { return syncList(name, list); }

  public List collectList(String name, List list) { return syncList(name, list); }

  public List getRefList(String name, List list) { return syncList(name, list); }

  /** Also true outside the prepare pass: a fresh adapter being read has nothing to bind yet. */
  public boolean isRestoring() { return restoring || hasNoOwner(); }

  /** True outside the prepare pass, where there is no owner to bind inputs to. */
  public boolean isWriting() { return hasNoOwner(); }

  public boolean isCurrent() { return hasNoOwner(); }

}
