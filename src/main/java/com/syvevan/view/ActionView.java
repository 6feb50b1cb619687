package com.syvevan.view;

/**
 * A single no-argument method; what it performs is left to implementers.
 */
public interface ActionView {
    void performAction();
}
