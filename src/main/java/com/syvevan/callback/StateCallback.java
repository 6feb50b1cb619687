package com.syvevan.callback;

public interface StateCallback {

    /**
     * Status and state arrive through separate methods as int codes.
     */
    void onStatusReceived(int status);

    void onStateChanged(int state);

}
