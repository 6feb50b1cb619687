// Stand-in for Apache Cordova's SystemWebViewEngine (cordova-android runs on no SDK here, see NOTES): on init it sets
// its WebViewClient and WebChromeClient on the SystemWebView, and hands history and destroy to it.
package org.apache.cordova.engine;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewEngine;

public class SystemWebViewEngine implements CordovaWebViewEngine {
    protected final SystemWebView webView;
    protected CordovaWebView parentWebView;
    protected CordovaInterface cordova;

    public SystemWebViewEngine(SystemWebView webView) {
        this.webView = webView;
    }

    @Override
    public void init(CordovaWebView parentWebView, CordovaInterface cordova) {
        this.parentWebView = parentWebView;
        this.cordova = cordova;
        // WebView settings stay untouched here; Cordova's init enables JavaScript and adds its
        // bridge.
        webView.setWebViewClient(new SystemWebViewClient(this));
        webView.setWebChromeClient(new SystemWebChromeClient(this));
    }

    @Override
    public void clearHistory() {
        webView.clearHistory();
    }

    @Override
    public void destroy() {
        webView.destroy();
    }
}
