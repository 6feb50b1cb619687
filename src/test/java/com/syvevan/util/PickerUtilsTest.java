/*
 * Tests of PickerUtils dialogs, opened on a bare Activity. The test itself is the DataCallback:
 * each callback appends "boxType:value" to got, so one list comparison checks the order, the
 * routing key and the chosen value of every pick. wheels finds the NumberPickers in a dialog, turn
 * changes one and fires its listener the way a user's scroll would, and ok presses OK and checks
 * the dialog closed.
 */
package com.syvevan.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.iShangGang.iShangGang.R;
import com.syvevan.callback.DataCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The pickers of PickerUtils, opened as the résumé and training screens open them; OK hands the
 * choice to the screen's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class PickerUtilsTest implements DataCallback {
    private Activity activity;
    private final List<String> got = new ArrayList<>();

    @Override
    public void onOptionPicked(int boxType, int length, int width, int height) {
        // Only boxType and length are recorded; the option picker's index arrives in length, as
        // the "5:2" expected below shows.
        got.add(boxType + ":" + length);
    }

    @Override
    public void onYearMonthPicked(int boxType, String text) {
        got.add(boxType + ":" + text);
    }

    @Override
    public void onCityPicked(int boxType, String requirement, String price, String question) {
        // The three strings are joined without separators, so a province, city and area give one
        // string such as "广东省深圳市南山区".
        got.add(boxType + ":" + requirement + price + question);
    }

    @Override
    public void onDatePicked(int boxType, Date date) {
        // Dates are recorded as yyyy-MM-dd, so the year-month-day picker's choice compares as a
        // plain string.
        got.add(boxType + ":" + new SimpleDateFormat("yyyy-MM-dd").format(date));
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static List<NumberPicker> wheels(View v, List<NumberPicker> out) {
        // A NumberPicker is itself a ViewGroup, so it is checked first to keep its internal
        // children out of the list.
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                wheels(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    private static void turn(NumberPicker wheel, int value) {
        int old = wheel.getValue();
        wheel.setValue(value);
        // setValue does not notify listeners, so the picker's own listener is called by hand;
        // dependent wheels such as the city list refresh only that way.
        NumberPicker.OnValueChangeListener listener = shadowOf(wheel).getOnValueChangeListener();
        if (listener != null) {
            listener.onValueChange(wheel, old, value);
        }
    }

    private static Dialog ok() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // OK must both find the dialog showing and leave it dismissed.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.picker_ok).performClick();
        assertFalse(dialog.isShowing());
        return dialog;
    }

    @Test
    public void dateAndOptionPickersHandTheChoiceBack() {
        // The year pickers start at the current year minus nine; with no wheel turned the choice
        // is that year's January, giving "4:" + start + "-01".
        int start = Calendar.getInstance().get(Calendar.YEAR) - 9;
        PickerUtils.createYearMonthPicker(activity, this, 4);
        ok();
        PickerUtils.createYearMonthDayPicker(activity, this, 8);
        Dialog ymd = ShadowDialog.getLatestDialog();
        // Wheel 1 is the month; turning it to 2 with the day left at 1 gives start + "-02-01", so
        // month values are 1-based.
        turn(wheels(ymd.getWindow().getDecorView(), new ArrayList<NumberPicker>()).get(1), 2);
        ok();
        // The option picker starts in the middle of the list.
        PickerUtils.createOptionsPicker(activity, this, Arrays.asList("初中", "高中", "大专", "本科", "硕士"), 5);
        ok();
        assertEquals(Arrays.asList("4:" + start + "-01", "8:" + start + "-02-01", "5:2"), got);
    }

    @Test
    public void cityPickerLinksProvinceCityAndAreaFromTheShippedData() throws Exception {
        PickerUtils.createCityPicker(activity, this, 6);
        // The data is read on a thread, then the picker opens on the main thread.
        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.picker_city_choose_layout).getVisibility());
        List<NumberPicker> w = wheels(dialog.getWindow().getDecorView(), new ArrayList<NumberPicker>());
        assertEquals("北京市", w.get(0).getDisplayedValues()[0]);
        // Turning the province wheel to index 4 makes its listener refill the city wheel with that
        // province's two cities from the shipped data.
        turn(w.get(0), 4);
        assertEquals(Arrays.asList("广州市", "深圳市"), Arrays.asList(w.get(1).getDisplayedValues()));
        // City index 1 and area index 2 complete the pick that arrives as the single joined string
        // below.
        turn(w.get(1), 1);
        turn(w.get(2), 2);
        ok();
        assertEquals(Arrays.asList("6:广东省深圳市南山区"), got);
    }
}
