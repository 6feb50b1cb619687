// Stand-in for React Native's ReactRootView (not served by any registry here): an empty view, since no JS renders into it.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {
    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName, Bundle initialProperties) {
        // Module name and properties are ignored; nothing renders.
        reactInstanceManager.createReactContextInBackground();
    }
}
