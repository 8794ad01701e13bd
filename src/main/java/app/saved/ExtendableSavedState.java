/*
 * Saved view state that carries a map from string keys to Bundles alongside the superclass state.
 * writeToParcel writes the parent state, then the entry count, the keys array and the bundles
 * array. The private Parcel constructor reads them back in exactly that order, so the two must
 * change together. CREATOR builds instances from a parcel, with or without a class loader.
 */
package app.saved;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import app.collection.IndexedMap;

public class ExtendableSavedState extends AbsSavedState
{

    public static final Parcelable.Creator<ExtendableSavedState> CREATOR =
            new Parcelable.ClassLoaderCreator<ExtendableSavedState>() {

                @Override
                public ExtendableSavedState createFromParcel(Parcel in) {
                    return new ExtendableSavedState(in, null);
                }

                @Override
                public ExtendableSavedState createFromParcel(Parcel in, ClassLoader classLoader) {
                    return new ExtendableSavedState(in, classLoader);
                }

                @Override
                public ExtendableSavedState[] newArray(int size) {
                    return new ExtendableSavedState[size];
                }
            };

    public final IndexedMap<String, Bundle> states;

    @Override
    public String toString() {
        return "ExtendableSavedState{"
                + Integer.toHexString(System.identityHashCode(this))
                + " states="
                + states
                + "}";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        final int size = states.size();
        out.writeInt(size);
        // Keys and values are copied into parallel arrays by index, so the i-th key pairs with the
        // i-th bundle when the parcel is read back.
        String[] keys = new String[size];
        Bundle[] bundles = new Bundle[size];
        for (int i = 0; i < size; i++) {
            keys[i] = states.keyAt(i);
            bundles[i] = states.valueAt(i);
        }
        out.writeStringArray(keys);
        out.writeTypedArray(bundles, 0);
    }

    public ExtendableSavedState(Parcelable superState) {
        super(superState);
        states = new IndexedMap<String, Bundle>();
    }

    private ExtendableSavedState(Parcel in, ClassLoader loader) {
        super(in, loader);
        final int size = in.readInt();
        String[] keys = new String[size];
        in.readStringArray(keys);
        Bundle[] bundles = new Bundle[size];
        in.readTypedArray(bundles, Bundle.CREATOR);
        // Entries are re-inserted in parcel order into a map presized to the stored count.
        states = new IndexedMap<String, Bundle>(size);
        for (int i = 0; i < size; i++) {
            states.put(keys[i], bundles[i]);
        }
    }
}
