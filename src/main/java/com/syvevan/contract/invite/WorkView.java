package com.syvevan.contract.invite;

import com.syvevan.model.Work;

import java.util.List;

/**
 * Shows lists of Work entries, or removes the deleted one.
 */
public interface WorkView {
    void showWorks(List<Work> works);

    void onWorkDeleted();
}
