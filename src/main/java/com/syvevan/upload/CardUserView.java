package com.syvevan.upload;

import com.syvevan.model.User;

/**
 * The card user screen receives a User, free text, loading states, and hide and reset calls.
 */
public interface CardUserView {
    void showCardUser(User user);

    void showCardText(String text);

    void hideCardUser();

    void showCardLoading();

    void hideCardLoading();

    void resetCardUser();
}
