package com.syvevan.view;

/**
 * The recruit tabs: check the full-time (1) or the part-time (2) tab.
 */
public interface CountView {
    void checkTab(int fullPart);
}
