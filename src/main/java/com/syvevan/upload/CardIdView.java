package com.syvevan.upload;

import com.syvevan.model.IdCard;

/**
 * Shows one IdCard or hides the card view.
 */
public interface CardIdView {
    void showCardIdCard(IdCard idCard);

    void hideCardIdCard();
}
