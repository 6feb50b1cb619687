package com.syvevan.upload;

import com.syvevan.model.IdCard;

/**
 * Shows one uploaded IdCard or hides the loading view.
 */
public interface CardIdView {
    void showIdCard(IdCard idCard);

    void hideLoading();
}
