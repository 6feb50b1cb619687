/*
 * Clears the web view's cookie store when the user logs out.
 */
package com.syvevan.util;

import android.webkit.CookieManager;

/**
 * The mall pages keep their login in the web view's cookies; logging out of the app clears them.
 */
public class ZmcInfoHelper {

    public static void clearZmcInfo() {
        CookieManager cookieManager = CookieManager.getInstance();
        // Removes every cookie for every site in the app's web views, not only the mall's. The
        // null callback means no one waits for the result.
        cookieManager.removeAllCookies(null);
        // Writes the cleared state to storage now, rather than waiting for the cookie store to
        // save it later.
        cookieManager.flush();
    }
}
