/*
 * Shows strings as fixed-size text cells whose width is worked out once in the constructor, from
 * the screen width, so that five fit across.
 */
package com.syvevan.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvevan.util.DensityUtil;
import com.syvevan.util.ScreenUtil;
import com.iShangGang.iShangGang.R;

import java.util.List;

public class JobDetailAdapter extends BaseAdapter<String> {

    private int itemWidth;
    private int itemHeight;
    private int itemMargin;

    public JobDetailAdapter(Context context, List<String> items, int layoutId) {
        super(context, items, layoutId);
        itemMargin = DensityUtil.dpToPx(context, 12);
        itemHeight = DensityUtil.dpToPx(context, 25);
        // The width is the screen width minus 12dp margins on each side and four 5dp gaps, divided
        // by five. At density 3 on a 1080px screen that gives (1080-72-60)/5 = 189px.
        itemWidth = (ScreenUtil.getDisplayMetrics(context).widthPixels - itemMargin * 2 - DensityUtil.dpToPx(context, 5) * 4) / 5;
    }

    @Override
    public void bindItem(ViewHolder holder, String content, int position) {
        holder.setText(R.id.jd_item_content, content);
        TextView itemView = (TextView) holder.findView(R.id.jd_item_content);

        // LinearLayout params only fit a LinearLayout parent; the top margin spaces the rows
        // apart.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        params.topMargin = itemMargin;
        itemView.setLayoutParams(params);
    }
}
