/*
 * Application class that keeps the running instance in a static field, so static helpers can hand
 * out the context, both preference stores and the server-list parser from anywhere. Android must
 * call onCreate before any of these helpers are used. It sets the instance, creates the
 * ConfigLoader that serves the app's own store and does the parsing, then sets up VpnConfig's
 * shared preferences.
 */
package zam.jojo.vip;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.List;

import app.config.VpnConfig;
import app.config2.ConfigLoader;
import app.config2.ConfigSource;
import app.config2.ServerConfig;
import app.prefs.KeyedPreferences;

public class VpnApp extends Application {
    private static VpnApp instance;
    private ConfigSource configSource;

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is set first, so getAppContext and the preference helpers return non-null
        // for any code that runs after this point, including VpnConfig's setup two lines down.
        instance = this;
        configSource = new ConfigLoader();
        VpnConfig.shared.initPreferences(this);
    }

    public static VpnApp getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    /** The default store: VpnConfig's settings and the config header. */
    public static SharedPreferences getDefaultPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(instance);
    }

    /** The app's own store: the server pick. */
    public static KeyedPreferences getPreferences() {
        // The store comes from the ConfigLoader made in onCreate, so calling this before onCreate
        // fails on a null instance.
        return instance.configSource.getPreferences(instance);
    }

    public List<ServerConfig> parseServerList(String json) {
        return configSource.parseConfig(json);
    }
}
