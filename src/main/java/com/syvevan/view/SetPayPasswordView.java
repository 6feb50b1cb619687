/*
 * Implemented by the pay password screen after setting succeeds.
 */
package com.syvevan.view;

/**
 * The pay password setting screen: the password was set.
 */
public interface SetPayPasswordView {
    void onPayPasswordSet();
}
