/*
 * Binds one letter's cities as a vertical list of names, each row with a divider below it except
 * the last.
 */
package com.syvevan.adapter;

import android.content.Context;
import android.view.View;

import com.syvevan.model.City;
import com.iShangGang.iShangGang.R;

import java.util.List;

public class SwitchCityItemAdapter extends BaseAdapter<City> {

    public SwitchCityItemAdapter(Context context, List<City> data, int itemLayout) {
        super(context, data, itemLayout);
    }

    @Override
    public void bindItem(ViewHolder holder, City data, int position) {
        holder.setText(R.id.sci_recycler_item, data.name);
        View divider = holder.findView(R.id.divider);
        // Both branches set the divider, because a recycled row that was last before may now sit
        // mid-list.
        if (position == getItemCount() - 1) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
    }
}
