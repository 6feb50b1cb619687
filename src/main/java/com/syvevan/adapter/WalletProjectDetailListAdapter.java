/*
 * Lists the GroupMonth entries nested inside one expanded wallet group, one row per project
 * showing its name, time, number and reward. It extends BaseAdapter without a type argument, so
 * bindItem receives Object and casts it. Every element of the data list must therefore be a
 * GroupMonth.
 */
package com.syvevan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvevan.model.GroupMonth;
import com.iShangGang.iShangGang.R;

import java.util.List;

public class WalletProjectDetailListAdapter extends BaseAdapter {

    public WalletProjectDetailListAdapter(Context context, List<GroupMonth> data) {
        super(context, data, R.layout.wallet_project_detail_item);
    }

    @Override
    public ViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the XML root's layout params are dropped.
        // onCreateViewHolder is overridden to route through this factory.
        return ViewHolder.inflateWithoutParent(context, R.layout.wallet_project_detail_item);
    }

    public void bindMonth(ViewHolder holder, GroupMonth data, int position) {
        TextView name = (TextView) holder.findView(R.id.wallet_project_detail_item_name);
        TextView time = (TextView) holder.findView(R.id.wallet_project_detail_item_time);
        TextView number = (TextView) holder.findView(R.id.wallet_project_detail_item_number);
        TextView amount = (TextView) holder.findView(R.id.wallet_detail_item_header_amount);
        name.setText(data.projectName);
        time.setText(data.createTime);
        number.setText(data.projectNumber);
        amount.setText(data.reward);
    }

    @Override
    public void bindItem(ViewHolder holder, Object data, int position) {
        // A non-GroupMonth element fails here with a ClassCastException.
        bindMonth(holder, (GroupMonth) data, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }
}
