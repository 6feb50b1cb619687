/*
 * Lists bank cards in swipeable rows, each showing a logo, name, number and a credit or savings
 * label, with a delete button on the swiped-open screen. bindItem records each row's SwipeView in
 * swipeViews by position and registers the adapter as its ScreenListener. The swipe callbacks then
 * keep swipeOpen and selectedSwipeTag current, and closeAllSwipes can snap every recorded row
 * back. Row clicks and delete clicks, throttled to one per second, are reported to the
 * ItemActionCallback by position.
 */
package com.syvevan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.syvevan.callback.ItemActionCallback;
import com.syvevan.image.ImageLoaderFactory;
import com.syvevan.model.BankCard;
import com.syvevan.model.ImageInfo;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.util.LayoutUtils;
import com.syvevan.util.StringUtil;
import com.syvevan.widget.SwipeView;
import com.iShangGang.iShangGang.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class BankCardListAdapter extends BaseAdapter<BankCard> implements SwipeView.ScreenListener {

    private ItemActionCallback listener;
    /**
     * Maps a position to the SwipeView last bound there; rebinding a position replaces its entry.
     */
    private Map<Integer, SwipeView> swipeViews;
    private String selectedSwipeTag;
    /**
     * Set when a row reports screen 1 and cleared by onSwipeReset or by an intercept from that
     * same row.
     */
    private boolean swipeOpen = false;

    public BankCardListAdapter(Context context, List<BankCard> items, int layoutId, ItemActionCallback listener) {
        super(context, items, layoutId);
        this.listener = listener;
        swipeViews = new HashMap<>();
    }

    private void closeAllSwipes() {
        Set<Integer> indices = swipeViews.keySet();
        Iterator<Integer> iterator = indices.iterator();
        while (iterator.hasNext()) {
            int index = iterator.next();
            SwipeView itemSwipe = swipeViews.get(index);
            itemSwipe.snapToScreen(0);
        }
    }

    @Override
    public void onSwipeTagChanged(int screen, String tag) {
        // Only screen 1 counts as open and records the tag; other screens leave both fields
        // unchanged.
        switch (screen) {
            case 1:
                swipeOpen = true;
                selectedSwipeTag = tag;
                break;
            default:
                break;
        }
    }

    @Override
    public void onSwipeReset(boolean status) {
        swipeOpen = false;
    }

    /**
     * Returns swipeOpen after updating it. With a row open, a touch from the same tag clears the
     * flag and returns false, while another tag closes all rows and returns true. For example,
     * with row "2" open, a touch on "5" snaps every row to 0 and returns true. With nothing open
     * it returns false.
     */
    @Override
    public boolean onSwipeIntercept(String tag) {
        if (swipeOpen) {
            if (selectedSwipeTag.equals(tag)) {
                swipeOpen = false;
            } else {
                closeAllSwipes();
            }
        }
        return swipeOpen;
    }

    @Override
    public void bindItem(final ViewHolder holder, BankCard bankCard, final int position) {

        ImageView bankImage = (ImageView) holder.findView(R.id.bank_card_img);
        TextView bankName = (TextView) holder.findView(R.id.bank_card_name);
        TextView bankNumber = (TextView) holder.findView(R.id.bank_card_number);
        TextView bankType = (TextView) holder.findView(R.id.bank_card_type);
        SwipeView itemSwipe = (SwipeView) holder.findView(R.id.bank_card_item_swipe_view);
        RelativeLayout itemLayout = (RelativeLayout) holder.findView(R.id.bank_card_item_layout);
        TextView itemDel = (TextView) holder.findView(R.id.bank_card_item_del);

        // The image, swipe row and delete button get the same 2 and 7 arguments, so they are sized
        // alike.
        LayoutUtils.setRelativeHeight(context, bankImage, 2, 7);
        LayoutUtils.setLinearHeight(context, itemSwipe, 2, 7);
        LayoutUtils.setViewHeight(context, itemDel, 2, 7);

        // nullToEmpty keeps a missing imgPath from reaching the loader as null.
        ImageInfo imageInfo = new ImageInfo(StringUtil.nullToEmpty(bankCard.imgPath), bankImage, context);
        ImageLoaderFactory.createImageLoader().load(imageInfo);

        bankName.setText(bankCard.bankName);
        bankNumber.setText(bankCard.cardNum);
        // Any cardType other than exactly "credit", including null, shows the savings label.
        if (TextUtils.equals(bankCard.cardType, "credit")) {
            bankType.setText(R.string.bank_card_credit);
        } else {
            bankType.setText(R.string.bank_card_savings);
        }

        itemSwipe.setTag(position);
        swipeViews.put(position, itemSwipe);
        itemSwipe.setScreenListener(this);

        // throttleFirst passes the first click and drops the others within the next second;
        // success forwards each click to onClicked.
        RxView.clicks(itemLayout).throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new SimpleSubscriber() {
            public void onClicked(Void aVoid) {
                SwipeView swipeView = swipeViews.get(position);
                // A click on an open row only closes that row; a click on a closed row reports the
                // position and then closes all rows.
                if (swipeView != null && swipeView.getCurrentScreen() == 1) {
                    swipeView.snapToScreen(0);
                    return;
                }
                listener.onItemClick(position);
                closeAllSwipes();
            }

            @Override
            public void complete(boolean error) {
            }

            @Override
            public void success(Object result) {
                onClicked((Void) result);
            }
        });

        RxView.clicks(itemDel).throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new SimpleSubscriber() {
            public void onClicked(Void aVoid) {
                // Delete reports the position through onItemDelete, then closes every row.
                listener.onItemDelete(position);
                closeAllSwipes();
            }

            @Override
            public void complete(boolean error) {
            }

            @Override
            public void success(Object result) {
                onClicked((Void) result);
            }
        });

    }

}
