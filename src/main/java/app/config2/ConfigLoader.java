/*
 * Reads a config JSON string in two independent passes. The first copies top-level settings
 * (config version, messages, default credentials and three OpenVPN port strings) into the app's
 * default shared preferences. The second builds ServerConfig objects from the Servers array.
 * parseConfig keeps every server, while parseServersForRegion keeps only those whose name carries
 * the requested region. Both methods run the same header-saving step, so calling either one
 * overwrites the stored settings. getPreferences supplies a separate KeyedPreferences store named
 * after the package.
 */
package app.config2;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.prefs.KeyedPreferences;
import zam.jojo.vip.VpnApp;

public class ConfigLoader implements ConfigSource {

	// A byte in a Java is a number between -128 and 127.
	private static byte[] keyBytes = {0, 0, 0, 0, 0, 0, 0, 0,};

	@Override
	public List<ServerConfig> parseConfig(String jsonString) {
        // Each field is saved as soon as it is read, so a missing or mistyped field throws and
        // ends this pass there. Keys saved before it hold the new values, and later keys keep
        // whatever was stored earlier.
        try {
            JSONObject json = new JSONObject(jsonString);
            int configVersion = json.getInt("ConfigVersion");
            saveInt("CONFIGVERSION", configVersion);
            String configUpdateMsg = json.getString("ConfigUpdateMsg");
            saveString("CONFIGUPDATEMSG", configUpdateMsg);
            String warningMsg = json.getString("WarningMsg");
            saveString("WARNINGMSG", warningMsg);
            String user = json.getString("User");
            saveString("DEFAULT_USER", user);
            String pass = json.getString("Pass");
            saveString("DEFAULT_PASS", pass);
            String tcpPort = json.getString("OpenVpnTCP");
            saveString("OVPN_TCP", tcpPort);
            String udpPort = json.getString("OpenVpnUDP");
            saveString("OVPN_UDP", udpPort);
            String sslPort = json.getString("OpenVpnSSLPort");
            saveString("OVPN_SSL", sslPort);
        } catch (JSONException e) {
            // The error is only logged, and the method goes on to the server pass anyway.
            Log.e("json", e.toString());
        }

		// The JSON is parsed again in its own try, so servers are still read when the header
		// fails. A bad entry ends the loop, is logged, and the servers read before it are returned.
		// Unparsable JSON gives an empty list.
		List<ServerConfig> serverList = new ArrayList<ServerConfig>();
        try {
            JSONObject json = new JSONObject(jsonString);
            JSONArray servers = json.getJSONArray("Servers");
            for (int i = 0; i < servers.length(); i++) {
                JSONObject server = servers.getJSONObject(i);
                String name = server.getString("Name");
                String serverHost = server.getString("ServerHost");
                String customUser = server.getString("CustomUser");
                String customPass = server.getString("CustomPass");
                boolean warnMsg = server.getBoolean("WarnMsg");
                boolean newCert = server.getBoolean("NewCert");
                boolean torrent = server.getBoolean("Torrent");
                serverList.add(new ServerConfig(name, serverHost, customUser, customPass, warnMsg, newCert, torrent));
            }
        } catch (JSONException e) {
            Log.e("json", e.toString());
        }
		return serverList;
	}

    @Override
    public List<ServerConfig> parseServersForRegion(String jsonString, String region) {
        // Header handling is identical to parseConfig, so filtering by region still rewrites all
        // stored settings.
        try {
            JSONObject json = new JSONObject(jsonString);
            int configVersion = json.getInt("ConfigVersion");
            saveInt("CONFIGVERSION", configVersion);
            String configUpdateMsg = json.getString("ConfigUpdateMsg");
            saveString("CONFIGUPDATEMSG", configUpdateMsg);
            String warningMsg = json.getString("WarningMsg");
            saveString("WARNINGMSG", warningMsg);
            String user = json.getString("User");
            saveString("DEFAULT_USER", user);
            String pass = json.getString("Pass");
            saveString("DEFAULT_PASS", pass);
            String tcpPort = json.getString("OpenVpnTCP");
            saveString("OVPN_TCP", tcpPort);
            String udpPort = json.getString("OpenVpnUDP");
            saveString("OVPN_UDP", udpPort);
            String sslPort = json.getString("OpenVpnSSLPort");
            saveString("OVPN_SSL", sslPort);
        } catch (JSONException e) {
            Log.e("json", e.toString());
        }

        List<ServerConfig> serverList = new ArrayList<ServerConfig>();
        // As in parseConfig, a malformed server entry stops the loop, and the matches collected
        // before it are returned.
        try {
            JSONObject json = new JSONObject(jsonString);
            JSONArray servers = json.getJSONArray("Servers");
            for (int i = 0; i < servers.length(); i++) {
                JSONObject server = servers.getJSONObject(i);
                String name = server.getString("Name");
                String serverHost = server.getString("ServerHost");
                String customUser = server.getString("CustomUser");
                String customPass = server.getString("CustomPass");
                boolean warnMsg = server.getBoolean("WarnMsg");
                boolean newCert = server.getBoolean("NewCert");
                boolean torrent = server.getBoolean("Torrent");

                // region is the part of the name after the first "-"
                String[] split = server.getString("Name").split("-");
                // A name without "-" has an empty region. Only the part between the first and
                // second "-" is used, so "A - East - 2" yields "East".
                String rowRegion = split.length > 1 ? split[1].trim() : "";

                // The comparison ignores case, so region "east" matches a name such as "A - East".
                // An empty region selects names with no "-". A null region matches nothing,
                // because equalsIgnoreCase returns false for null.
                if (rowRegion.equalsIgnoreCase(region)) {
                    serverList.add(new ServerConfig(name, serverHost, customUser, customPass, warnMsg, newCert, torrent));
                }
            }
        } catch (JSONException e) {
            Log.e("json", e.toString());
        }
        return serverList;
    }

    /**
     * commit writes synchronously, so each value is stored before the next field is read.
     */
    private static void saveInt(String key, int value) {
        VpnApp.getDefaultPreferences().edit().putInt(key, value).commit();
    }

    private void saveString(String key, String value) {
        VpnApp.getDefaultPreferences().edit().putString(key, value).commit();
    }

    @Override
    public KeyedPreferences getPreferences(Context context) {
        // A new KeyedPreferences is built on every call. Its file name is the package name plus
        // ".jx_preferences", so package a.b gives "a.b.jx_preferences".
        return new KeyedPreferences(context,
                "PREFERENCES_KEY_PLACEHOLDER",
                context.getPackageName() + ".jx_preferences");
    }
}
