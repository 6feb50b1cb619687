/*
 * Only ties a MsgView to its RxFragment host through BasePresenter; it sends no requests of its
 * own.
 */
package com.syvevan.presenter;

import com.syvevan.view.MsgView;
import com.trello.rxlifecycle.components.support.RxFragment;

public class MsgPresenter extends BasePresenter<MsgView, RxFragment> {

    public MsgPresenter(MsgView view, RxFragment host) {
        super(view, host);
    }

}
