package com.syvevan.contract.invite;

/**
 * Hide and reset calls for a job action, with no arguments.
 */
public interface JobActionView {
    void hideJobAction();

    void resetJobAction();
}
