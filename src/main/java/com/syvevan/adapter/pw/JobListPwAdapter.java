/*
 * Base for the filter popup adapters: a subclass only supplies a row's text. This class wraps any
 * click listener so that a tap records the row, rebinds every row and then forwards the click, and
 * bindItem marks the recorded row as selected.
 */
package com.syvevan.adapter.pw;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syvevan.adapter.BaseAdapter;
import com.syvevan.adapter.ViewHolder;
import com.iShangGang.iShangGang.R;

import java.util.List;

/**
 * Rows of a job-list filter popup that keep one row selected: the tapped row, or the one set by
 * setSelectedPosition, is shown in the accent colour.
 */
public abstract class JobListPwAdapter<T> extends BaseAdapter<T> {
    /**
     * Starts at 0, so the first row shows as selected until it is changed; -1 selects no row.
     */
    private int selectedPosition;

    public JobListPwAdapter(Context context, List<T> items, int layoutId) {
        super(context, items, layoutId);
    }

    protected abstract String getText(T item);

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the value; rows already on screen keep their look until notifyDataSetChanged
     * rebinds them.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public void setItemClickListener(final OnItemClickListener listener) {
        super.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, Object data, int position) {
                // Set before the caller's listener runs, so getSelectedPosition called inside that
                // listener already returns the tapped row.
                selectedPosition = position;
                notifyDataSetChanged();
                // A null listener still gets selection tracking; only the forwarding is skipped.
                if (listener != null) {
                    listener.onItemClick(itemView, data, position);
                }
            }
        });
    }

    @Override
    public void bindItem(ViewHolder holder, T item, int position) {
        TextView textView = (TextView) holder.findView(R.id.pw_item_text);
        textView.setText(getText(item));
        textView.setSelected(position == selectedPosition);
    }
}
