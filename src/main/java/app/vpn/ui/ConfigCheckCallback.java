/*
 * Reacts to a loaded remote config by comparing its JSON with the app and config versions given at
 * construction. A newer ApkVersion opens a non-cancellable update dialog whose button uses
 * ApkDownloadClickListener. The Notice text is then put in the activity, and at most one of three
 * steps follows. A newer ConfigVersion schedules ConfigUpdateRunnable; otherwise a changed notice
 * is saved in VpnConfig.shared and shown in a dialog; otherwise, while the shared notification
 * flag is set, the notice is posted as a notification and the flag cleared.
 */
package app.vpn.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import loader.ConfigLoader;

import app.config.VpnConfig;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import zam.jojo.vip.R;
import zam.jojo.vip.activity.MainActivity;

class ConfigCheckCallback implements ConfigLoader.Callback
{
    final Context context;
    final VpnMainActivity activity;
    final int currentVersion;
    /**
     * Boxed, but unboxed in the ConfigVersion comparison, so it must be non-null.
     */
    final Double currentConfigVersion;
    final ObjectMapper mapper;


    ConfigCheckCallback(final VpnMainActivity activity, final int currentVersion, final Double currentConfigVersion, final ObjectMapper mapper, final Context context) {
        this.activity = activity;
        this.currentVersion = currentVersion;
        this.currentConfigVersion = currentConfigVersion;
        this.mapper = mapper;
        this.context = context;
    }

    @Override
    public void onConfigLoaded(final JsonNode jsonNode) {
        // A null result skips everything, including the notice text.
        if (jsonNode != null) {
            try {
                // A missing ApkVersion reads as 0.0, so there is no dialog unless currentVersion
                // is negative; e.g. ApkVersion 12 against 11 shows it.
                if (jsonNode.path("ApkVersion").asDouble() > this.currentVersion) {
                    try {
                        final Dialog dialog = new Dialog(this.activity.getActivity(), R.style.JX_AppTheme);
                        final View content = this.activity.getActivity().getLayoutInflater().inflate(R.layout.ps, null);
                        dialog.setContentView(content);
                        dialog.setCancelable(false);
                        ((TextView)content.findViewById(R.id.changes)).setText(jsonNode.path("ApkMsg").asText());
                        content.findViewById(R.id.updt).setOnClickListener(new ApkDownloadClickListener(this, jsonNode));
                        dialog.show();
                    }
                    catch (final Exception ex) {
                        Log.e("OpenVPNClient", ex.toString());
                    }
                }
            }
            catch (final Exception ex2) {}
            this.activity.notesText.setText(jsonNode.path("Notice").asText());
            // The config update takes precedence: when it is scheduled, neither the notice dialog
            // nor the notification appears on this load.
            if (jsonNode.path("ConfigVersion").asDouble() > this.currentConfigVersion) {
                // Runs 300 ms later on the calling thread's Looper, so this callback must run on a
                // Looper thread.
                new Handler().postDelayed(new ConfigUpdateRunnable(this, jsonNode), 300L);
            }
            else if (!VpnConfig.shared.getXM().equals(jsonNode.path("Notice").asText())) {
                VpnConfig.shared.setXM(jsonNode.path("Notice").asText());
                new AlertDialog.Builder(this.context, R.style.JxDialogStyle).setTitle("Notice !!").setMessage(jsonNode.path("Notice").asText()).setPositiveButton("Okay", null).create().show();
            }
            else if (VpnConfig.shared.isJxnotif()) {
                final NotificationManager notificationManager = (NotificationManager)this.activity.getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                final Notification.Builder builder = new Notification.Builder(this.activity.getActivity());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    builder.setChannelId(this.activity.getActivity().getPackageName());
                    this.activity.createChannel(notificationManager, this.activity.getActivity().getPackageName());
                }
                final Intent intent = new Intent(this.activity.getActivity(), MainActivity.class);
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                PendingIntent pendingIntent;
                // Android 12+ requires an explicit mutability flag; FLAG_CANCEL_CURRENT replaces
                // any earlier intent with request code 0.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    pendingIntent = PendingIntent.getActivity(this.activity.getActivity(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                }
                else {
                    pendingIntent = PendingIntent.getActivity(this.activity.getActivity(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                }
                builder.setContentTitle("Notice").setStyle(new Notification.BigTextStyle().bigText(jsonNode.path("Notice").asText())).setLargeIcon(BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.ic_launcher)).setDefaults(Notification.DEFAULT_ALL).setContentIntent(pendingIntent).setPriority(Notification.PRIORITY_HIGH).setSmallIcon(R.drawable.ic_launcher);
                // A fixed id makes a later notice replace this notification rather than stack.
                notificationManager.notify(4130, builder.getNotification());
                VpnConfig.shared.setJxnotif(false);
            }
        }
    }
}
