package app.state;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

/**
 * The platform AbsSavedState under this name: it keeps the superclass state and writes it first.
 */
public abstract class SavedStateBase extends AbsSavedState {

    protected SavedStateBase(Parcelable superState) {
        super(superState);
    }

    protected SavedStateBase(Parcel source, ClassLoader loader) {
        super(source, loader);
    }
}
