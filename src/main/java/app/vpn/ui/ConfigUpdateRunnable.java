/*
 * Applies a newer config in place: the received JSON is saved as the config file, then reloaded,
 * and the server list and spinners are rebuilt before the update message is shown. The saved
 * server position is reset when it no longer fits the new list. Afterwards the app restarts at
 * once unless the VPN service is running, in which case the Jxnew flag is set instead.
 */
package app.vpn.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.util.Log;

import app.config.VpnConfig;

import java.io.IOException;

import com.fasterxml.jackson.databind.JsonNode;

import zam.jojo.vip.R;
import zam.jojo.vip.VpnApp;
import zam.jojo.vip.core.JxVPNService;

class ConfigUpdateRunnable implements Runnable {
    final ConfigCheckCallback callback;
    final JsonNode node;

    ConfigUpdateRunnable(final ConfigCheckCallback callback, final JsonNode node) {
        this.callback = callback;
        this.node = node;
    }

    @Override
    public void run() {
        try {
            this.callback.activity.serverAdapter.clear();
            // Overwrites the private config file, so loadConfig below reads this JSON.
            this.callback.mapper.writeValue(this.callback.context.openFileOutput(VpnMainActivity.configFileName, Context.MODE_PRIVATE), this.node);
            this.callback.activity.loadConfig(true);
            this.callback.activity.serverList = VpnApp.getInstance().parseServerList(VpnConfig.shared.getJslist());
            // The size test comes first and short-circuits, so get never sees an out-of-range
            // index: position 5 with 3 servers resets to 0. A name that splits on '-' into several
            // parts, such as 'US-1', also resets it.
            if (this.callback.activity.getIntPref("SERVERPOSITION") >= this.callback.activity.serverList.size()
                    || this.callback.activity.serverList.get(this.callback.activity.getIntPref("SERVERPOSITION")).getName().split("-").length != 1) {
                VpnMainActivity.putIntPref("SERVERPOSITION", 0);
            }
            this.callback.activity.setupServerSpinner();
            this.callback.activity.serverAdapter2.notifyDataSetChanged();
            this.callback.activity.serverAdapter.notifyDataSetChanged();
            // Needs setupServerSpinner to have run so that serverSpinner2's selection indexes the
            // new names.
            this.callback.activity.refreshServerSelection(this.callback.activity.serverNames.get(VpnMainActivity.serverSpinner2.getSelectedItemPosition()));
            final AlertDialog.Builder builder = new AlertDialog.Builder(this.callback.activity.getActivity(), R.style.JxDialogStyle);
            builder.setTitle("SUCCESSFULLY UPDATED");
            builder.setIcon(R.drawable.jx_circle_check);
            // Newlines become <br> because HTML rendering collapses them.
            builder.setMessage(Html.fromHtml("<b>Whats new?</b><br><br>" + this.node.path("ConfigUpdateMsg").asText().replace("\n", "<br>")));
            builder.setPositiveButton("OKAY", new DismissClickListener(this));
            builder.show();
            this.callback.activity.serverAdapter.notifyDataSetChanged();
            if (!JxVPNService.isRunning) {
                VpnConfig.shared.setJxnew(false);
                VpnMainActivity.restartApp(this.callback.activity.getActivity());
            }
            else {
                VpnConfig.shared.setJxnew(true);
            }
        }
        catch (final IOException ex) {
            // Only IO errors are caught here; other exceptions from the refresh propagate.
            Log.e("OpenVPNClient", ex.toString());
        }
    }
}
