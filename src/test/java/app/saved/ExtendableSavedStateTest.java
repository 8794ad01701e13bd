/*
 * Robolectric test that writes an ExtendableSavedState holding two named Bundles to a Parcel and
 * reads it back through each of CREATOR's two entry points. It checks that both keys, their order
 * and each Bundle's value survive.
 */
package app.saved;

import static org.junit.Assert.*;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExtendableSavedStateTest {
    @Test
    public void bundlesSurviveParcelThroughBothCreators() {
        ExtendableSavedState s = new ExtendableSavedState(AbsSavedState.EMPTY_STATE);
        for (String k : new String[] {"first", "second"}) {
            Bundle b = new Bundle();
            b.putString("v", k + "!");
            s.states.put(k, b);
        }
        // Round 0 uses the plain createFromParcel; round 1 uses the ClassLoaderCreator form with
        // the test's class loader.
        for (int i = 0; i < 2; i++) {
            Parcel p = Parcel.obtain();
            s.writeToParcel(p, 0);
            // Without the rewind, the read would start at the end of the data that was just
            // written.
            p.setDataPosition(0);
            ExtendableSavedState r = i == 0 ? ExtendableSavedState.CREATOR.createFromParcel(p)
                    : ((Parcelable.ClassLoaderCreator<ExtendableSavedState>) ExtendableSavedState.CREATOR)
                            .createFromParcel(p, getClass().getClassLoader());
            p.recycle();
            assertEquals(2, r.states.size());
            // Keys come back at the same positions they were put in: first at index 0, second at
            // index 1.
            assertEquals("first", r.states.keyAt(0));
            assertEquals("first!", r.states.valueAt(0).getString("v"));
            assertEquals("second", r.states.keyAt(1));
            assertEquals("second!", r.states.valueAt(1).getString("v"));
        }
    }
}
