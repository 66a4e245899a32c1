/*
 * Insertion-ordered map held as two parallel ObjectLists, where position i of keys pairs with
 * position i of values, and lookups are linear scans by equals.
 */
package org.valmebex.ui;

public final class ObjectMap
{
	private final ObjectList keys = new ObjectList();
	private final ObjectList values = new ObjectList();

	public int size()
	{
		return keys.size();
	}

	public Object keyAt(int idx)
	{
		return keys.get(idx);
	}

	public Object get(Object key)
	{
		int idx = keys.indexOfItem(key);
		return idx >= 0 ? values.get(idx) : null;
	}

	public void remove(Object key)
	{
		// The key must be present; a missing key gives -1, which removeAt rejects.
		int idx = keys.indexOfItem(key);
		keys.removeAt(idx);
		values.removeAt(idx);
	}

	public void put(Object key, Object value)
	{
		// An existing key keeps its position and only its value is replaced.
		int idx = keys.indexOfItem(key);
		if (idx >= 0)
		{
			values.set(idx, value);
		}
		else
		{
			keys.add(key);
			values.add(value);
		}
	}

	public void putAll(ObjectMap map)
	{
		int count = map.size();
		for(int i = 0; i < count; i++)
		{
			Object key = map.keyAt(i);
			Object value = map.valueAt(i);
			put(key, value);
		}
	}

	public boolean containsKey(Object name)
	{
		return keys.indexOfItem(name) != -1;
	}

	public Object valueAt(int i)
	{
		return values.get(i);
	}
}
