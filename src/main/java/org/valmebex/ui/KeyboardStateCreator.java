/*
 * Rebuilds KeyboardState objects from a Parcel; the untyped Creator methods forward to typed
 * helpers, passing null as the second constructor argument.
 */
package org.valmebex.ui;

import android.os.Parcel;
import android.os.Parcelable;

final class KeyboardStateCreator implements Parcelable.Creator
{
	
	public KeyboardState readKeyboardState(Parcel source)
	{
		return new KeyboardState(source, null);
	}
	
	public KeyboardState[] newKeyboardStateArray(int size)
	{
		return new KeyboardState[size];
	}

	@Override
	public Object createFromParcel(Parcel source)
	{
		
		return readKeyboardState(source);
	}

	@Override
	public Object[] newArray(int size)
	{
		return newKeyboardStateArray(size);
	}
	
}
