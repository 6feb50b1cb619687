/*
 * Receives the outcome flag of a payment started by PayRequester.
 */
package com.syvevan.pay;

public interface ResultCallback {

    void onPayResult(boolean flag);

}
