// Stand-in for RxPermissions 0.9 (com.tbruyelle.rxpermissions, not served by any registry here). request() asks
// Android for the permissions: when all are already held it emits true at once; otherwise it starts ShadowActivity,
// which asks the user, and emits whether all of them were granted. RxJava 1 Observable.
package com.tbruyelle.rxpermissions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.subjects.PublishSubject;

public class RxPermissions {
    private static final Map<Integer, PublishSubject<Boolean>> pending = new HashMap<>();
    private static int nextRequest;

    private final Context context;

    private RxPermissions(Context context) {
        this.context = context.getApplicationContext();
    }

    public static RxPermissions getInstance(Context context) {
        // A new instance on each call; RxPermissions 0.9 keeps a single one.
        return new RxPermissions(context);
    }

    public Observable<Boolean> request(final String... permissions) {
        if (isGranted(permissions)) {
            return Observable.just(true);
        }
        PublishSubject<Boolean> subject = PublishSubject.create();
        int request;
        synchronized (pending) {
            request = nextRequest++;
            pending.put(request, subject);
        }
        Intent intent = new Intent(context, ShadowActivity.class);
        intent.putExtra(ShadowActivity.EXTRA_PERMISSIONS, permissions);
        intent.putExtra(ShadowActivity.EXTRA_REQUEST, request);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The activity starts on this call, not on subscribe as in RxPermissions 0.9, and a
        // PublishSubject passes results only to those already subscribed.
        context.startActivity(intent);
        return subject;
    }

    private boolean isGranted(String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    static void onRequestPermissionsResult(int request, int[] grantResults) {
        PublishSubject<Boolean> subject;
        synchronized (pending) {
            subject = pending.remove(request);
        }
        if (subject == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        subject.onNext(granted);
        subject.onCompleted();
    }
}
