/*
 * Helpers for the "Me" screen tests, run on top of Robolectric shadows. They save through the
 * options menu, read the intent a screen started for a result, turn a wheel and press OK on the
 * picker that shows, and climb from a view up to its list row. They also answer a camera request
 * with a real JPEG, pass an Intent through a Parcel, and create a fresh account through the API.
 * The picker and camera helpers act on the latest shown dialog, so they must be called after the
 * step that opens it.
 */
package com.syvevan.self;

import android.app.*;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.view.*;
import android.widget.*;

import com.iShangGang.iShangGang.R;
import com.syvevan.AppTestBase;
import com.syvevan.api.ApiService2;
import com.syvevan.util.ApiClient;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.*;
import java.util.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Steps of the "Me" screen tests: typing, clicks past the throttle, pickers, the camera, lists. */
abstract class SelfTestBase extends AppTestBase {

    /**
     * Fires the save item as if tapped in the action bar, then runs 800 ms so the save's follow-up
     * can finish before the caller asserts.
     */
    static void menu(Activity a) throws InterruptedException {
        a.onOptionsItemSelected(new RoboMenuItem(R.id.edit_text_save));
        run(800);
    }

    static Intent forResult(Activity a) {
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    /** OK on the picker that shows, its wheel (if >= 0) turned first. */
    static void pick(int wheel, int value) throws Exception {
        // The dialog may open asynchronously, so this waits until one exists and is showing rather
        // than reading it at once.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (wheel >= 0) {
            List<NumberPicker> wheels = new ArrayList<>();
            // The wheel index counts NumberPickers in the order collect adds them from the
            // dialog's decor view.
            collect(dialog.getWindow().getDecorView(), NumberPicker.class, wheels);
            NumberPicker w = wheels.get(wheel);
            int old = w.getValue();
            w.setValue(value);
            // NumberPicker.setValue does not notify its listener, so the change is reported by
            // hand with the old and new value; wheels that depend on this one only refresh that
            // way.
            NumberPicker.OnValueChangeListener l = shadowOf(w).getOnValueChangeListener();
            if (l != null) l.onValueChange(w, old, value);
        }
        dialog.findViewById(R.id.picker_ok).performClick();
        run(300);
    }

    /**
     * Precondition: inner must sit somewhere below list, because the loop climbs parents until it
     * reaches list's direct child.
     */
    static View row(View list, View inner) {
        while (inner.getParent() != list) inner = (View) inner.getParent();
        return inner;
    }

    /** The camera (its row in the photo options) answers with a picture. */
    static void takePhoto(Activity a, int row) throws Exception {
        // Granting CAMERA first keeps the screen's permission check from stopping the flow before
        // the camera intent is sent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content)).getChildAt(row).performClick();
        run(300);
        Intent camera = forResult(a);
        // The screen names the output file through EXTRA_OUTPUT; only its last path segment is
        // used below.
        android.net.Uri output = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // The 40×40 JPEG is written under the app's external Pictures directory with that file
        // name, so it must match where the screen reads the photo back.
        try (FileOutputStream out = new FileOutputStream(new File(a.getExternalFilesDir("Pictures"), output.getLastPathSegment()))) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A camera that writes to EXTRA_OUTPUT returns RESULT_OK with no data, which is mirrored
        // here.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** As a device hands it over: through a Parcel. */
    static Intent parceled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // The parcel has to be rewound after writing, or createFromParcel would start reading at
        // its end.
        parcel.setDataPosition(0);
        return Intent.CREATOR.createFromParcel(parcel);
    }

    static String started(Activity from) {
        return nextStarted(from).getComponent().getClassName();
    }

    /** A new account, registered with the code the server sent as RegisterAct does, then logged in. */
    void newAccount(String mobile) {
        ApiService2 api = ApiClient.createService(ApiService2.class);
        // Sending the SMS makes the server record a code for this mobile, which server.smsCode
        // reads back on the next line.
        api.sendSmsCode(params("mobile", mobile)).toBlocking().single();
        api.register(params("mobile", mobile, "password", "abc123", "code", server.smsCode(mobile))).toBlocking().single();
        login(mobile, "abc123");
    }

}
