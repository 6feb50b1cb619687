package com.syvevan.view;

import com.syvevan.model.IdCard;

/**
 * Shows one IdCard or hides it; neither call returns a value.
 */
public interface IdCardView {
    void showIdCard(IdCard idCard);

    void hideIdCard();
}
