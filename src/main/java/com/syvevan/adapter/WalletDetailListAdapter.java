/*
 * Binds wallet ledger entries in two lines. The upper line holds the message and a signed reward.
 * The lower line holds the creation time and a label naming the entry's origin.
 */
package com.syvevan.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.syvevan.model.WalletDetail;
import com.syvevan.widget.TextLRView;
import com.iShangGang.iShangGang.R;

import java.util.List;

public class WalletDetailListAdapter extends BaseAdapter<WalletDetail> {

    public WalletDetailListAdapter(Context context, List<WalletDetail> data, int itemLayout) {
        super(context, data, itemLayout);
    }

    @Override
    public void bindItem(ViewHolder holder, WalletDetail data, int position) {
        TextLRView maxTV = (TextLRView) holder.findView(R.id.wallet_detail_item_max);
        TextLRView minTV = (TextLRView) holder.findView(R.id.wallet_detail_item_min);
        maxTV.setLeftText(data.message);
        // The unsigned reward is set first and kept for any type other than "0" or "1". Type "0"
        // prefixes "+" and "1" prefixes "-"; for example, reward "5" with type "1" shows "-5".
        maxTV.setRightText(data.reward);
        minTV.setLeftText(data.createTime);
        // TextUtils.equals accepts nulls, so a null type or origin just compares unequal.
        if (TextUtils.equals(data.type, "0")) {
            maxTV.setRightText("+" + data.reward);
        } else if (TextUtils.equals(data.type, "1")) {
            maxTV.setRightText("-" + data.reward);
        }
        // Only these two origin values set a label; other origins show none.
        if (TextUtils.equals(data.origin, "TASK_REWARD")) {
            minTV.setRightText(R.string.wallet_task_amount);
        } else if (TextUtils.equals(data.origin, "SALARY")) {
            minTV.setRightText(R.string.wallet_salary_amount);
        } else {
            minTV.setRightText("");
        }
    }
}
