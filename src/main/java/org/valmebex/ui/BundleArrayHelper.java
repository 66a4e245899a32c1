/*
 * Reads a Bundle array from a bundle. A Parcelable[] is copied into a Bundle[] and written back,
 * so later reads return it directly; null passes straight through.
 */
package org.valmebex.ui;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.Arrays;

class BundleArrayHelper {
    public static Bundle[] getBundleArray(Bundle bundle, String key) {
        Parcelable[] parcelable = bundle.getParcelableArray(key);
        if (parcelable instanceof Bundle[] || parcelable == null)
            return (Bundle[]) parcelable;
        Bundle[] result = Arrays.copyOf(parcelable, parcelable.length, Bundle[].class);
        bundle.putParcelableArray(key, result);
        return result;
    }

}
