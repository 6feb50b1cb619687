// Stand-in for Apache Cordova's CordovaWebViewEngine (cordova-android runs on no SDK here, see NOTES).
package org.apache.cordova;

public interface CordovaWebViewEngine {
    void init(CordovaWebView parentWebView, CordovaInterface cordova);

    void clearHistory();

    void destroy();
}
