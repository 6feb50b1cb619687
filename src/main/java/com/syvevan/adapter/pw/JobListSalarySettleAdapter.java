/*
 * Filter popup rows for Target dictionary entries: each row shows Target.content rather than a
 * name, and JobListPwAdapter keeps the selected row.
 */
package com.syvevan.adapter.pw;

import android.content.Context;

import com.syvevan.model.Target;

import java.util.List;

public class JobListSalarySettleAdapter extends JobListPwAdapter<Target> {

    public JobListSalarySettleAdapter(Context context, List<Target> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    protected String getText(Target target) {
        return target.content;
    }
}
