package com.syvevan.view;

/**
 * setChecked2 takes a boolean; showSwitch and hideSwitch take no arguments.
 */
public interface SwitchView {
    void setChecked2(boolean isChecked);

    void showSwitch();

    void hideSwitch();
}
