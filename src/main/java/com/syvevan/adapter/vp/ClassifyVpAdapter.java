/*
 * Splits a flat PostItem list into pager pages, each a new three-column RecyclerView over one
 * slice of the list. instantiateItem builds and attaches a page and destroyItem detaches it. A tap
 * in any page becomes the tapped item's id for the one listener set on this adapter.
 */
package com.syvevan.adapter.vp;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.syvevan.adapter.BaseAdapter;
import com.syvevan.adapter.classify.ClassifyVpItemAdapter;
import com.syvevan.model.PostItem;
import com.iShangGang.iShangGang.R;

import java.util.List;

/**
 * Pages of sub-items, 12 to a page in rows of 3; a tap reports the item's id.
 */
public class ClassifyVpAdapter extends PagerAdapter {
    private static final int PAGE_SIZE = 12;
    private List<PostItem> items;
    private Context context;
    private OnItemIdSelectListener selectListener;

    public ClassifyVpAdapter(List<PostItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public void setOnItemIdSelectListener(OnItemIdSelectListener listener) {
        this.selectListener = listener;
    }

    @Override
    public int getCount() {
        // Ceiling division: 25 items give (25 + 11) / 12 = 3 pages, 12 items give 1 page, and an
        // empty list gives 0.
        return (items.size() + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RecyclerView page = new RecyclerView(context);
        page.setLayoutManager(new GridLayoutManager(context, 3));
        // On a 25-item list, page 2 covers indices 24 to 25, which is one item. subList is a view
        // over items, so the list must not change size while pages exist.
        int end = Math.min(items.size(), (position + 1) * PAGE_SIZE);
        ClassifyVpItemAdapter adapter = new ClassifyVpItemAdapter(context,
                items.subList(position * PAGE_SIZE, end), R.layout.post_classify_vp_item);
        adapter.setItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, Object data, int position) {
                if (selectListener != null) {
                    selectListener.onItemIdSelected(((PostItem) data).id);
                }
            }
        });
        page.setAdapter(adapter);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public interface OnItemIdSelectListener {
        void onItemIdSelected(int id);
    }
}
