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
import android.widget.Button;
import android.widget.TextView;

import loader.ConfigLoader;

import app.config.VpnConfig;

import q1.l_2;
import q1.r_2;

import zam.jojo.vip.R;
import zam.jojo.vip.activity.MainActivity;

class ConfigCheckCallback implements ConfigLoader.Callback
{
    final Context context;
    final VpnMainActivity activity;
    final int currentVersion;
    final Double currentConfigVersion;
    final r_2 mapper;


    ConfigCheckCallback(final VpnMainActivity activity, final int n, final Double currentConfigVersion, final r_2 mapper, final Context context) {
        this.activity = activity;
        this.currentVersion = n;
        this.currentConfigVersion = currentConfigVersion;
        this.mapper = mapper;
        this.context = context;
    }

    @Override
    public void onConfigLoaded(final l_2 jsonNode) {
        if (jsonNode != null) {
            try {
                if (Double.valueOf(jsonNode.t("ApkVersion").k()) > this.currentVersion) {
                    try {
                        final Dialog dialog = new Dialog(this.activity.x(), R.style.JX_AppTheme);
                        final View inflate = this.activity.x().getLayoutInflater().inflate(R.layout.ps, null);
                        dialog.setContentView(inflate);
                        dialog.setCancelable(false);
                        ((TextView)inflate.findViewById(R.id.changes)).setText(jsonNode.t("ApkMsg").m().toString());
                        ((Button)inflate.findViewById(R.id.updt)).setOnClickListener(new ApkDownloadClickListener(this, jsonNode));
                        dialog.show();
                    }
                    catch (final Exception ex) {
                        Log.e("OpenVPNClient", ex.toString());
                    }
                }
            }
            catch (final Exception ex2) {}
            this.activity.notesText.setText(jsonNode.t("Notice").m());
            if (Double.valueOf(jsonNode.t("ConfigVersion").k()) > this.currentConfigVersion) {
                new Handler().postDelayed(new ConfigUpdateRunnable(this, jsonNode), 300L);
            }
            else if (!VpnConfig.shared.getXM().equals(jsonNode.t("Notice").m())) {
                VpnConfig.shared.setXM(jsonNode.t("Notice").m());
                new AlertDialog.Builder(this.context, R.style.JxDialogStyle).setTitle("Notice !!").setMessage(jsonNode.t("Notice").m()).setPositiveButton("Okay", null).create().show();
            }
            else if (VpnConfig.shared.isJxnotif()) {
                final NotificationManager notificationManager = (NotificationManager)this.activity.x().getSystemService("notification");
                final Notification.Builder builder = new Notification.Builder(this.activity.x());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    builder.setChannelId(this.activity.x().getPackageName());
                    this.activity.createChannel(notificationManager, this.activity.x().getPackageName());
                }
                final Intent intent = new Intent(this.activity.x(), MainActivity.class);
                intent.setAction("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.LAUNCHER");
                PendingIntent broadcast;
                if (Build.VERSION.SDK_INT >= 31) {
                    broadcast = PendingIntent.getActivity(this.activity.x(), 0, intent, 335544320);
                }
                else {
                    broadcast = PendingIntent.getActivity(this.activity.x(), 0, intent, 268435456);
                }
                builder.setContentTitle("Notice").setStyle(new Notification.BigTextStyle().bigText(jsonNode.t("Notice").m())).setLargeIcon(BitmapFactory.decodeResource(this.activity.Y(), R.drawable.ic_launcher)).setDefaults(-1).setContentIntent(broadcast).setPriority(1).setSmallIcon(R.drawable.ic_launcher);
                notificationManager.notify(4130, builder.getNotification());
                VpnConfig.shared.setJxnotif(false);
            }
        }
    }
}
