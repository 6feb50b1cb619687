/*
 * Lets a screen show a SuiteInfo, or hide the suite area.
 */
package com.syvevan.view;

import com.syvevan.model.SuiteInfo;

public interface SuiteView {
    void showSuite(SuiteInfo suiteInfo);

    void hideSuite();
}
