package com.syvevan.view;

/**
 * Three no-argument calls that show, hide and select the tab.
 */
public interface TabView {
    void showTab();

    void hideTab();

    void selectTab();
}
