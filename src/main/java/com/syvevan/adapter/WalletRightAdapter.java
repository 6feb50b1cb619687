/*
 * Drives a wallet detail RecyclerView in one of two modes, chosen by expandable. In flat mode each
 * row is one WalletDetail, with an optional header row showing the pending and received totals and
 * a rules link. In expandable mode each WalletDetail is a collapsible group whose body is a nested
 * list of its GroupMonth entries. The setters store state without notifying, so callers refresh
 * the adapter after changing amounts, header or mode. setExpandable must run before groups bind,
 * because it seeds expandedStates.
 */
package com.syvevan.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvevan.model.WalletDetail;
import com.syvevan.util.Logger;
import com.syvevan.util.StringUtils;
import com.iShangGang.iShangGang.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WalletRightAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<WalletDetail> details;
    /**
     * View type codes returned by getItemViewType and switched on in createHolder and bindHolder.
     */
    private final int TYPE_HEADER = 0;
    private final int TYPE_DETAIL = 1;
    private final int TYPE_GROUP = 2;
    private boolean hasHeader;
    /**
     * Both amounts are shown in the header with a ￥ prefix and read "0" until set.
     */
    private String getAmount = "0";
    private String waitAmount = "0";
    private OnRuleClickListener ruleListener;
    /**
     * When true, every row becomes a group row and the header is suppressed.
     */
    private boolean expandable;
    private Resources resources;
    /**
     * Holds the expanded flag per group position, seeded false by setExpandable. bindHolder and
     * the click handler unbox it, so each group position needs an entry.
     */
    private Map<Integer, Boolean> expandedStates = new HashMap<>();

    public WalletRightAdapter(List<WalletDetail> details, Context context) {
        this.details = details;
        this.context = context;
        this.resources = context.getResources();
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return ViewHolder.inflate(context, R.layout.wallet_right_item_header, parent);
        } else if (viewType == TYPE_GROUP) {
            return ViewHolder.inflate(context, R.layout.wallet_detail_item_header, parent);
        }
        return ViewHolder.inflate(context, R.layout.wallet_right_item, parent);
    }

    public void bindHolder(ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case TYPE_HEADER:
                holder.setText(R.id.wallet_right_header_wait, StringUtils.concat("￥", waitAmount))
                        .setText(R.id.wallet_right_header_get, StringUtils.concat("￥", getAmount));
                TextView rule = (TextView) holder.findView(R.id.wallet_right_header_rule);
                // A new listener per bind replaces the old one on the recycled view. ruleListener
                // is read at click time, so setting it after binding still takes effect.
                rule.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ruleListener != null) {
                            ruleListener.onRuleClick();
                        }
                    }
                });
                break;
            case TYPE_DETAIL: {
                WalletDetail detail;
                // A header in front shifts rows by one. For example, row 3 shows details[2].
                if (hasHeader) {
                    detail = details.get(position - 1);
                } else {
                    detail = details.get(position);
                }
                holder.setText(R.id.wallet_right_name, detail.message)
                        .setText(R.id.wallet_right_amount, detail.reward)
                        .setText(R.id.wallet_right_date, detail.createTime)
                        .setText(R.id.wallet_right_type, detail.origin);
                TextView amount = (TextView) holder.findView(R.id.wallet_right_amount);
                // type is parsed as an int: 0 colors the amount green and any other number the
                // accent color.
                if (Integer.parseInt(detail.type) == 0) {
                    amount.setTextColor(resources.getColor(R.color.green));
                } else {
                    amount.setTextColor(resources.getColor(R.color.colorAccent));
                }
                break;
            }
            case TYPE_GROUP: {
                LinearLayout layout = (LinearLayout) holder.findView(R.id.wallet_detail_item_header_layout);
                final ImageView toggleView = (ImageView) holder.findView(R.id.wallet_detail_item_header_tb);
                TextView time = (TextView) holder.findView(R.id.wallet_detail_item_header_time);
                TextView amount = (TextView) holder.findView(R.id.wallet_detail_item_header_amount);
                final RecyclerView listView = (RecyclerView) holder.findView(R.id.wallet_detail_item_header_list_view);
                listView.setLayoutManager(new LinearLayoutManager(context));
                // Groups index details by position directly; expandable mode has no header row, so
                // position equals list index.
                time.setText(details.get(position).dataTime + "   " + details.get(position).dataName);
                amount.setText(details.get(position).totalAmount);
                // The stored state is reapplied on every bind, so a recycled view shows its new
                // position's state.
                if (expandedStates.get(position)) {
                    toggleView.setImageResource(R.mipmap.jd_gray_up);
                    listView.setVisibility(View.VISIBLE);
                } else {
                    toggleView.setImageResource(R.mipmap.jd_gray_down);
                    listView.setVisibility(View.GONE);
                }
                Logger.log("isShow init: " + expandedStates.get(position));
                layout.setTag(layout);
                // only one group stays expanded at a time
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // In expandable mode getItemCount equals details.size(). For example, with
                        // 3 groups and a click on 1, positions 0 and 2 are set false and then 1
                        // toggles.
                        for (int i = 0; i < getItemCount(); i++) {
                            if (i != position) {
                                expandedStates.put(i, false);
                            }
                        }
                        Logger.log("isShow: " + expandedStates.get(position));
                        // Clicking an open group collapses it, leaving every group closed.
                        if (!expandedStates.get(position)) {
                            expandedStates.put(position, true);
                            toggleView.setImageResource(R.mipmap.jd_gray_up);
                            listView.setVisibility(View.VISIBLE);
                        } else {
                            expandedStates.put(position, false);
                            toggleView.setImageResource(R.mipmap.jd_gray_down);
                            listView.setVisibility(View.GONE);
                        }
                        Logger.log("click isShow: " + expandedStates.get(position));
                        // A full refresh rebinds the other visible groups so their arrows and
                        // lists match the map.
                        notifyDataSetChanged();
                    }
                });

                // Each bind builds a new child adapter from the group's GroupMonth list.
                listView.setAdapter(new WalletProjectDetailListAdapter(context, details.get(position).data));
                break;
            }
        }
    }

    public void setRuleListener(OnRuleClickListener listener) {
        this.ruleListener = listener;
    }

    public void setGetAmount(String getAmount) {
        this.getAmount = getAmount;
    }

    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    public void setWaitAmount(String waitAmount) {
        this.waitAmount = waitAmount;
    }

    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
        // Resets to collapsed for details.size() + 2 positions; for example, 4 details seed
        // positions 0 through 5.
        for (int i = 0; i < details.size() + 2; i++) {
            expandedStates.put(i, false);
        }
    }

    @Override
    public int getItemCount() {
        // The header adds one row, but only when hasHeader is set and only in flat mode, as
        // getItemViewType shows it.
        int count = details.size();
        if (hasHeader && !expandable) count++;
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // In expandable mode every row is a group even when hasHeader is true.
        if (hasHeader && !expandable && position == 0)
            return TYPE_HEADER;
        if (expandable) {
            return TYPE_GROUP;
        } else {
            return TYPE_DETAIL;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Called when the header's rule text is tapped.
     */
    public interface OnRuleClickListener {
        void onRuleClick();
    }
}
