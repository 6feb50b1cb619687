/*
 * Lists wallets as selectable rows. The row at selectedPosition gets the layer_wallet background
 * and accent text, and every other row gets the main background and black text. Taps go to the
 * inherited itemClickListener with the row's view, data and position. Moving the highlight is left
 * to the caller through setSelectedPosition.
 */
package com.syvevan.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.syvevan.model.WalletInfo;
import com.iShangGang.iShangGang.R;

import java.util.List;

public class WalletTargetAdapter extends BaseAdapter<WalletInfo> {

    /**
     * Defaults to 0, so the first row shows as selected until set.
     */
    private int selectedPosition;

    public WalletTargetAdapter(Context context, List<WalletInfo> data, int itemLayout) {
        super(context, data, itemLayout);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // A full refresh redraws both the previously and newly selected rows.
        notifyDataSetChanged();
    }

    @Override
    public void bindItem(ViewHolder holder, final WalletInfo data, final int position) {
        holder.setText(R.id.wallet_left_item, data.name);
        final TextView target = (TextView) holder.findView(R.id.wallet_left_item);
        Resources resources = context.getResources();
        final View itemView = holder.itemView;
        // The listener is set on every bind so a recycled row reports its current data and
        // position.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(itemView, data, position);
                }
            }
        });
        // Both branches set background and color, so a recycled row loses a previous selected
        // style.
        if (position == selectedPosition) {
            itemView.setBackgroundResource(R.drawable.layer_wallet);
            target.setTextColor(resources.getColor(R.color.colorAccent));
        } else {
            itemView.setBackgroundResource(R.color.main_bg);
            target.setTextColor(resources.getColor(R.color.black));
        }
    }
}
