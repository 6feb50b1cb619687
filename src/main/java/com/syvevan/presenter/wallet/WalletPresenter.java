/*
 * Loads wallet detail pages for a WalletView, picking the source from WalletInfo.origin in
 * loadWalletDetails. An empty origin runs MyWalletModel.requestAll on a new thread and posts the
 * result to the UI thread through showDetailList. "salary" calls getSalaryDetail. Any other origin
 * builds params with fillRequestParams and asks requestDetailList, which picks UserApi for "wise"
 * and ApiService2 otherwise. The Rx paths are bound to the host's DESTROY event and call
 * finishRefresh in complete. detachView clears view, and only the thread path checks for that null
 * before touching the view.
 */
package com.syvevan.presenter.wallet;

import com.syvevan.api.ApiService2;
import com.syvevan.api.UserApi;
import com.syvevan.manager.UserManager;
import com.syvevan.model.HttpResult;
import com.syvevan.model.MyWalletModel;
import com.syvevan.model.WalletDetailList;
import com.syvevan.model.WalletInfo;
import com.syvevan.presenter.BasePresenter;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.util.ApiClient;
import com.syvevan.util.ParamsObservable;
import com.syvevan.util.ThreadTransformers;
import com.syvevan.util.ToastUtils;
import com.syvevan.view.job.wallet.WalletView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.iShangGang.iShangGang.R;

import java.io.IOException;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class WalletPresenter extends BasePresenter<WalletView, RxAppCompatActivity> {

    public WalletPresenter(WalletView view, RxAppCompatActivity host) {
        super(view, host);
    }

    /**
     * For origin "wise" the UserApi endpoint is used, and any other origin goes to
     * ApiService2.getWalletDetail. Both receive the same params map, and origin must be non-null
     * for the equals call.
     */
    private Observable<HttpResult<WalletDetailList>> requestDetailList(WalletInfo info, Map<String, Object> params) {
        return info.origin.equals("wise")
                ? ApiClient.createService(UserApi.class).getWiseWalletDetail(params)
                : ApiClient.createService(ApiService2.class).getWalletDetail(params);
    }

    private void showDetailList(final WalletInfo info, final HttpResult<WalletDetailList> result) {
        // This method is called from a worker thread, so view updates are posted to the UI
        // thread, where view is read and where detachView clears it.
        host.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (view == null) {
                    return;
                }
                // The refresh is ended before the new data is shown. result is null when the
                // blocking request threw: the loading ends with the failure's toast.
                view.finishRefresh();
                if (result != null) {
                    view.showWallet(info, result.data);
                } else {
                    ToastUtils.showToastRes(host, R.string.failure_http, true);
                }
            }
        });
    }

    /**
     * Writes pageSize and pageIndex from info.pager, and origin from info, into the given map and
     * returns that same map. For "wise" the logged-in user's mobile is added as phone, which needs
     * UserManager to hold a user.
     */
    private Map<String, Object> fillRequestParams(final WalletInfo info, Map<String, Object> stringObjectHashMap) {
        stringObjectHashMap.put("pageSize", info.pager.pageSize);
        stringObjectHashMap.put("pageIndex", info.pager.pageIndex);
        stringObjectHashMap.put("origin", info.origin);
        if (info.origin.equals("wise")) {
            stringObjectHashMap.put("phone", UserManager.getInstance().getUser().mobile);
        }
        return stringObjectHashMap;
    }

    // Runs the blocking request on a worker thread and posts the result back to the UI thread
    private void loadAllWallet(final WalletInfo info) {
        // A plain Thread is used because requestAll blocks. It is not tied to the activity
        // lifecycle, so its result can arrive after detachView, which showDetailList guards
        // against.
        new Thread() {
            @Override
            public void run() {
                // Stays null if requestAll throws IOException, so showDetailList then shows only the
                // failure.
                HttpResult<WalletDetailList> result = null;
                try {
                    result = MyWalletModel.requestAll(info);
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                showDetailList(info, result);
            }
        }.start();
    }

    /**
     * Used for every origin other than the empty one and "salary". The map built by
     * fillRequestParams is what requestDetailList sends.
     */
    private void loadByOrigin(final WalletInfo info) {
        ParamsObservable.emptyParams().map(new Func1<Map<String, Object>, Map<String, Object>>() {
            @Override
            public Map<String, Object> call(Map<String, Object> stringObjectHashMap) {
                return fillRequestParams(info, stringObjectHashMap);
            }
        }).flatMap(new Func1<Map<String, Object>, Observable<HttpResult<WalletDetailList>>>() {
            @Override
            public Observable<HttpResult<WalletDetailList>> call(Map<String, Object> params) {
                return requestDetailList(info, params);
            }
        }).compose(host.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers.rxSchedulers())
                .subscribe(new SimpleSubscriber() {
                    public void handleResult(HttpResult<WalletDetailList> result) {
                        view.showWallet(info, result.data);
                    }

                    @Override
                    public void complete(boolean error) {
                        // Completion ends the refresh.
                        view.finishRefresh();
                    }

                    @Override
                    public void success(Object o) {
                        handleResult((HttpResult) o);
                    }
                });
    }

    /**
     * The salary source sends only the page index and size, with no origin. It shows its result
     * through showWalletRewards rather than showWallet.
     */
    private void loadSalaryDetail(final WalletInfo info) {
        ParamsObservable.emptyParams().map(new Func1<Map<String, Object>, Map<String, Object>>() {
            @Override
            public Map<String, Object> call(Map<String, Object> stringObjectHashMap) {
                stringObjectHashMap.put("pageIndex", info.pager.pageIndex);
                stringObjectHashMap.put("pageSize", info.pager.pageSize);
                return stringObjectHashMap;
            }
        }).flatMap(new Func1<Map<String, Object>, Observable<HttpResult<WalletDetailList>>>() {
            @Override
            public Observable<HttpResult<WalletDetailList>> call(Map<String, Object> params) {
                return ApiClient.createService(ApiService2.class).getSalaryDetail(params);
            }
        }).compose(host.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers
                        .<HttpResult<WalletDetailList>>rxSchedulers())
                .subscribe(new SimpleSubscriber() {
                    public void handleResult(HttpResult<WalletDetailList> result) {
                        view.showWalletRewards(info, result.data);
                    }

                    @Override
                    public void complete(boolean error) {
                        view.finishRefresh();
                    }

                    @Override
                    public void success(Object o) {
                        handleResult((HttpResult) o);
                    }
                });
    }

    /**
     * The Rx paths are ended at the host's DESTROY event instead, so this null matters only for
     * loadAllWallet's thread.
     */
    public void detachView() {
        // showDetailList's posted runnable checks for this null on the UI thread.
        view = null;
    }

    // An empty origin loads every source, "salary" uses its own endpoint, anything else is queried by origin
    public void loadWalletDetails(WalletInfo info) {
        // origin is compared with equals, so it must be non-null. Example: "salary" fails the
        // first test and calls loadSalaryDetail, while "wise" fails both and reaches loadByOrigin.
        if (info.origin.equals("")) {
            loadAllWallet(info);
        } else if (info.origin.equals("salary")) {
            loadSalaryDetail(info);
        } else {
            loadByOrigin(info);
        }
    }
}
