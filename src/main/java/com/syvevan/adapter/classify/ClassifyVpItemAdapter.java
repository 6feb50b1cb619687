/*
 * Sizes each pager sub-item as one cell of a three-column grid: a fixed 40 dp height, a width
 * split from the screen width, and 1 dp gaps below and between cells.
 */
package com.syvevan.adapter.classify;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvevan.adapter.BaseAdapter;
import com.syvevan.adapter.ViewHolder;
import com.syvevan.model.PostItem;
import com.syvevan.util.DensityUtil;
import com.syvevan.util.ScreenUtil;
import com.iShangGang.iShangGang.R;

import java.util.List;

public class ClassifyVpItemAdapter extends BaseAdapter<PostItem> {

	private int itemHeight;
	private int itemMargin;
	private int itemWidth;

	public ClassifyVpItemAdapter(Context context, List<PostItem> data,
			int layoutId) {
		super(context, data, layoutId);
		itemHeight = DensityUtil.dpToPx(context, 40.0F);
		DisplayMetrics dm = ScreenUtil.getDisplayMetrics(context);
		int itemMarginRight = (int) context.getResources().getDimension(
				R.dimen.self_margin);
		itemMargin = DensityUtil.dpToPx(context, 1.0F);
		// Example: on a 1080 px screen with a 30 px self_margin and a 3 px gap, (1080 - 60 - 9) /
		// 3 gives 337 px.
		itemWidth = (dm.widthPixels - itemMarginRight * 2 - itemMargin * 3) / 3;
	}

	@Override
	public void bindItem(ViewHolder holder, PostItem data, int position) {
		TextView tv = (TextView) holder.findView(R.id.pc_vp_item);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth,
				itemHeight);
		// Every cell gets the bottom gap, including those in the last row.
		params.bottomMargin = itemMargin;
		params.rightMargin = itemMargin;
		// last column has no right margin
		if(position % 3 == 2){
			params.rightMargin = 0;
		}
		tv.setLayoutParams(params);
		tv.setText(data.name);
	}

}
