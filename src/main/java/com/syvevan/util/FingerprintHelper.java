/*
 * Wraps the platform fingerprint API for the pay screen. Callers construct it with the activity,
 * check isFingerprintEnabled, set a callback, then call authenticate; cancel stops the scan.
 * Platform results are mapped onto FingerprintCallback: success, help codes (0 for a rejected
 * finger), a switch to the password after lockout, and other errors, while a cancel is not
 * reported as an error. onStateChanged(true) marks a scan starting and onStateChanged(false) a
 * cancel, tied together by the CancellationSignal field.
 */
package com.syvevan.util;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

/**
 * Fingerprint check for the pay password screen, through the platform FingerprintManager.
 */
public class FingerprintHelper {

    public interface FingerprintCallback {
        void onSucceeded();

        void onHelp(int helpMsgId);

        void onStateChanged(boolean openSingle);

        void onUsePassword();

        void onError(int errMsgId);
    }

    private final Activity activity;
    /**
     * Stays null below API 23 or when the service is missing, and every method checks it before
     * use.
     */
    private FingerprintManager manager;
    private FingerprintCallback callback;
    private CancellationSignal cancellationSignal;

    public FingerprintHelper(Activity activity) {
        this.activity = activity;
        if (Build.VERSION.SDK_INT >= 23) {
            manager = (FingerprintManager) activity.getSystemService(Context.FINGERPRINT_SERVICE);
        }
    }

    /**
     * The device has a fingerprint reader with at least one fingerprint enrolled.
     */
    public boolean isFingerprintAvailable() {
        try {
            // A missing fingerprint permission raises SecurityException, which is treated as no
            // fingerprint.
            return manager != null && manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
        } catch (SecurityException e) {
            return false;
        }
    }

    /**
     * Fingerprints are usable: available and the screen lock is set.
     */
    public boolean isFingerprintEnabled() {
        KeyguardManager keyguard = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguard != null && keyguard.isKeyguardSecure() && isFingerprintAvailable();
    }

    public void setCallback(FingerprintCallback callback) {
        this.callback = callback;
    }

    public void authenticate() {
        // Without a manager or a callback nothing starts and onStateChanged is not called.
        if (manager == null || callback == null) {
            return;
        }
        cancellationSignal = new CancellationSignal();
        callback.onStateChanged(true);
        // Null crypto object, no flags, and a null handler, so results arrive on the main thread's
        // looper.
        manager.authenticate(null, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                callback.onSucceeded();
            }

            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                callback.onHelp(helpCode);
            }

            @Override
            public void onAuthenticationFailed() {
                // A finger that is read but not matched is reported as help code 0, so the screen
                // can ask for another try.
                callback.onHelp(0);
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                if (errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
                    // Too many tries: the password is the way left.
                    callback.onUsePassword();
                } else if (errorCode != FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                    callback.onError(errorCode);
                }
            }
        }, null);
    }

    public void cancel() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            // Clearing the signal makes a second cancel do nothing, so onStateChanged(false) fires
            // once per scan.
            cancellationSignal = null;
            if (callback != null) {
                callback.onStateChanged(false);
            }
        }
    }
}
