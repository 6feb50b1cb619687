package com.syvevan.view;

import com.syvevan.model.HeadLine;

import java.util.List;

/**
 * Receives HeadLine lists to show, or hides the headline area.
 */
public interface HeadLineView {
    void showHeadLineList(List<HeadLine> headLines);

    void hideHeadLine();
}
