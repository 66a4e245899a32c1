package org.valmebex.ui;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates parcel items from binary (parcel) storage.
 */
final class ParcelCreator implements Parcelable.Creator {
	/**
	 * Recreating an item proceeds by a delegation to parcel item.
	 */
	public ParcelItem create(Parcel parcel) {
		return new ParcelItem(parcel);
	}
	   
	/**
	 * Creates an array of parcel items, given it's length.
	 */
	public ParcelItem[] createArray(int j) {
		return new ParcelItem[j];
	}

	@Override
	public Object createFromParcel(Parcel parcel) {
		// The raw Creator interface makes both overrides return Object types; they delegate to the
		// typed methods.
		return create(parcel);
	}

	@Override
	public Object[] newArray(int j) {
		// New array of length j with every element null.
		return createArray(j);
	}
}
