/*
 * Offers two buttons on a mall screen: one downloads an installer from a URL held by MainAct, and
 * the other launches another installed app by its package name. Both clicks pass through RxBinding
 * streams that let at most one event through per second. Both handlers use the activity field that
 * onAttach fills in, so they assume the host is a MainAct and that the fragment is attached.
 */
package com.syvevan.fragment;

import com.jakewharton.rxbinding.view.RxView;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.syvevan.act.MainAct;
import com.syvevan.presenter.BasePresenter;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.util.Logger;
import com.syvevan.util.ToastUtils;
import com.syvevan.update.AppUpdater;
import com.iShangGang.iShangGang.R;

import java.util.concurrent.TimeUnit;

/**
 * 商城APP下载与打开入口
 */
public class MallFragment extends BaseFragment<BasePresenter>{
    @Bind(R.id.mall_install_app) TextView mInstallApp;
    @Bind(R.id.mall_open_app) TextView mOpenApp;
    /**
     * Set in onAttach and null before the fragment is attached, yet both click handlers
     * dereference it.
     */
    MainAct activity;

    @Override protected int getLayoutResId() {
        return R.layout.mall_layout;
    }

    @Override protected void initViews() {

    }

    @Override protected void initData() {

    }

    @Override protected void setListeners() {
        //下载安装包
        RxView.clicks(mInstallApp).throttleFirst(1, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Void>() {
            @Override public void success(Void o) {
                // The download URL is whatever MainAct.zmcDownloadUrl holds at click time, not a
                // fixed string.
                String title = MainAct.zmcDownloadUrl;
                String progressTitle = activity.getResources().getString(R.string.downloading);
                AppUpdater appUpdater = new AppUpdater(activity, title, 0, progressTitle);
                appUpdater.start();
            }

            @Override public void complete(boolean error) {

            }
        });

        //打开商城APP
        RxView.clicks(mOpenApp).throttleFirst(1, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Void>() {
            @Override public void success(Void o) {
                openMallApp();
            }

            @Override public void complete(boolean error) {

            }
        });
    }

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity is not a MainAct.
        this.activity = (MainAct) activity;
    }

    @Override @Nullable public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void openMallApp() {
        try {
            // getLaunchIntentForPackage returns null when the package is not installed, so
            // startActivity then fails with an exception and the catch below shows the install
            // hint instead.
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.isg.ZMall");
            activity.startActivity(intent);
        } catch (Exception e) {
            Logger.log("not install apk");
            ToastUtils.showToast(activity, "尚未安装示例商店APP，请先下载安装", true);
        }
    }
    
}
