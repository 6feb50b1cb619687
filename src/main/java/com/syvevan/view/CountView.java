package com.syvevan.view;

/**
 * A single callback that carries an int count to display.
 */
public interface CountView {
    void showCount(int count);
}
