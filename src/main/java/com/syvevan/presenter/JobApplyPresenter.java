/*
 * Submits a job application through HeadLineApi and asks for the coarse location permission,
 * reporting both outcomes to a JobApplyView. Success and failure of the application each also show
 * a toast built from the application context.
 */
package com.syvevan.presenter;

import android.Manifest;
import android.content.Context;

import com.syvevan.act.CustomApplication;
import com.syvevan.api.HeadLineApi;
import com.syvevan.model.HttpResult;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.util.ApiClient;
import com.syvevan.util.ThreadTransformers;
import com.syvevan.util.ToastUtils;
import com.syvevan.view.JobApplyView;
import com.iShangGang.iShangGang.R;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.functions.Action1;

public class JobApplyPresenter extends BasePresenter<JobApplyView, RxAppCompatActivity> {

    /**
     * The application context, taken once in the constructor, is used for every toast here.
     */
    private Context context;

    public JobApplyPresenter(JobApplyView view, RxAppCompatActivity host) {
        super(view, host);
        context = CustomApplication.getInstance().getApplicationContext();
    }

    /**
     * The permission request's Boolean (granted or not) goes straight to onLocationPermission. The
     * subscription ends with the host's lifecycle binding.
     */
    public void requestLocationPermission() {
        RxPermissions.getInstance(CustomApplication.getInstance().getApplicationContext()).request(
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}).compose(host.bindToLifecycle()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                view.onLocationPermission(aBoolean);
            }
        });
    }

    /**
     * On success the toast appears before onApplySuccess. On failure, complete(true) calls
     * onApplyFailure and then shows the error toast. complete(false) does nothing, so a successful
     * request leads to exactly one callback on the view.
     */
    public void applyJob(int id) {
        ApiClient.createService(HeadLineApi.class).applyJob(id)
                .compose(host.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers.rxSchedulers())
                .subscribe(new SimpleSubscriber<HttpResult>() {
                    @Override
                    public void success(HttpResult result) {
                        ToastUtils.showToastRes(context, R.string.jd_apply_success, true);
                        view.onApplySuccess();
                    }

                    @Override
                    public void complete(boolean hasError) {
                        if (hasError) {
                            view.onApplyFailure();
                            ToastUtils.showToastRes(context, R.string.jd_apply_error, true);
                        }
                    }
                });
    }

}
