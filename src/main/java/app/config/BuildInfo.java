package app.config;

import android.content.Context;
import android.content.pm.PackageManager;

import zam.jojo.vip.VpnApp;

public class BuildInfo {

    /** The app's versionName from its manifest. */
    public static String getVersion() {
        Context context = VpnApp.getAppContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
