package com.syvevan.contract.invite;

import com.syvevan.model.Learn;

import java.util.List;

/**
 * Shows lists of Learn entries, or removes the deleted one.
 */
public interface LearnView {
    void showLearns(List<Learn> learns);

    void onLearnDeleted();
}
