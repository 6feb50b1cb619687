package com.syvevan.presenter;

import com.syvevan.view.MarkerLabelView;
import com.trello.rxlifecycle.components.support.RxFragment;

public class MainFragmentPresenter extends BasePresenter<MarkerLabelView, RxFragment> {

    public MainFragmentPresenter(MarkerLabelView view, RxFragment host) {
        super(view, host);
    }

}
