package com.syvevan.presenter;

import com.syvevan.view.MarkerView;
import com.trello.rxlifecycle.components.support.RxFragment;

public class WalletFragmentPresenter extends BasePresenter<MarkerView, RxFragment> {

    public WalletFragmentPresenter(MarkerView view, RxFragment host) {
        super(view, host);
    }

}
