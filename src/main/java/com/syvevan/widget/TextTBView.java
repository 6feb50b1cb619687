/*
 * A vertical LinearLayout holding two default-sized TextViews, centred, whose texts come from the
 * topText and bottomText attributes.
 */
package com.syvevan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iShangGang.iShangGang.R;

/**
 * A value above its label, both centred.
 */
public class TextTBView extends LinearLayout {
    private TextView topView, bottomView;

    public TextTBView(Context context) {
        this(context, null);
    }

    public TextTBView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        topView = new TextView(context);
        bottomView = new TextView(context);
        addView(topView);
        addView(bottomView);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TextTBView);
        topView.setText(array.getText(R.styleable.TextTBView_topText));
        bottomView.setText(array.getText(R.styleable.TextTBView_bottomText));
        array.recycle();
    }

    /**
     * Only the top text can change after construction, and only from a string resource id; the
     * bottom text keeps its attribute value.
     */
    public void setTopText(int resId) {
        topView.setText(resId);
    }
}
