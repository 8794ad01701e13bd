package app.vpn.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import q1.l_2;

class ApkDownloadClickListener implements View.OnClickListener {
    final ConfigCheckCallback callback;
    final l_2 node;

    ApkDownloadClickListener(final ConfigCheckCallback callback, final l_2 node) {
        this.callback = callback;
        this.node = node;
    }

    @Override
    public void onClick(final View view) {
        final String apkUrl = this.node.t("ApkUrl").m();
        final Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(apkUrl));
        this.callback.activity.a2(intent);
    }
}
