// Stand-in for Apache Cordova's PluginEntry (cordova-android runs on no SDK here, see NOTES); no plugin is loaded.
package org.apache.cordova;

public final class PluginEntry {
    private PluginEntry() {
    }
}
