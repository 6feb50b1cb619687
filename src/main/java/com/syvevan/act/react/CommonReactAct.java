/*
 * The componentName intent extra chooses both the React component to start and the bundle file
 * CacheUtil resolves for that name. The activity uses a SaveFilePresenter, also forwards every
 * activity result to the shared React context, and passes runtime permission results to whichever
 * PermissionListener was registered last.
 */
package com.syvevan.act.react;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.syvevan.presenter.SaveFilePresenter;
import com.syvevan.react.AsgRNTControlCenter;
import com.syvevan.util.CacheUtil;
import com.syvevan.view.CommonReactView;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.imagepicker.permissions.OnImagePickerPermissionsCallback;

//通用的 React Native 页面, 组件名由 Intent 传入
public class CommonReactAct extends BaseReactAct<SaveFilePresenter> implements CommonReactView, PermissionAwareActivity, OnImagePickerPermissionsCallback {

    private String componentName;

    /**
     * Set either by setPermissionListener or by requestPermissions; the later call replaces the
     * earlier listener.
     */
    private PermissionListener permissionListener;

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // initData runs before initReactNative, so componentName is set by the time the base
            // class asks for the component name and bundle path.
            componentName = bundle.getString("componentName");
        }
    }

    @Override
    public void setPermissionListener(@NonNull PermissionListener permissionListener) {
        this.permissionListener = permissionListener;
    }

    @Override
    protected String getMainComponentName() {
        return componentName;
    }

    @Override
    protected String getJsBundleFile() {
        // Asks CacheUtil for index.android.bundle keyed by componentName, so each component loads
        // its own bundle.
        return CacheUtil.getExternalFile(this, componentName, "index.android.bundle").getPath();
    }

    @Override
    protected void initPresenter() {
        presenter = new SaveFilePresenter(this, this);
    }

    public SaveFilePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after the base class's Tencent handling, so results with the share codes still
        // reach the React modules too.
        AsgRNTControlCenter.reactContext.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The listener hears the result before the default handling runs.
        if (permissionListener != null) {
            permissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        permissionListener = listener;
        // Below API 23 no request is made and the listener is stored but not called, since those
        // versions grant permissions at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions, requestCode);
        }
    }
}
