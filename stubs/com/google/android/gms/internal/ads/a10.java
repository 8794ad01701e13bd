package com.google.android.gms.internal.ads;

import android.content.Context;

import app.ads.AdLoadCallback;

/**
 * Stand-in for the ads SDK's interstitial loader (ads are not rebuilt here): it serves no ads. An
 * empty unit id is refused with IllegalStateException, as the SDK does; any other load tells the
 * callback that no ad is available.
 */
public class a10 {
    private final String unitId;

    public a10(Context context, String unitId) {
        this.unitId = unitId;
    }

    public void g(Object internalRequest, AdLoadCallback callback) {
        if (unitId == null || unitId.isEmpty()) {
            throw new IllegalStateException("The ad unit ID must be set before load is called.");
        }
        callback.onAdFailedToLoad("No ad available for " + unitId);
    }
}
