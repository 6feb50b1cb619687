// Stand-in for Apache Cordova's SystemWebViewClient (cordova-android runs on no SDK here, see NOTES): the platform
// WebViewClient, tied to its engine; there are no plugins to route navigation to.
package org.apache.cordova.engine;

import android.webkit.WebViewClient;

public class SystemWebViewClient extends WebViewClient {
    protected final SystemWebViewEngine parentEngine;

    public SystemWebViewClient(SystemWebViewEngine parentEngine) {
        this.parentEngine = parentEngine;
    }
}
