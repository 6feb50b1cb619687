/*
 * Implemented by the verify code screen, one call per step.
 */
package com.syvevan.view;

/**
 * The verify code screen: the code was sent, and the code was accepted.
 */
public interface CheckCodeView {
    void onCheckCodeSent();

    void onCheckCodeValid();
}
