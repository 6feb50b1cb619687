/*
 * Binds each ApplyWork row: the name, start date, area and payment go into text views, and the
 * image URL goes into an ImageInfo for loadImage.
 */
package com.syvevan.adapter;

import android.content.Context;

import com.syvevan.model.ApplyWork;
import com.syvevan.model.ImageInfo;
import com.iShangGang.iShangGang.R;

import java.util.List;

public class ApplyWorkAdapter extends BaseAdapter<ApplyWork> {

    public ApplyWorkAdapter(Context context, List<ApplyWork> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    public void bindItem(ViewHolder holder, ApplyWork apply, int position) {
        // No imageView is set on this ImageInfo, because loadImage is given the target view id
        // R.id.hi_image separately.
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.context = context;
        imageInfo.url = apply.image;

        holder
                .setText(R.id.hi_name, apply.recName)
                .setText(R.id.hi_date, apply.startDateFormat)
                .setText(R.id.hi_city, apply.area)
                .setText(R.id.hi_salary, apply.payment)
                .loadImage(R.id.hi_image, imageInfo);
    }

}
