/*
 * Robolectric tests for InterstitialAdLoader.run, which reports load results through
 * AdLoadCallback and records errors on n80.c(ctx). With a normal unit id, "no ad" reaches the
 * callback and nothing is recorded. With an empty id, an error is recorded and the callback stays
 * silent.
 */
package app.ads;

import static org.junit.Assert.*;

import android.content.Context;
import com.google.android.gms.internal.ads.n80;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import requests.LoadRequest;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdLoaderTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final StringBuilder failed = new StringBuilder();
    private final AdLoadCallback cb = new AdLoadCallback() {
        @Override
        public void onAdFailedToLoad(String error) {
            failed.append(error);
        }
    };

    @Test
    public void loadTellsCallbackNoAd() {
        // The values on n80.c(ctx) are reset first, so each test sees only what its own run wrote.
        n80.c(ctx).lastTag = null;
        new InterstitialAdLoader(ctx, "unit-1", new LoadRequest(), cb).run();
        assertEquals("No ad available for unit-1", failed.toString());
        assertNull(n80.c(ctx).lastTag);
    }

    @Test
    public void emptyUnitIdIsReportedNotThrown() {
        n80.c(ctx).lastError = null;
        new InterstitialAdLoader(ctx, "", new LoadRequest(), cb).run();
        assertEquals("InterstitialAd.load", n80.c(ctx).lastTag);
        assertTrue(n80.c(ctx).lastError instanceof IllegalStateException);
        // The callback was never called for the empty id, so the buffer of failure texts stays
        // empty.
        assertEquals("", failed.toString());
    }
}
