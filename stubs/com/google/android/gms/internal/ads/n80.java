package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ads SDK's error reporter (ads are not rebuilt here): it logs what it is given
 * and keeps the last report.
 */
public class n80 {
    private static final n80 reporter = new n80();

    public Throwable lastError;
    public String lastTag;

    public static n80 c(Context context) {
        return reporter;
    }

    public void a(Throwable error, String tag) {
        Log.w(tag, "Reported", error);
        lastError = error;
        lastTag = tag;
    }
}
