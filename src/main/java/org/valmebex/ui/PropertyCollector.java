package org.valmebex.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * Recording mode stores named values in call order; restoring mode returns stored values by name
 * and ignores the passed ones. With an owner, each collected drawable gets the owner added as a
 * non-inverted dependency.
 */
public final class PropertyCollector
{
  private final List entries = new ArrayList();
  private final Construction construction;
  private boolean restoring = false;
  private Drawable2 owner;
  
  public PropertyCollector(Construction construction)
  {
    this(construction, null);
  }
    
  PropertyCollector(Construction construction, Drawable2 d)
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
   * Elements must be Drawable2 or MapFeature, anything else throws; a null list is recorded but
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
        if (entry instanceof Drawable2) {
          collect(null, (Drawable2) entry);
        } else if (entry instanceof MapFeature) {
          collect(null, (MapFeature) entry);
        } else {
          throw new RuntimeException("not an adapter");
        }
      }            
    }
  }

  private void collect(String name, Drawable2 entry) 
  {
    if (name != null)
      record(name, entry, Drawable2.class);
    if (owner != null && entry != null) {
      entry.addDependency(owner, construction, false);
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
    // The cast picks the Drawable2 overload instead of recursing into this one.
    collect((String) null, (Drawable2) adapter);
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
  public Drawable2 syncDrawable(String name, Drawable2 drawable)
  {
    if (restoring) {
      if (name != null) {
        drawable = (Drawable2) lookup(name);
      }
    } else {
      collect(name, drawable);
    }
    return drawable;
  }

  public MapFeature syncMapFeature(String name, MapFeature adapter)
  {
    if (restoring) {
      if (name != null) {
        adapter = (MapFeature) lookup(name);
      }
    } else {
      collect(name, adapter);
    }
    return adapter;
  }

  public ValueBase syncValueBase(String name, ValueBase adapter)
  {
    if (restoring) {
      if (name != null) {
        adapter = (ValueBase) lookup(name);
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

}
