// Stand-in for Apache Cordova's SystemWebViewClient (cordova-android runs on no SDK here, see NOTES): the platform
// WebViewClient, tied to its engine; there are no plugins to route navigation to. Its navigation check lets ordinary
// web pages (http, https) through, answering false so the web view may load them, and answers true (handled, not
// loaded) for any other address.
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
        return !url.startsWith("http://") && !url.startsWith("https://");
    }
}
