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
import com.syvevan.model.User;
import com.syvevan.util.ApiClient;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.*;
import java.util.*;
import java.util.concurrent.Callable;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Steps of the "Me" screen tests: typing, clicks past the throttle, pickers, the camera, lists. */
abstract class SelfTestBase extends AppTestBase {

    static void type(Activity a, int id, String text) {
        List<EditText> fields = new ArrayList<>();
        collect(a.findViewById(id), EditText.class, fields);
        fields.get(0).setText(text);
    }

    static void click(Activity a, int id) throws InterruptedException {
        click(a.findViewById(id));
    }

    static void click(View v) throws InterruptedException {
        v.performClick();
        run(1100);
    }

    static void menu(Activity a) throws InterruptedException {
        a.onOptionsItemSelected(new RoboMenuItem(R.id.edit_text_save));
        run(800);
    }

    static void until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) run(100);
        assertTrue(condition.call());
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static Intent forResult(Activity a) {
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    /** OK on the picker that shows, its wheel (if >= 0) turned first. */
    static void pick(int wheel, int value) throws Exception {
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (wheel >= 0) {
            List<NumberPicker> wheels = new ArrayList<>();
            collect(dialog.getWindow().getDecorView(), NumberPicker.class, wheels);
            NumberPicker w = wheels.get(wheel);
            int old = w.getValue();
            w.setValue(value);
            NumberPicker.OnValueChangeListener l = shadowOf(w).getOnValueChangeListener();
            if (l != null) l.onValueChange(w, old, value);
        }
        dialog.findViewById(R.id.picker_ok).performClick();
        run(300);
    }

    @SuppressWarnings("unchecked")
    static <T> void collect(View v, Class<T> cls, List<T> out) {
        if (cls.isInstance(v)) out.add((T) v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), cls, out);
        }
    }

    static List<View> views(View list, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 20000);
        List<View> all = new ArrayList<>(), out = new ArrayList<>();
        collect(list, View.class, all);
        for (View v : all) if (v.getId() == id) out.add(v);
        return out;
    }

    static List<String> texts(View list, int id) {
        List<String> out = new ArrayList<>();
        for (View v : views(list, id)) out.add(((TextView) v).getText().toString());
        return out;
    }

    static View row(View list, View inner) {
        while (inner.getParent() != list) inner = (View) inner.getParent();
        return inner;
    }

    /** The camera (its row in the photo options) answers with a picture. */
    static void takePhoto(Activity a, int row) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content)).getChildAt(row).performClick();
        run(300);
        Intent camera = forResult(a);
        android.net.Uri output = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(new File(a.getExternalFilesDir("Pictures"), output.getLastPathSegment()))) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** As a device hands it over: through a Parcel. */
    static Intent parceled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return Intent.CREATOR.createFromParcel(parcel);
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) throws InterruptedException {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
    }

    static String started(Activity from) {
        return nextStarted(from).getComponent().getClassName();
    }

    static User serverUser() {
        return ApiClient.createService(ApiService2.class).getUser().toBlocking().single().data;
    }
}
