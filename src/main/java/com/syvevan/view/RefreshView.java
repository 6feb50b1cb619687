package com.syvevan.view;

/**
 * The pay password setting screen: the password was set.
 */
public interface RefreshView {
    void onPayPasswordSet();
}
