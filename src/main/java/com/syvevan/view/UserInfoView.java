/*
 * Implemented by the user info screen, with one call for each outcome.
 */
package com.syvevan.view;

/**
 * The user info screen: the info was saved, or saving it failed.
 */
public interface UserInfoView {
    void onUserInfoSaved();

    void onSaveFailed();
}
