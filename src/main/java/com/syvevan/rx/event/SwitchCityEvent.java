/*
 * Carries a city choice with its province, location hint and coordinates. The no-arg constructor
 * fills the text fields with defaults from application resources, so the application instance must
 * already exist. Latitude and longitude start at zero.
 */
package com.syvevan.rx.event;

import android.content.res.Resources;

import com.syvevan.act.CustomApplication;
import com.iShangGang.iShangGang.R;

import java.io.Serializable;

public class SwitchCityEvent implements Serializable {
    public String city;
    public String province;
    public String locationHint;
    public double latitude;
    public double longitude;
    public String currentCity;

    public SwitchCityEvent() {
        Resources resources = CustomApplication.getInstance().getApplicationContext().getResources();
        city = resources.getString(R.string.home_city);
        currentCity = city;
        province = resources.getString(R.string.home_province);
        locationHint = resources.getString(R.string.jp_no_location);
    }
}
