/*
 * Base activity that hosts a React Native screen. onCreate shows a loading dialog and then runs
 * initData, initReactNative and initPresenter in that order; initReactNative builds a
 * ReactInstanceManager from the subclass's bundle file and component name and starts it in a
 * ReactRootView, passing session and intent values as initial props. Pause, resume, destroy, back
 * and menu key events reach the manager whenever it exists. The activity is also the Tencent share
 * listener, turning share results into shareDone messages sent through AsgRNTControlCenter.
 */
package com.syvevan.act.react;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.syvevan.dialog.LoadingDialog;
import com.syvevan.manager.UserManager;
import com.syvevan.model.User;
import com.syvevan.presenter.BasePresenter;
import com.syvevan.react.AsgRNTControlCenter;
import com.syvevan.react.AsgReactPackage;
import com.syvevan.util.Logger;
import com.syvevan.update.AppUpdater;
import com.beefe.picker.PickerViewPackage;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactRootView;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.shell.MainReactPackage;
import com.iShangGang.iShangGang.R;
import com.imagepicker.ImagePickerPackage;
import com.learnium.RNDeviceInfo.RNDeviceInfo;
import com.oblador.vectoricons.VectorIconsPackage;
import com.reactnative.ivpusic.imagepicker.PickerPackage;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

public abstract class BaseReactAct<T extends BasePresenter> extends RxAppCompatActivity implements DefaultHardwareBackBtnHandler, IUiListener {

    protected abstract String getMainComponentName();

    protected abstract String getJsBundleFile();

    /**
     * Null until initReactNative runs; every lifecycle and key handler below checks for null
     * before using it.
     */
    private ReactInstanceManager reactInstanceManager;

    protected T presenter;
    public LoadingDialog loadingDialog;

    protected abstract void initData();

    private void initReactNative() {
        ReactRootView reactRootView = new ReactRootView(this);
        // Developer support is off, so the JS runs from the bundle file set below rather than from
        // a development server.
        ReactInstanceManagerBuilder instanceManagerBuilder = ReactInstanceManager.builder()
                .setApplication(getApplication())
                .setJSMainModuleName("index.android")
                .addPackage(new MainReactPackage())
                .addPackage(new AsgReactPackage())
                .addPackage(new ImagePickerPackage())
                .addPackage(new PickerViewPackage())
                .addPackage(new VectorIconsPackage())
                .addPackage(new RNDeviceInfo())
                .addPackage(new PickerPackage())
                .setUseDeveloperSupport(false)
                .setInitialLifecycleState(LifecycleState.RESUMED);

        instanceManagerBuilder.setJSBundleFile(getJsBundleFile());
        reactInstanceManager = instanceManagerBuilder.build();

        //传递参数
        Bundle initialProperties = new Bundle();
        //初始化传递accessToken参数
        User user = UserManager.getInstance().getUser();
        // Reads sessionId without a check, so UserManager must already hold a user when this
        // screen opens.
        initialProperties.putString("accessToken", user.sessionId);
        initialProperties.putString("brandId", AppUpdater.brandId);
        initialProperties.putString("code", AppUpdater.code);

        // An empty Bundle stands in when the intent has no extras, so the containsKey checks below
        // simply fail.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        // Each optional value is passed on only when the caller supplied it, so the React side
        // sees shopId, proId or userStatus only if present.
        if (extras.containsKey("shopId")) {
            initialProperties.putString("shopId", extras.getString("shopId"));
        }
        if (extras.containsKey("proId")) {
            initialProperties.putString("proId", extras.getString("proId"));
        }
        if (extras.containsKey("userStatus")) {
            initialProperties.putString("userStatus", extras.getString("userStatus").toString());
        }
        reactRootView.startReactApplication(
                reactInstanceManager,
                getMainComponentName(),
                initialProperties);
        // The root view becomes the whole content of the activity; no layout resource is used.
        setContentView(reactRootView);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.finish_in_from_right, R.anim.finish_out_from_left);
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // React calls this when JS does not handle back; it goes straight to the default, skipping
        // onBackPressed below, which would hand the event back to React.
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log("resultCode: " + resultCode + "  requestCode:  " + requestCode);
        // Only the two Tencent share request codes are given to the SDK, with this activity as
        // listener; other codes are only logged here.
        switch (requestCode) {
            // Tencent SDK request codes
            case Constants.REQUEST_QQ_SHARE:
            case Constants.REQUEST_QZONE_SHARE:
                Tencent.onActivityResultData(requestCode, resultCode, data, this);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to React first; React falls back to invokeDefaultOnBackPressed when JS does
        // not consume it.
        if (reactInstanceManager != null) {
            reactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCancel() {
        // onCancel and onError both report shareFail; only onComplete reports shareSuccess.
        AsgRNTControlCenter.shareDone("shareFail");
    }

    @Override
    public void onComplete(Object o) {
        AsgRNTControlCenter.shareDone("shareSuccess");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Shown before React starts; nothing in this class dismisses it.
        loadingDialog = new LoadingDialog(this, R.style.alert_dialog_style);
        loadingDialog.show();

        // The order matters. initData runs first because subclasses build getMainComponentName() and
        // getJsBundleFile() from it, and presenter is still null while React starts.
        initData();
        initReactNative();
        initPresenter();
    }

    protected abstract void initPresenter();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (reactInstanceManager != null) {
            // Tells React the host activity is gone so it can release its resources.
            reactInstanceManager.onHostDestroy(this);
        }
    }

    @Override
    public void onError(UiError uiError) {
        AsgRNTControlCenter.shareDone("shareFail");
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key opens the React dev options dialog whenever a manager exists and consumes
        // the event; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU && reactInstanceManager != null) {
            reactInstanceManager.showDevOptionsDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (reactInstanceManager != null) {
            // This activity serves as both the host and the back button handler, which is how
            // unhandled JS back presses reach invokeDefaultOnBackPressed.
            reactInstanceManager.onHostResume(this, this);
        }
    }
}
