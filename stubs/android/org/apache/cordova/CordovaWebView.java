// Stand-in for Apache Cordova's CordovaWebView (cordova-android runs on no SDK here, see NOTES).
package org.apache.cordova;

import java.util.List;

public interface CordovaWebView {
    void init(CordovaInterface cordova, List<PluginEntry> pluginEntries, CordovaPreferences preferences);

    CordovaWebViewEngine getEngine();

    void clearHistory();

    void handleDestroy();
}
