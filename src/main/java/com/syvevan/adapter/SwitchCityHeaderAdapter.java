/*
 * Binds city names into fixed-size grid cells for the hot and history rows of the city picker.
 * Each cell's width is the screen width less 64dp, split over four columns. Each cell is 35dp high
 * with an 8dp top margin.
 */
package com.syvevan.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvevan.model.City;
import com.syvevan.util.DensityUtil;
import com.syvevan.util.ScreenUtil;
import com.iShangGang.iShangGang.R;

import java.util.List;

public class SwitchCityHeaderAdapter extends BaseAdapter<City> {

    private int columns = 4;
    private int itemWidth;
    private int itemHeight;

    public SwitchCityHeaderAdapter(Context context, List<City> data, int itemLayout) {
        super(context, data, itemLayout);
        // For example, on a 1080px screen where dpToPx gives 192px for 64dp, (1080 - 192) / 4 =
        // 222px per cell. Integer division drops any remainder.
        itemWidth = (ScreenUtil.getDisplayMetrics(context).widthPixels - DensityUtil.dpToPx(context, 64F)) / columns;
        itemHeight = DensityUtil.dpToPx(context, 35F);
    }

    @Override
    public void bindItem(ViewHolder holder, City data, int position) {
        holder.setText(R.id.sc_header_item, data.name);
        TextView tv = (TextView) holder.findView(R.id.sc_header_item);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        params.topMargin = DensityUtil.dpToPx(context, 8F);
        tv.setLayoutParams(params);
    }
}
