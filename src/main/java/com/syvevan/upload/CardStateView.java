package com.syvevan.upload;

import com.syvevan.model.IdCard;

/**
 * showCardState takes an IdCard; the other two take nothing.
 */
public interface CardStateView {
    void showCardState(IdCard idCard);

    void onAuthSubmitted();

    void hideLoading();
}
