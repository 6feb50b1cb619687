/*
 * Implemented by the main screen: update prompts, storage permission, tab switching, phone
 * binding, recruit refresh, and opening the mall.
 */
package com.syvevan.view;

import com.syvevan.model.Version;

/**
 * The main screen as its tabs and UpdatePresenter drive it.
 */
public interface MainNavigator {
    void showUpdate(Version version);

    void onStoragePermission(boolean granted);

    void onSwitchTab(int index);

    void selectThirdTab();

    void selectSecondTab();

    void startCountDown();

    void onBindPhoneSuccess();

    void hideLoading();

    void refreshRecruit();

    void openZmc();
}
