/*
 * Handles the main screen's update and account tasks: asking the server for the latest app
 * version, checking and downloading a newer script bundle, sending and verifying a phone-change
 * code, and requesting the storage and location permissions. Each network call starts from
 * ParamsObservable.emptyParams, fills the map, flatMaps it into an ApiService or ApiService2 call,
 * and reports to the MainNavigator. The bundle flow uses getBundleHasCode to read the stored hash
 * from the bundle_info preferences, and downloadBundle to compare it with the server's and fetch a
 * new archive when they differ.
 */
package com.syvevan.presenter;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;

import com.syvevan.act.CustomApplication;
import com.syvevan.api.ApiService;
import com.syvevan.api.ApiService2;
import com.syvevan.config.AppConstants;
import com.syvevan.model.BundleInfo;
import com.syvevan.model.HttpResult;
import com.syvevan.model.Version;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.util.ApiClient;
import com.syvevan.util.AppUtil;
import com.syvevan.util.CacheUtil;
import com.syvevan.util.ParamsObservable;
import com.syvevan.util.PrefsHelper;
import com.syvevan.util.StringUtil;
import com.syvevan.util.ThreadTransformers;
import com.syvevan.util.VersionUtil;
import com.syvevan.update.FileDownloadTask;
import com.syvevan.view.MainNavigator;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.io.File;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class UpdatePresenter extends BasePresenter<MainNavigator, RxAppCompatActivity> {

    public UpdatePresenter(MainNavigator view, RxAppCompatActivity host) {
        super(view, host);
    }

    /**
     * Sends the device type and the version from VersionUtil. The Version in the reply goes to
     * showUpdate whatever it says, so the view decides whether an update is needed. Failures are
     * silent.
     */
    public void checkVersion() {
        ParamsObservable.emptyParams().doOnNext(new Action1<Map<String, Object>>() {
            @Override
            public void call(Map<String, Object> objectMap) {
                objectMap.put("deviceType", "android");
                objectMap.put("appVersion", VersionUtil.getVersion());
            }
        }).flatMap(new Func1<Map<String, Object>, Observable<HttpResult<Version>>>() {
            @Override
            public Observable<HttpResult<Version>> call(Map<String, Object> objectMap) {
                return ApiClient.createService(ApiService.class).getVersion(objectMap);
            }
        })
                .compose(host.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers.rxSchedulers())
                .subscribe(new SimpleSubscriber<HttpResult<Version>>() {
                    @Override
                    public void success(HttpResult<Version> versionHttpResult) {
                        view.showUpdate(versionHttpResult.data);
                    }

                    @Override
                    public void complete(boolean hasError) {
                    }
                });
    }

    /**
     * Builds the request from the app version, the component name and the stored bundle hash.
     * doOnNext runs downloadBundle with the reply before the subscriber sees it. complete hides
     * the loading state on success and failure alike.
     */
    public void checkBundleUpdate(final Context context) {
        ParamsObservable.emptyParams()
                .map(new Func1<Map<String, Object>, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> call(Map<String, Object> map) {
                        map.put("deviceType", "Android");
                        map.put("appVersion", AppUtil.getAppVersion(context));

                        // hasCode is left out only when the stored value is empty. A missing key
                        // still sends the fallback from getBundleHasCode. The preferences are read
                        // twice here.
                        if(!getBundleHasCode(context).isEmpty()) {
                            map.put("hasCode", getBundleHasCode(context));
                        }

                        map.put("componentName", AppConstants.appName);
                        return map;
                    }
                }).flatMap(new Func1<Map<String, Object>, Observable<HttpResult<BundleInfo>>>() {
            @Override
            public Observable<HttpResult<BundleInfo>> call(Map<String, Object> stringObjectMap) {
                return ApiClient.createService(ApiService.class).getBundleInfo(stringObjectMap);
            }
        }).doOnNext(new Action1<HttpResult<BundleInfo>>() {
            @Override
            public void call(HttpResult<BundleInfo> result) {
                // If the reply's data is null, downloadBundle throws, and the stream ends with an
                // error instead of reaching success.
                downloadBundle(result.data, context);
            }
        })
                .compose(host.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers.rxSchedulers())
                .subscribe(new SimpleSubscriber<HttpResult<BundleInfo>>() {

                    @Override
                    public void success(HttpResult<BundleInfo> result) {
                    }

                    @Override
                    public void complete(boolean hasError) {
                        view.hideLoading();
                    }
                });
    }

    /**
     * Compares the stored hash with the server's through TextUtils.equals, which treats two nulls
     * as equal. A stored "a1" against a server "a2", or a missing index.android.bundle under the
     * appName folder, starts a download. Equal hashes with the file present do nothing. The new
     * hash is handed to FileDownloadTask along with the archive, and this method does not write
     * the preferences itself.
     */
    public void downloadBundle(BundleInfo bundleInfo, Context context) {
        final File bundleFile = CacheUtil.getExternalFile(context, AppConstants.appName,
                "index.android.bundle");
        // download when the stored hash differs or the local bundle is missing
        if (!TextUtils.equals(getBundleHasCode(context), bundleInfo.hasCode)
                || bundleFile == null || !bundleFile.exists()) {
            String url = bundleInfo.updateUrl;
            // The file name is the text after the last '/', or the whole URL when there is none.
            // The pattern then matches word characters followed by ".zip", and the loop keeps the
            // last match. E.g. ".../my-app.zip?t=1" gives "my-app.zip?t=1" and then "app.zip",
            // because '-' is not a word character. A name without ".zip" leaves fileName null for
            // the check below.
            String filePath = url.substring(url.lastIndexOf('/') + 1);
            Pattern pattern = Pattern.compile("[\\w]+[\\.](" + "zip" + ")");
            Matcher matcher = pattern.matcher(filePath);
            String fileName = null;
            while (matcher.find()) {
                fileName = matcher.group();
            }
            if (!StringUtil.nullToEmpty(fileName).isEmpty()) {
                // The archive path uses an empty folder name, unlike the bundle path above, which
                // uses appName.
                File downFile = CacheUtil.getExternalFile(context, "", fileName);
                FileDownloadTask downloadTask = new FileDownloadTask(context, url, fileName, downFile, bundleInfo.hasCode);
                downloadTask.execute("");
            }
        }
    }

    /**
     * Asks ApiService2.changeMobile to send a verification code to mobile, with changeUsername set
     * to 1. Success starts the view's countdown, and the loading state is hidden on either
     * outcome. bindPhone then submits the code the user received.
     */
    public void sendCode(final String mobile) {
        ParamsObservable.emptyParams().map(new Func1<Map<String, Object>, Map<String, Object>>() {
            @Override
            public Map<String, Object> call(Map<String, Object> objectMap) {
                objectMap.put("mobile", mobile);
                objectMap.put("changeUsername", 1);
                return objectMap;
            }
        }).flatMap(new Func1<Map<String, Object>, Observable<HttpResult>>() {
            @Override
            public Observable<HttpResult> call(Map<String, Object> map) {
                return ApiClient.createService(ApiService2.class).changeMobile(map);
            }
        })
                .compose(host.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers.rxSchedulers())
                .subscribe(new SimpleSubscriber<HttpResult>() {
                    @Override
                    public void success(HttpResult result) {
                        view.startCountDown();
                    }

                    @Override
                    public void complete(boolean hasError) {
                        view.hideLoading();
                    }
                });

    }

    /**
     * Sends mobile, code and changeUsername 1 to changeMobileWithCode. Only success calls
     * onBindPhoneSuccess, while hideLoading runs either way.
     */
    public void bindPhone(final String mobile, final String code) {
        ParamsObservable.emptyParams().map(new Func1<Map<String, Object>, Map<String, Object>>() {
            @Override
            public Map<String, Object> call(Map<String, Object> objectMap) {
                objectMap.put("mobile", mobile);
                objectMap.put("code", code);
                objectMap.put("changeUsername", 1);
                return objectMap;
            }
        }).flatMap(new Func1<Map<String, Object>, Observable<HttpResult>>() {
            @Override
            public Observable<HttpResult> call(Map<String, Object> map) {
                return ApiClient.createService(ApiService2.class).changeMobileWithCode(map);
            }
        }).compose(host.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers.rxSchedulers())
                .subscribe(new SimpleSubscriber<HttpResult>() {
                    @Override
                    public void success(HttpResult result) {
                        view.onBindPhoneSuccess();
                    }

                    @Override
                    public void complete(boolean hasError) {
                        view.hideLoading();
                    }
                });
    }

    /**
     * Reads every entry of the bundle_info preferences and returns the hasCode value, or a fixed
     * default when the key is absent. The stored value is cast to String, so a non-String under
     * that key throws ClassCastException.
     */
    public String getBundleHasCode(Context context) {
        Map<String, Object> map = PrefsHelper.getAllPrefs(context, "bundle_info");
        if (map.containsKey("hasCode")) {
            return (String) map.get("hasCode");
        } else {
            return "1.9";
        }
    }

    /**
     * Passes the grant result to onStoragePermission as a primitive boolean. The subscription is
     * cut by the host's lifecycle binding.
     */
    public void checkStoragePermission() {
        RxPermissions.getInstance(CustomApplication.getInstance().getApplicationContext()).request(
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}).compose(host.bindToLifecycle()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                view.onStoragePermission(aBoolean.booleanValue());
            }
        });
    }

    /**
     * Only asks for the permission; the answer is not passed on to the view.
     */
    public void requestLocationPermission() {
        RxPermissions.getInstance(CustomApplication.getInstance().getApplicationContext()).request(
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}).compose(host.bindToLifecycle()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
            }
        });
    }

}
