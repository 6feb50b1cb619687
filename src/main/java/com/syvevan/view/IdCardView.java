package com.syvevan.view;

import com.syvevan.model.IdCard;

/**
 * Shows one uploaded IdCard picture, or hides the loading view when the upload ends.
 */
public interface IdCardView {
    void showIdCard(IdCard idCard);

    void hideLoading();
}
