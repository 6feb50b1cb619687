/*
 * Filter popup rows for areas: each row shows Area.name, and JobListPwAdapter handles the single
 * selected row.
 */
package com.syvevan.adapter.pw;

import android.content.Context;

import com.syvevan.model.Area;

import java.util.List;

public class JobListAreaAdapter extends JobListPwAdapter<Area> {

    public JobListAreaAdapter(Context context, List<Area> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    protected String getText(Area area) {
        return area.name;
    }
}
