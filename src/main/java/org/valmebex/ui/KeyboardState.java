/*
 * Wraps a Bundle so keyboard state can travel through a Parcel: writeToParcel writes the bundle,
 * and CREATOR reads it back through the two-argument constructor.
 */
package org.valmebex.ui;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class KeyboardState implements Parcelable {

    static final class StateCreator implements Parcelable.Creator<KeyboardState> {
        @Override
        public KeyboardState createFromParcel(Parcel source) {
            return new KeyboardState(
                    source,
                    KeyboardState.class.getClassLoader());
        }

        @Override
        public KeyboardState[] newArray(int size) {
            return new KeyboardState[size];
        }
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new KeyboardState.StateCreator();

    final Bundle bundle;

    KeyboardState(Bundle bundle) {

        this.bundle = bundle;
    }

    KeyboardState(Parcel source, ClassLoader loader) {
        this.bundle = source.readBundle();

        // readBundle can return null; the class loader, this class's own, lets the bundle
        // unmarshal values of app classes.
        if ((loader != null) && (this.bundle != null))
            this.bundle.setClassLoader(loader);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(this.bundle);
    }
}
