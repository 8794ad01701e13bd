/*
 * Membership tests for arrays that accept null, where a null array contains nothing.
 */
package app.util;

import app.internal.Comparisons;

public final class ArrayUtils {

    public static boolean containsInt(int[] array, int value) {
        if(array == null) {
            return false;
        }
        for (int element : array) {
            if (element == value) {
                return true;
            }
        }
        return false;
    }



    public static <T> boolean containsObject(T[] objects, T object) {
        int length;
        if (objects != null) {
            length = objects.length;
        } else {
            length = 0;
        }
        for (int i = 0; i < length; i++) {
            // Elements are compared with Comparisons.areEqual. i >= 0 always holds inside the
            // loop, so the first match returns true.
            if (Comparisons.areEqual(objects[i], object)) {
                return i >= 0;
            }
        }
        return false;
    }
}
