/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry here serves: a date
 * picker of year and month (and day) wheels within a date range, built by its Builder.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {
    public enum Type {
        YEAR_MONTH_DAY, YEAR_MONTH
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final OnTimeSelectListener listener;
    private final Calendar start, end;
    private final NumberPicker year, month, day;

    private TimePickerView(Builder b) {
        super(b.context, b.layoutRes, b.customListener);
        listener = b.listener;
        Calendar now = Calendar.getInstance();
        start = b.start != null ? b.start : now;
        end = b.end != null ? b.end : now;
        Calendar date = b.date != null ? b.date : now;
        year = addWheel();
        month = addWheel();
        day = b.type == Type.YEAR_MONTH ? null : addWheel();
        year.setMinValue(start.get(Calendar.YEAR));
        year.setMaxValue(end.get(Calendar.YEAR));
        month.setMinValue(1);
        month.setMaxValue(12);
        year.setValue(date.get(Calendar.YEAR));
        month.setValue(date.get(Calendar.MONTH) + 1);
        if (day != null) {
            day.setMinValue(1);
            updateDays();
            day.setValue(Math.min(date.get(Calendar.DAY_OF_MONTH), day.getMaxValue()));
            NumberPicker.OnValueChangeListener days = new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    updateDays();
                }
            };
            year.setOnValueChangedListener(days);
            month.setOnValueChangedListener(days);
        }
    }

    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, 1);
        day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    protected void onSelect(View v) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, day == null ? 1 : day.getValue());
        if (c.before(start)) {
            c = (Calendar) start.clone();
        } else if (c.after(end)) {
            c = (Calendar) end.clone();
        }
        if (listener != null) {
            listener.onTimeSelect(c.getTime(), v);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private Calendar date, start, end;
        private int layoutRes;
        private CustomListener customListener;
        private Type type = Type.YEAR_MONTH_DAY;
        private int dividerColor, contentSize;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        public Builder setLayoutRes(int res, CustomListener listener) {
            this.layoutRes = res;
            this.customListener = listener;
            return this;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        /**
         * The divider color is stored but never read, so the wheels keep their default dividers,
         * unlike Android-PickerView, where it sets the color of the divider lines.
         */
        public Builder setDividerColor(int color) {
            this.dividerColor = color;
            return this;
        }

        /**
         * The size is stored but never read, so the wheel text keeps its default size, unlike
         * Android-PickerView, where it sets the text size of the wheels.
         */
        public Builder setContentSize(int size) {
            this.contentSize = size;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
