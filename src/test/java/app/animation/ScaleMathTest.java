/*
 * Checks that ScaleMath adds 10·(1−cos(π/4)), about 2.929, only when the flag is set; with these
 * inputs the scaled variant also adds 5, giving about 17.929 with the flag and exactly 15 without
 * it.
 */
package app.animation;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ScaleMathTest {
    @Test
    public void offsetsWithFlagOnAndOff() {
        float add = (float) (10 * (1 - Math.cos(Math.PI / 4)));
        assertEquals(10f + add, ScaleMath.applyOffset(10f, 10f, true), 1e-4f);
        assertEquals(10f, ScaleMath.applyOffset(10f, 10f, false), 0f);
        assertEquals(15f + add, ScaleMath.applyScaledOffset(10f, 10f, true), 1e-4f);
        assertEquals(15f, ScaleMath.applyScaledOffset(10f, 10f, false), 0f);
    }
}
