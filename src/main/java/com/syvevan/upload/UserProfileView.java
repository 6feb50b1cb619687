/*
 * Callbacks that a presenter calls on the profile screen: showUser and showAvatar carry data, and
 * the others only mark the end of a request.
 */
package com.syvevan.upload;

import com.syvevan.model.User;

/**
 * The profile screen receives the User, the uploaded avatar's url, and the ends of a save, an
 * avatar upload and an application.
 */
public interface UserProfileView {
    void showUser(User user);

    void showAvatar(String url);

    void onProfileUpdated();

    void onAvatarUploadFinished();

    void onApplySuccess();

    void onApplyFinished();
}
