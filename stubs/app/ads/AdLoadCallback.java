package app.ads;

/**
 * Stand-in for the ads SDK's load callback type (ads are not rebuilt here): the stand-in loader
 * only ever tells it that no ad is available.
 */
public abstract class AdLoadCallback {
    /**
     * Gets a String here; the ads SDK passes an error object instead.
     */
    public void onAdFailedToLoad(String error) {
    }
}
