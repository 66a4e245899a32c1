/*
 * Untyped list over an ArrayList, also usable as a stack through add, last and pop; ObjectMap
 * keeps its keys and values in two of these.
 */
package org.valmebex.ui;

import java.util.ArrayList;

public final class ObjectList
{

	private final ArrayList items = new ArrayList();

	public static ObjectList of(Object element)
	{
		ObjectList result = new ObjectList();
		result.add(element);
		return result;
	}

	public final int size()
	{
		return items.size();
	}

	public int indexOfItem(Object e)
	{
		// Linear scan by equals that returns the first match or -1.
		for (int i = 0; i < size(); i++)
		{
			if (get(i).equals(e))
			{
				return i;
			}
		}

		return -1;
	}

	public Object last()
	{
		// On an empty list this and pop throw, since ArrayList rejects index -1.
		return get(size() - 1);
	}

	public final Object get(int idx)
	{
		return items.get(idx);
	}

	public void clear()
	{
		items.clear();
	}

	public void removeAt(int idx)
	{
		items.remove(idx);
	}

	public void set(int idx, Object value)
	{
		items.set(idx, value);
	}

	public void add(Object obj)
	{
		items.add(obj);
	}

	public void addAll(ObjectList list)
	{
		int count = list.size();
		for (int i = 0; i < count; i++)
		{
			add(list.get(i));
		}
	}

	public boolean isEmpty()
	{
		return size() == 0;
	}

	public Object pop()
	{
		Object obj = last();
		removeAt(size() - 1);
		return obj;
	}

	public void insert(int index, Object obj)
	{
		items.add(index, obj);
	}

	public void append(Object obj)
	{
		add(obj);
	}

	@Override
	public String toString()
	{
		return items.toString();
	}
}
