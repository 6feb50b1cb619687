package com.syvevan.presenter;

/**
 * Subclasses read view and host directly; neither is checked for null here.
 */
public class BasePresenter<V, T> {
    // View driven by this presenter
    protected V view;
    // Lifecycle owner the requests are bound to
    protected T host;

    public BasePresenter(V view, T host) {
        this.view = view;
        this.host = host;
    }
}
