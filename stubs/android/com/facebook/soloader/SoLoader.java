// Stand-in for Facebook's SoLoader (not served by any registry here): there are no React Native native libraries to load.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
    public static void init(Context context, boolean nativeExopackage) {
    }
}
