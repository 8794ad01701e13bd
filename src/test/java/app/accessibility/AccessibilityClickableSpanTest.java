/*
 * Robolectric tests for the accessibility helpers. A clickable span's click reaches its callback
 * with the span's action and a Bundle holding the span id. AccessibilityRecordCompat writes scroll
 * extents onto an event.
 */
package app.accessibility;

import static org.junit.Assert.*;

import android.os.Bundle;
import android.view.accessibility.AccessibilityEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccessibilityClickableSpanTest {
    @Test
    public void clickPerformsActionWithSpanId() {
        final Object[] got = new Object[2];
        // Constructor arguments are the span id 7, the action callback and the action 16. Both
        // values are captured so they can be checked after the click.
        new AccessibilityClickableSpan(7, (action, args) -> {
            got[0] = action;
            got[1] = args;
            return true;
        }, 16).onClick(null);
        assertEquals(16, got[0]);
        assertEquals(7, ((Bundle) got[1]).getInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", -1));
    }

    @Test
    public void recordCompatSetsScrollExtents() {
        AccessibilityEvent e = AccessibilityEvent.obtain();
        AccessibilityRecordCompat.setMaxScrollX(e, 120);
        AccessibilityRecordCompat.setMaxScrollY(e, 340);
        assertEquals(120, e.getMaxScrollX());
        assertEquals(340, e.getMaxScrollY());
    }
}
