package com.syvevan.contract.invite;

import com.syvevan.model.Work;

import java.util.List;

/**
 * Shows lists of Work entries, or hides them.
 */
public interface WorkView {
    void showWorks(List<Work> works);

    void hideWorks();
}
