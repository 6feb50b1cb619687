package com.syvevan.view;

import com.syvevan.model.HeadLine;

import java.util.List;

/**
 * Receives HeadLine lists to show, or ends the refresh of a failed request.
 */
public interface HeadLineView {
    void showHeadLineList(List<HeadLine> headLines);

    void finishRefresh();
}
