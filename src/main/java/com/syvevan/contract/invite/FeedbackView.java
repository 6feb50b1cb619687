/*
 * Only the upload result carries a full object, an IdCard; the suggestion types arrive as plain
 * strings.
 */
package com.syvevan.contract.invite;

import com.syvevan.model.IdCard;

import java.util.List;

/**
 * The feedback screen: an uploaded picture, the suggestion types, a sent suggestion, loading done.
 */
public interface FeedbackView {
    void showUploadedPicture(IdCard idCard);

    void showSuggestionTypes(List<String> types);

    void onSuggestionSubmitted();

    void hideLoading();
}
