/*
 * Builds a month grid of strings. fillDays appends a blank for each weekday before the 1st and
 * then the month's day numbers, and bindItem marks today's number with a red circle. The display
 * year and month are taken from the current date at construction and are not changed anywhere in
 * this class.
 */
package com.syvevan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.iShangGang.iShangGang.R;

import java.util.Calendar;
import java.util.List;

public class SignAdapter extends BaseAdapter<String> {

    /**
     * displayCalendar is reused by fillDays to find the weekday of the 1st; todayCalendar is read
     * by isToday.
     */
    private Calendar displayCalendar;
    private Calendar todayCalendar;

    private int displayYear;
    private int displayMonth;

    public SignAdapter(Context context, List<String> items, int layoutId) {
        super(context, items, layoutId);

        displayCalendar = Calendar.getInstance();
        todayCalendar = Calendar.getInstance();

        displayYear = displayCalendar.get(Calendar.YEAR);
        displayMonth = displayCalendar.get(Calendar.MONTH);
    }

    /**
     * A blank cell is never today; a number matches only when the display month is the current
     * month and the number equals today's day.
     */
    private boolean isToday(String day) {
        boolean flag = false;
        if (!TextUtils.isEmpty(day)) {
            int d = Integer.parseInt(day);

            int currentYear = todayCalendar.get(Calendar.YEAR);
            int currentMonth = todayCalendar.get(Calendar.MONTH);
            int currentDay = todayCalendar.get(Calendar.DAY_OF_MONTH);

            if (displayYear == currentYear && displayMonth == currentMonth && d == currentDay) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Appends to items without clearing or notifying the adapter, so a second call adds a second
     * copy of the month.
     */
    public void fillDays() {
        displayCalendar.set(displayYear, displayMonth, 1);
        int firstDayOfWeek = displayCalendar.get(Calendar.DAY_OF_WEEK);

        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so a month that starts on a
        // Wednesday (4) gets three blanks.
        for (int i = 1; i < firstDayOfWeek; i++) {
            items.add("");
        }

        int days = 0;
        // Calendar.MONTH is zero-based
        switch (displayMonth + 1) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                days = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                days = 30;
                break;
            case 2:
                // Gregorian leap rule: 2000 and 2024 get 29 days, while 1900 and 2023 get 28.
                if (((displayYear % 4) == 0 && (displayYear % 100) != 0) || (displayYear % 400) == 0) {
                        days = 29;
                } else {
                        days = 28;
                }
                break;
            default:
                break;
        }

        for (int i = 1; i <= days; i++) {
            items.add(String.valueOf(i));
        }
    }

    @Override
    public void bindItem(ViewHolder holder, String day, int position) {
        holder.setText(R.id.sign_item, day);

        TextView dayTextView = (TextView) holder.findView(R.id.sign_item);
        if (isToday(day)) {
            dayTextView.setBackgroundResource(R.drawable.shape_red_circle);
        } else {
            // The background is set on every bind because a recycled view may still carry the
            // circle from an earlier day.
            dayTextView.setBackgroundResource(R.color.transparent);
        }
    }

}
