/*
 * A Runnable that starts an interstitial ad load when run, so the load can be posted to whichever
 * thread or executor runs it. It builds an a10 from the stored context and ad unit id, then passes
 * the request's internal form and the callback to its g method.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.a10;
import com.google.android.gms.internal.ads.n80;

import requests.LoadRequest;

public final class InterstitialAdLoader implements Runnable {
    public final Context context;
    public final String adUnitId;
    public final LoadRequest request;
    public final AdLoadCallback listener;

    public InterstitialAdLoader(Context context, String adUnitId, LoadRequest request, AdLoadCallback listener){
        this.context = context;
        this.adUnitId = adUnitId;
        this.request = request;
        this.listener = listener;

    }

    @Override
    public final void run() {
        try {
            new a10(context, adUnitId).g(request.getInternalRequest(), listener);
        } catch (IllegalStateException e) {
            // An IllegalStateException from the load is not rethrown; it goes to n80.c(context).a
            // with a label, and run returns normally. Other exceptions propagate.
            n80.c(context).a(e, "InterstitialAd.load");
        }
    }
}
