/*
 * Shows suites in a grid-style widget adapter, one cell per suite, with the suite's display image
 * above its name. The image is loaded through ImageLoaderFactory. getView inflates a cell only
 * when it gets no recycled view. It keeps the cell's icon and name views in a holder stored as the
 * view's tag, so later binds skip findViewById.
 */
package com.syvevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvevan.image.ImageLoaderFactory;
import com.syvevan.model.ImageInfo;
import com.syvevan.model.SuiteList;
import com.iShangGang.iShangGang.R;

import java.util.List;

public class SuiteGridAdapter extends android.widget.BaseAdapter {

    private Context context;
    private List<SuiteList> suites;

    private LayoutInflater inflater;

    public SuiteGridAdapter(Context context, List<SuiteList> suites) {
        this.context = context;
        this.suites = suites;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return suites.size();
    }

    @Override
    public Object getItem(int i) {
        return suites.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so ids follow positions rather than suites.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final SuiteGridHolder holder;
        if (view == null) {
            // With a null root, the item XML's root layout params are not resolved against the
            // grid.
            view = inflater.inflate(R.layout.company_brand_gridview_item, null);
            holder = new SuiteGridHolder();
            holder.iconView = (ImageView) view.findViewById(R.id.grid_icon);
            holder.nameView = (TextView) view.findViewById(R.id.grid_name);
            view.setTag(holder);
        } else {
            holder = (SuiteGridHolder) view.getTag();
        }
        // Each bind builds a fresh ImageInfo aimed at this cell's icon view. A recycled cell is
        // therefore re-pointed at the current suite's URL.
        ImageInfo info = new ImageInfo();
        info.url = suites.get(i).displayImg;
        info.context = context;
        info.imageView = holder.iconView;
        ImageLoaderFactory.createImageLoader().load(info);
        holder.nameView.setText(suites.get(i).suiteName);
        return view;
    }

    class SuiteGridHolder {
        ImageView iconView;
        TextView nameView;
    }
}
