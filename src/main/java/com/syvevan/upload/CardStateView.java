package com.syvevan.upload;

import com.syvevan.model.IdCard;

/**
 * showCardState takes an IdCard; hide and reset take nothing.
 */
public interface CardStateView {
    void showCardState(IdCard idCard);

    void hideCardState();

    void resetCardState();
}
