/*
 * Only ties a ShoppingMallView to its RxFragment host through BasePresenter, and adds no requests
 * or state.
 */
package com.syvevan.presenter;

import com.syvevan.view.ShoppingMallView;
import com.trello.rxlifecycle.components.support.RxFragment;

public class ShoppingMallPresenter extends BasePresenter<ShoppingMallView, RxFragment> {

    public ShoppingMallPresenter(ShoppingMallView view, RxFragment host) {
        super(view, host);
    }

}
