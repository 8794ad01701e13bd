/*
 * Turns off the shifting behaviour of a BottomNavigationView by writing a private boolean on its
 * first child through reflection, then clears shifting on each item view. A missing field or
 * denied access is logged and leaves the view unchanged; a first child of another type fails the
 * cast before the try block and the exception propagates.
 */
package app.nav;

import android.annotation.SuppressLint;
import android.util.Log;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.lang.reflect.Field;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;

public class BottomNavigationHelper {

    @SuppressLint("RestrictedApi")
    public static void disableShiftMode(BottomNavigationView view) {
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
        try {
            // getDeclaredField searches only the exact runtime class of the menu view, not its
            // superclasses, so the field must be declared there.
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            // Restores the accessibility flag once the single write is done.
            shiftingMode.setAccessible(false);
            // Item views are adjusted only when there are at most five; with six or more only the
            // field changes.
            if (menuView.getChildCount() < 6) {
                for (int i = 0; i < menuView.getChildCount(); i++) {
                    BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                    // Clearing shifting changes how the item is drawn, so its own checked state is
                    // applied again afterwards to redraw it for its current selection.
                    item.setShifting(false);
                    // set the checked value again
                    item.setChecked(item.getItemData().isChecked());
                }
            }
        } catch (NoSuchFieldException e) {
            Log.e("BNVHelper", "Unable to get shift mode field", e);
        } catch (IllegalAccessException e) {
            Log.e("BNVHelper", "Unable to change value of shift mode", e);
        }
    }

}
