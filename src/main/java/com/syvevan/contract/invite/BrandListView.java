/*
 * Both callbacks take no arguments, so the screen receives events but no data.
 */
package com.syvevan.contract.invite;

/**
 * The company brand list: the chosen brand became the default, and the loading view can go.
 */
public interface BrandListView {
    void onDefaultBrandSet();

    void hideLoading();
}
