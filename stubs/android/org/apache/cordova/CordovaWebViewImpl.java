// Stand-in for Apache Cordova's CordovaWebViewImpl (cordova-android runs on no SDK here, see NOTES): hands history and
// destroy to its engine, and lets the engine set itself up on init. No plugins run.
package org.apache.cordova;

import java.util.List;

public class CordovaWebViewImpl implements CordovaWebView {
    private final CordovaWebViewEngine engine;
    private boolean initialized;

    public CordovaWebViewImpl(CordovaWebViewEngine engine) {
        this.engine = engine;
    }

    @Override
    public void init(CordovaInterface cordova, List<PluginEntry> pluginEntries, CordovaPreferences preferences) {
        if (initialized) {
            throw new IllegalStateException();
        }
        initialized = true;
        // Plugin entries and preferences are ignored here; Cordova's init builds a plugin manager
        // from them.
        engine.init(this, cordova);
    }

    @Override
    public CordovaWebViewEngine getEngine() {
        return engine;
    }

    @Override
    public void clearHistory() {
        engine.clearHistory();
    }

    @Override
    public void handleDestroy() {
        engine.destroy();
    }
}
