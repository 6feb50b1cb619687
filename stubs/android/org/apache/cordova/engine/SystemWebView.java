// Stand-in for Apache Cordova's SystemWebView (cordova-android runs on no SDK here, see NOTES): the platform WebView.
package org.apache.cordova.engine;

import android.content.Context;
import android.webkit.WebView;

public class SystemWebView extends WebView {
    public SystemWebView(Context context) {
        super(context);
    }
}
