/*
 * Contract for parsing config JSON into server lists, optionally filtered by region, and for
 * supplying a preferences store.
 */
package app.config2;

import android.content.Context;

import java.util.List;

import app.prefs.KeyedPreferences;

public interface ConfigSource {

	List<ServerConfig> parseConfig(String jsonString);

    List<ServerConfig> parseServersForRegion(String jsonString, String region);

	KeyedPreferences getPreferences(Context context);
}
