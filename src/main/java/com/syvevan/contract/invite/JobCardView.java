package com.syvevan.contract.invite;

import com.syvevan.model.IdCard;

import java.util.List;

/**
 * Shows an IdCard and a list of name strings, with card loading states.
 */
public interface JobCardView {
    void showJobIdCard(IdCard idCard);

    void showJobNames(List<String> names);

    void showJobCardLoading();

    void hideJobCardLoading();
}
