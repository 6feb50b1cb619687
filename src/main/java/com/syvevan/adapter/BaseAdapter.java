/*
 * Base RecyclerView adapter for one layout and a list of T. onCreateViewHolder inflates layoutId
 * through ViewHolder.inflate, and onBindViewHolder casts to this package's ViewHolder and calls
 * bindViewHolder. That method lets the subclass fill the row in bindItem, then attaches a click
 * listener that reports the view, item and position.
 */
package com.syvevan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter {

    protected Context context;
    protected List<T> items;
    protected OnItemClickListener itemClickListener;
    private int layoutId;

    public BaseAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
    }


    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public abstract void bindItem(ViewHolder holder, T item, int position);

    /**
     * The item and position are captured at bind time, so a click reports the values from the most
     * recent bind of that view.
     */
    public void bindViewHolder(ViewHolder holder, final int position) {
        final T item = items.get(position);
        bindItem(holder, item, position);

        final View itemView = holder.itemView;
        if (itemView != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read when the click happens, so one set after binding still
                    // gets clicks; while it is null, clicks are dropped.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(itemView, item, position);
                    }
                }
            });
        }
    }

    /**
     * Keeps the passed list itself rather than a copy, then redraws every row.
     */
    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public ViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.inflate(context, layoutId, parent);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    public interface OnItemClickListener {

        void onItemClick(View itemView, Object data, int position);
    }
}
