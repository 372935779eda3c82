/*
 * Holds one configuration entry in final fields; the version name is read from the AdConfig once,
 * at construction, so a null adConfig throws NullPointerException.
 */
package app.core;

import org.json.JSONObject;

public final class ConfigEntry {
    public final String versionName;
    public final String name;
    public final String extra;
    public final boolean enabled;
    public final JSONObject json;

    public ConfigEntry(String name, AdConfig adConfig, String extra, JSONObject json, boolean enabled) {
        this.name = name;
        this.versionName = adConfig.versionName;
        this.json = json;
        this.extra = extra;
        this.enabled = enabled;
    }
}
