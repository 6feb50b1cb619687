/*
 * Binds each Job row with its name, date, salary from getSalary and image URL, plus a location
 * line built from the city and the distance.
 */
package com.syvevan.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.syvevan.model.ImageInfo;
import com.syvevan.model.Job;
import com.syvevan.util.StringUtil;
import com.syvevan.util.StringUtils;
import com.iShangGang.iShangGang.R;

import java.util.List;

public class HomeAdapter extends BaseAdapter<Job> {

    public HomeAdapter(Context context, List<Job> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    public void bindItem(ViewHolder holder, Job job, int position) {
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.context = context;
        imageInfo.url = job.image;

        String locationInfo = null;
        // A null, empty or "0.0" distance shows only the city; otherwise the parts are joined, so
        // city "Shanghai" with distance "3.5" gives "Shanghai/3.5km".
        if (StringUtil.nullToEmpty(job.distance).isEmpty()
                || TextUtils.equals(StringUtil.nullToEmpty(job.distance), "0.0")) {
            locationInfo = StringUtils.concat(job.city);
        } else {
            locationInfo = StringUtils.concat(job.city, "/", job.distance, "km");
        }

        holder
                .setText(R.id.hi_name, job.name)
                .setText(R.id.hi_date, job.date)
                .setText(R.id.hi_city, locationInfo)
                .setText(R.id.hi_salary, job.getSalary())
                .loadImage(R.id.hi_image, imageInfo);
    }
}
