/*
 * The screen implements this single callback so the saving code can report completion back.
 */
package com.syvevan.view.job.detail;

/**
 * The education record edit screen: the record was saved.
 */
public interface EditLearnView {
    void onSaved();
}
