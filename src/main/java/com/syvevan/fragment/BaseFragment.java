/*
 * Base for fragments that inflate a layout chosen by the subclass, bind its views with ButterKnife
 * and then run the subclass's setup hooks in a fixed order. It also offers shortcuts for starting
 * activities, and it unbinds views on destroy. The presenter field is typed by the generic
 * parameter but is never assigned in this class.
 */
package com.syvevan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.syvevan.presenter.BasePresenter;
import com.trello.rxlifecycle.components.support.RxFragment;

public abstract class BaseFragment<T extends BasePresenter> extends RxFragment {

    /**
     * getClass() returns the runtime class, so the tag holds the subclass's simple name.
     */
    protected final String tag = getClass().getSimpleName();

    protected T presenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        ButterKnife.bind(this, view);

        // The hooks run after binding so they can use bound views: views first, then data, then
        // listeners.
        initViews();
        initData();
        setListeners();

        return view;
    }

    protected abstract int getLayoutResId();

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract void setListeners();

    protected void navigateTo(Class<?> clazz) {
        navigateTo(clazz, null);
    }

    protected void navigateTo(Class<?> clazz, Bundle extras) {
        Intent intent = new Intent(getActivity(), clazz);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
