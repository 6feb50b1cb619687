// Stand-in for Apache Cordova's SystemWebViewClient (cordova-android runs on no SDK here, see NOTES): the platform
// WebViewClient, tied to its engine; there are no plugins to route navigation to. With no allow-navigation entries
// (the config parser answers none), the web view does not follow a link by itself: the host loads what it lets through.
package org.apache.cordova.engine;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class SystemWebViewClient extends WebViewClient {
    protected final SystemWebViewEngine parentEngine;

    public SystemWebViewClient(SystemWebViewEngine parentEngine) {
        this.parentEngine = parentEngine;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return true;
    }
}
