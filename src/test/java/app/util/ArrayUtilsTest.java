/*
 * Tests ArrayUtils' contains checks: a null array gives false instead of throwing, and a null
 * search value matches only a null element.
 */
package app.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class ArrayUtilsTest {
    @Test
    public void containsInt() {
        assertFalse(ArrayUtils.containsInt(null, 1));
        assertTrue(ArrayUtils.containsInt(new int[] {4, 1}, 1));
        assertFalse(ArrayUtils.containsInt(new int[] {4, 1}, 2));
    }

    @Test
    public void containsObjectWithNulls() {
        String[] a = {null, "a"};
        assertFalse(ArrayUtils.containsObject(null, "a"));
        assertTrue(ArrayUtils.containsObject(a, "a"));
        assertTrue(ArrayUtils.containsObject(a, null));
        assertFalse(ArrayUtils.containsObject(a, "b"));
        // With no null element in the array, searching for null gives false.
        assertFalse(ArrayUtils.containsObject(new String[] {"a"}, null));
    }
}
