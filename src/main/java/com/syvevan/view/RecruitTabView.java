/*
 * Implemented by the recruit screen; fullPart selects the tab.
 */
package com.syvevan.view;

/**
 * The recruit tabs: check the full-time (1) or the part-time (2) tab.
 */
public interface RecruitTabView {
    void checkTab(int fullPart);
}
