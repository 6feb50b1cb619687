/*
 * Two TextViews in a horizontal row built in code. The label wraps its content and the value takes
 * the remaining width with weight 1, aligned right. Initial texts come from the leftText and
 * rightText attributes, and each setter pair takes a String or a string resource id and changes
 * one side.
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
 * A label on the left and its value filling the rest of the row, right-aligned.
 */
public class TextLRView extends LinearLayout {
    private TextView leftView, rightView;

    public TextLRView(Context context) {
        this(context, null);
    }

    public TextLRView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        leftView = new TextView(context);
        rightView = new TextView(context);
        rightView.setGravity(Gravity.RIGHT);
        addView(leftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Zero width plus weight 1 stretches the value across the leftover space, so its right
        // gravity puts the text at the row's right edge.
        addView(rightView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TextLRView);
        leftView.setText(array.getText(R.styleable.TextLRView_leftText));
        rightView.setText(array.getText(R.styleable.TextLRView_rightText));
        array.recycle();
    }

    public void setLeftText(String text) {
        leftView.setText(text);
    }

    /**
     * An int argument is read as a string resource id, not shown as a number.
     */
    public void setLeftText(int resId) {
        leftView.setText(resId);
    }

    public void setRightText(String text) {
        rightView.setText(text);
    }

    public void setRightText(int resId) {
        rightView.setText(resId);
    }
}
