/*
 * Static pass-throughs that set the maximum horizontal and vertical scroll offsets on an
 * AccessibilityRecord, forwarding each value unchanged.
 */
package app.accessibility;

import android.view.accessibility.AccessibilityRecord;

public class AccessibilityRecordCompat {

    public static void setMaxScrollX(AccessibilityRecord record, int maxScrollX) {
        record.setMaxScrollX(maxScrollX);
    }

    public static void setMaxScrollY(AccessibilityRecord record, int maxScrollY) {
        record.setMaxScrollY(maxScrollY);
    }
}
