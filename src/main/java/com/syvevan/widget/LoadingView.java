/*
 * Loading overlay built in code. A centered vertical layout on a transparent_black backdrop holds
 * one box, drawn with shape_loading and padded 20dp. The box stacks a 25dp spinner above a 13sp
 * white message placed 10dp below it. The message comes from the loadingText attribute or the
 * default loading string, and setText can change it later.
 */
package com.syvevan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syvevan.util.DensityUtil;
import com.iShangGang.iShangGang.R;

public class LoadingView extends LinearLayout {
    private TextView textView;
    private LinearLayout linear_transparent_black;
    private ProgressBar progressBar;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LoadingView);
        // -1 means the message is absent, and then the default loading string is used.
        int text = array.getResourceId(R.styleable.LoadingView_loadingText, -1);
        array.recycle();

        linear_transparent_black = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linear_transparent_black.setLayoutParams(layoutParams2);
        int dp20 = DensityUtil.dpToPx(context, 20);
        // The 20dp padding gives the spinner and the text room inside the box's background.
        linear_transparent_black.setPadding(dp20, dp20, dp20, dp20);

        progressBar = new ProgressBar(context);
        int dp25 = DensityUtil.dpToPx(context, 25);
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(dp25, dp25);
        progressBar.setLayoutParams(layoutParams4);


        textView = new TextView(context);
        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams5.topMargin = DensityUtil.dpToPx(context, 10);
        textView.setLayoutParams(layoutParams5);
        textView.setTextSize(13);
        textView.setTextColor(getResources().getColor(R.color.white));

        // setText(-1) would fail to resolve a resource, so the id is checked before it is used.
        if (text != -1) {
            textView.setText(text);
        } else {
            textView.setText(R.string.loading);
        }

        // Vertical orientation with CENTER gravity places the box in the middle of this layout.
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        linear_transparent_black.setOrientation(LinearLayout.VERTICAL);
        linear_transparent_black.setGravity(Gravity.CENTER);
        linear_transparent_black.setBackgroundResource(R.drawable.shape_loading);
        linear_transparent_black.addView(progressBar);
        linear_transparent_black.addView(textView);

        addView(linear_transparent_black);

        setBackgroundResource(R.color.transparent_black);
        // The backdrop is clickable, so taps on it are consumed instead of reaching the views
        // underneath.
        setClickable(true);
    }

    /**
     * Takes a string resource id and passes it straight to the message TextView.
     */
    public void setText(int id) {
        textView.setText(id);
    }
}
