// Stand-in for Apache Cordova's ConfigXmlParser (cordova-android runs on no SDK here, see NOTES): the app has no
// config.xml, so there are no plugins and no preferences.
package org.apache.cordova;

import android.content.Context;

import java.util.ArrayList;

public class ConfigXmlParser {
    private final ArrayList<PluginEntry> pluginEntries = new ArrayList<>();
    private final CordovaPreferences prefs = new CordovaPreferences();

    /**
     * Empty here; Cordova's parse reads res/xml/config.xml into plugin entries and preferences.
     */
    public void parse(Context action) {
    }

    public ArrayList<PluginEntry> getPluginEntries() {
        return pluginEntries;
    }

    public CordovaPreferences getPreferences() {
        return prefs;
    }
}
