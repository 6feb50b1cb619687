/*
 * Callbacks without arguments: the logout answer and the end of loading arrive as separate events.
 */
package com.syvevan.contract.invite;

/**
 * The settings screen: the server answered the logout, and the loading view can go.
 */
public interface SettingView {
    void onLogoutConfirmed();

    void hideLoading();
}
