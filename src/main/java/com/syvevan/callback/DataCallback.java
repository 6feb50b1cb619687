package com.syvevan.callback;

import java.util.Date;

/**
 * What a picker of PickerUtils picked. Every method takes the request code first, so one
 * implementer can serve several pickers.
 */
public interface DataCallback {

    void onOptionPicked(int requestCode, int option1, int option2, int option3);

    void onYearMonthPicked(int requestCode, String yearMonth);

    void onCityPicked(int requestCode, String province, String city, String area);

    void onDatePicked(int requestCode, Date date);

}
