package com.syvevan.contract.invite;

import com.syvevan.model.ApplyWork;
import com.syvevan.model.Pager;

import java.util.List;

/**
 * A single callback that takes the ApplyWork list to display, with the pager it was asked with.
 */
public interface ApplyWorkView {
    void showApplyWorks(Pager pager, List<ApplyWork> applyWorks);
}
