// Stand-in for RxPermissions 0.9's ShadowActivity (not served by any registry here): an invisible activity that asks
// Android for the permissions and hands the answer to RxPermissions.
package com.tbruyelle.rxpermissions;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

@TargetApi(Build.VERSION_CODES.M)
public class ShadowActivity extends Activity {
    /**
     * Drops the callback's permissions, which the library's ShadowActivity passes to
     * RxPermissions.
     */
    static final String EXTRA_PERMISSIONS = "permissions";
    static final String EXTRA_REQUEST = "request";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            requestPermissions(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), 42);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        RxPermissions.onRequestPermissionsResult(getIntent().getIntExtra(EXTRA_REQUEST, -1), grantResults);
        finish();
    }
}
