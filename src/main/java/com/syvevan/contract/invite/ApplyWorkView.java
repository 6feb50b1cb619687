package com.syvevan.contract.invite;

import com.syvevan.model.ApplyWork;

import java.util.List;

/**
 * A single callback that takes the ApplyWork list to display.
 */
public interface ApplyWorkView {
    void showApplyWorks(List<ApplyWork> applyWorks);
}
