/*
 * Base for drop-down list popups that open under an anchor view. The constructor inflates a layout
 * holding two RecyclerViews inside a container. Subclasses fill the first list in setItems by
 * assigning the shared adapter field and wiring taps to listener. showAt gives both lists one
 * height, shows the window below the anchor, and fades and slides the container in; dismissal
 * starts a fade-out. showAt does nothing until an adapter is set, so setItems must come first.
 */
package com.syvevan.joblist;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.syvevan.adapter.BaseAdapter;
import com.syvevan.util.DensityUtil;
import com.iShangGang.iShangGang.R;

import java.util.List;

public abstract class JobListPopup<T> extends PopupWindow{
    protected Context context;
    protected RecyclerView recyclerView;
    protected RecyclerView itemRecyclerView;
    protected BaseAdapter adapter;
    /**
     * Pixel cap on the list height, converted once here from 400dp.
     */
    private int maxHeight;
    protected ItemSelectListener listener;
    private LinearLayout container;
    protected LinearLayoutManager layoutManager;

    public JobListPopup(Context context){
        this.context = context;
        View v = LayoutInflater.from(context).inflate(R.layout.job_list_popuwindow,null);
        setContentView(v);

        container = (LinearLayout)v.findViewById(R.id.pw_container);
        recyclerView = (RecyclerView)v.findViewById(R.id.pw_recycler);
        itemRecyclerView = (RecyclerView)v.findViewById(R.id.pw_recycler_item);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The window's own animation is off; showAt animates the container instead.
        this.setAnimationStyle(0);
        //设置background
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        layoutManager = new LinearLayoutManager(this.context);
        recyclerView.setLayoutManager(layoutManager);
        itemRecyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        maxHeight = DensityUtil.dpToPx(context,400);

        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                ObjectAnimator alphaOut = ObjectAnimator.ofFloat(container, "alpha", 1f, 0f);
                alphaOut.start();
            }
        });
    }

    /**
     * Only the first selectPositions value is used, as the row scrolled to the top; with none
     * passed, row 0 is used.
     */
    public void showAt(View anchor,Integer... selectPositions){
        if(this.isShowing()){
            this.dismiss();
        }

        if(adapter != null){
            int commonPosition = 0;
            if(selectPositions.length != 0){
                commonPosition = selectPositions[0];
            }
            adapter.notifyDataSetChanged();
            layoutManager.scrollToPositionWithOffset(commonPosition,0);
            // Height assumes 45dp per row plus one R.dimen.line divider rounded up. Example at
            // density 3 with a 1px line: 10 rows give 10 × (135 + 1) = 1360px, capped to 400dp =
            // 1200px.
            int ch = adapter.getItemCount() * (DensityUtil.dpToPx(context,45) + (int)Math.ceil(context.getResources().getDimension(R.dimen.line)));
            if(ch > maxHeight){
                ch = maxHeight;
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ch);
            layoutParams.weight = 1;
            recyclerView.setLayoutParams(layoutParams);

            // The second list gets the same height, taken from the first list's item count, plus a
            // left margin one divider wide.
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ch);
            layoutParams1.weight = 1;
            layoutParams1.leftMargin = (int)context.getResources().getDimension(R.dimen.line);
            itemRecyclerView.setLayoutParams(layoutParams1);

            this.showAsDropDown(anchor);

            ObjectAnimator alpha = ObjectAnimator.ofFloat(container, "alpha", 0f, 1f);
            alpha.start();
            // The slide starts one list height above its resting place, so taller lists move
            // further in the same 300ms.
            ObjectAnimator translationY = ObjectAnimator.ofFloat(container, "translationY", -ch, 0f);
            translationY.setDuration(300);
            translationY.start();


        }


    }


    public void setOnItemSelectListener(ItemSelectListener listener){
        this.listener = listener;
    }

    public abstract void setItems(List<T> items);


    public interface ItemSelectListener{
        void onItemSelected(Object item);
    }
}
