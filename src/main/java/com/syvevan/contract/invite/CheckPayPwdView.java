/*
 * Two callbacks without arguments; onPayPasswordFailed passes no reason with the failure.
 */
package com.syvevan.contract.invite;

/**
 * The pay password check: the password was right, or the check failed.
 */
public interface CheckPayPwdView {
    void onPayPasswordChecked();

    void onPayPasswordFailed();
}
