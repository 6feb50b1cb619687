/*
 * Gives the shopping mall screen its layout and a ShoppingMallPresenter, created in initViews with
 * this fragment as both arguments. It binds no views and registers no listeners.
 */
package com.syvevan.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvevan.presenter.ShoppingMallPresenter;
import com.syvevan.view.ShoppingMallView;
import com.iShangGang.iShangGang.R;

public class ShoppingMallFragment extends BaseFragment<ShoppingMallPresenter> implements ShoppingMallView {

    @Override
    protected void initViews() {
        // The presenter field stays null until initViews runs, so any code that uses it must come
        // after this call.
        presenter = new ShoppingMallPresenter(this, this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.shopping_mall_fragment;
    }

    @Override
    protected void setListeners() {

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
