/*
 * Implemented by the web page screen; getShareOptions returns JSON text.
 */
package com.syvevan.view;

/**
 * The wise web page: open a URL, and give the page's share options (JSON).
 */
public interface WiseView {
    void openUrl(String url);

    String getShareOptions();
}
