/*
 * The screen implements both callbacks so the saving code can report either outcome back to it.
 */
package com.syvevan.view.job.detail;

/**
 * A text edit screen: the text was saved, or saving it failed.
 */
public interface EditTextView {
    void onSaved();

    void onSaveFailed();
}
