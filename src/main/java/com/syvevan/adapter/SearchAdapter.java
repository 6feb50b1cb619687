/*
 * Shows the search history rows, then one footer row with a clear button. getItemViewType marks
 * the final position as type 1, and buildViewHolder inflates search_footer for it and search_item
 * for the others. bindViewHolder sends a tapped row's History, or null for the clear button, to
 * the single OnHistoryClickListener.
 */
package com.syvevan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvevan.model.History;
import com.iShangGang.iShangGang.R;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<History> histories;
    private OnHistoryClickListener clickListener;

    public SearchAdapter(List<History> histories, Context context) {
        this.histories = histories;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The history rows and, last, the footer.
        return histories.size() + 1;
    }

    public void setOnHistoryClickListener(OnHistoryClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 histories, positions 0 to 2 are type 0 rows and position 3 is the type 1 footer.
        return position == histories.size() ? 1 : 0;
    }

    public ViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return ViewHolder.inflate(context, R.layout.search_footer, parent);
        }
        return ViewHolder.inflate(context, R.layout.search_item, parent);
    }

    public void bindViewHolder(ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case 0:
                final History history = histories.get(position);
                holder.setText(R.id.search_item, history.content);
                View itemView = holder.itemView;
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dispatchHistoryClick(history);
                    }
                });
                break;
            case 1:
                TextView clear = (TextView) holder.findView(R.id.search_clear);
                clear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Null is how the listener tells a clear tap apart from a tap on a history
                        // row.
                        dispatchHistoryClick(null);
                    }
                });
                // A count of 1 means only the footer is present with no history, so the clear
                // button is hidden.
                if (getItemCount() == 1) {
                    clear.setVisibility(View.GONE);
                } else {
                    clear.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    /**
     * Clicks that arrive while no listener is set are dropped.
     */
    private void dispatchHistoryClick(History history) {
        if (clickListener != null) {
            clickListener.onHistoryClick(history);
        }
    }

    public interface OnHistoryClickListener {
        void onHistoryClick(History history);
    }
}
