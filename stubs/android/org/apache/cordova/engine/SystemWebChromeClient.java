// Stand-in for Apache Cordova's SystemWebChromeClient (cordova-android runs on no SDK here, see NOTES): the platform
// WebChromeClient, tied to its engine.
package org.apache.cordova.engine;

import android.webkit.WebChromeClient;

public class SystemWebChromeClient extends WebChromeClient {
    protected final SystemWebViewEngine parentEngine;

    public SystemWebChromeClient(SystemWebViewEngine parentEngine) {
        this.parentEngine = parentEngine;
    }
}
