package com.syvevan.view;

/**
 * A single no-argument callback that ends a refresh.
 */
public interface RefreshView {
    void finishRefresh();
}
