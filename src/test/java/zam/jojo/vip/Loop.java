/*
 * Polls a condition while alternating real sleeps, which let other threads work, with main-looper
 * time, which runs what they post; until returns the condition's final value.
 */
package zam.jojo.vip;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Lets the main looper and the app's background threads run until the condition holds (5 s at most). */
public final class Loop {
    public static boolean until(BooleanSupplier condition) {
        return until(condition, 100);
    }

    public static boolean until(BooleanSupplier condition, int steps) {
        // Each step is 50 ms, so the default 100 steps cap the wait at 5 s; a condition already
        // true returns with no wait.
        for (int i = 0; i < steps && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return condition.getAsBoolean();
    }
}
