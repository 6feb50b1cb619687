package com.syvevan.self;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.EditText;
import android.widget.TextView;

import com.iShangGang.iShangGang.R;
import com.syvevan.AppTestBase;
import com.syvevan.api.ApiService2;
import com.syvevan.model.User;
import com.syvevan.util.ApiClient;

import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Small steps of the "Me" screen tests: typing, clicking past the click throttle, waiting for answers. */
abstract class SelfTestBase extends AppTestBase {

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) throws InterruptedException {
        click(a.findViewById(id));
    }

    static void click(View v) throws InterruptedException {
        v.performClick();
        run(1100);
    }

    static void menu(Activity a, int id) throws InterruptedException {
        a.onOptionsItemSelected(new RoboMenuItem(id));
        run(300);
    }

    static void until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            run(100);
        }
        assertTrue(condition.call());
    }

    /** Types into the first text field under the view (a labelled field widget or a plain EditText). */
    static void typeIn(View v, String text) {
        if (v instanceof EditText) {
            ((EditText) v).setText(text);
        } else {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (has(((ViewGroup) v).getChildAt(i), EditText.class)) {
                    typeIn(((ViewGroup) v).getChildAt(i), text);
                    return;
                }
            }
        }
    }

    private static boolean has(View v, Class<?> cls) {
        if (cls.isInstance(v)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (has(((ViewGroup) v).getChildAt(i), cls)) return true;
        }
        return false;
    }

    /** The picker that is showing, its wheel set to the value when index >= 0, then OK. */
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
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), cls, out);
        }
    }

    /** The texts of the text views with this id under a list, its rows laid out. */
    static List<String> texts(View list, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 20000);
        List<TextView> views = new ArrayList<>();
        collect(list, TextView.class, views);
        List<String> out = new ArrayList<>();
        for (TextView t : views) if (t.getId() == id) out.add(t.getText().toString());
        return out;
    }

    /** The views with this id under a list, its rows laid out. */
    static List<View> views(View list, int id) {
        texts(list, id);
        List<View> all = new ArrayList<>(), out = new ArrayList<>();
        collect(list, View.class, all);
        for (View v : all) if (v.getId() == id) out.add(v);
        return out;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) throws InterruptedException {
        assertNotNull(intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
    }

    static User serverUser() {
        return ApiClient.createService(ApiService2.class).getUser().toBlocking().single().data;
    }
}
