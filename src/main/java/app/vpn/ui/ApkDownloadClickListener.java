/*
 * Opens the ApkUrl from the config JSON with whatever app handles ACTION_VIEW for it, when the
 * update dialog's button is tapped.
 */
package app.vpn.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fasterxml.jackson.databind.JsonNode;

class ApkDownloadClickListener implements View.OnClickListener {
    final ConfigCheckCallback callback;
    final JsonNode node;

    ApkDownloadClickListener(final ConfigCheckCallback callback, final JsonNode node) {
        this.callback = callback;
        this.node = node;
    }

    @Override
    public void onClick(final View view) {
        final String apkUrl = this.node.path("ApkUrl").asText();
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(apkUrl));
        // Starts through the callback's activity, so that activity must still be attached.
        this.callback.activity.startActivity(intent);
    }
}
