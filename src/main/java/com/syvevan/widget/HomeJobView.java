/*
 * Builds a vertical, centered tile from XML attributes. A 15sp black title sits above a 50dp
 * square image, with a 15dp gap between them. Both come from resource ids given in the layout, and
 * without those ids the views stay empty.
 */
package com.syvevan.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvevan.util.DensityUtil;
import com.iShangGang.iShangGang.R;

public class HomeJobView extends LinearLayout {
    private TextView titleView, descView;
    private ImageView imageView;

    public HomeJobView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeJobView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // The values are copied out before recycle because a recycled TypedArray must not be read.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HomeJobView);

        // -1 means the resource was not given, and then it is not applied.
        int desc = array.getResourceId(R.styleable.HomeJobView_itemDesc, -1);
        int image = array.getResourceId(R.styleable.HomeJobView_itemImage, -1);
        int title = array.getResourceId(R.styleable.HomeJobView_itemTitle, -1);
        array.recycle();

        Resources resources = getResources();

        titleView = new TextView(context);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(layoutParams1);
        titleView.setTextSize(15);
        titleView.setTextColor(resources.getColor(R.color.black));

        imageView = new ImageView(context);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(DensityUtil.dpToPx(context, 50), DensityUtil.dpToPx(context, 50));
        layoutParams3.topMargin = DensityUtil.dpToPx(context, 15);
        // CENTER_CROP fills the whole 50dp square and trims the overflow, so images of other
        // shapes show no empty bands.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(layoutParams3);

        descView = new TextView(context);
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams4.topMargin = DensityUtil.dpToPx(context, 5);
        layoutParams4.bottomMargin = DensityUtil.dpToPx(context, 10);
        descView.setLayoutParams(layoutParams4);
        descView.setTextSize(12);
        descView.setSingleLine();
        descView.setTextColor(resources.getColor(R.color.text_gray));


        // setText(-1) would look up a resource that does not exist, so each id is checked first.
        if (title != -1) {
            titleView.setText(title);
        }
        if (desc != -1) {
            descView.setText(desc);
        }
        if (image != -1) {
            imageView.setImageResource(image);
        }

        // Vertical orientation with CENTER gravity centers each child horizontally. It also
        // centers the whole stack when the tile is taller than its content.
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        // The order of the addView calls sets the stack order, top to bottom: title first, then
        // image.
        addView(titleView);
        addView(imageView);
    }
}
