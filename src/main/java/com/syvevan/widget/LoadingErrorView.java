/*
 * Overlay shown over content while it loads. A centered 20dp spinner shows first, and a full-size
 * reload prompt starts hidden. Tapping the prompt hides it, shows the spinner again and calls the
 * reload listener.
 */
package com.syvevan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvevan.util.DensityUtil;
import com.iShangGang.iShangGang.R;

public class LoadingErrorView extends RelativeLayout implements View.OnClickListener {
    private TextView textView;
    private ProgressBar progressBar;
    private OnErrorReloadListener reloadListener;

    public LoadingErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setBackgroundResource(R.color.white);

        textView = new TextView(context);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        textView.setLayoutParams(layoutParams2);
        textView.setText(R.string.http_reload);
        textView.setVisibility(GONE);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(context.getResources().getColor(R.color.text_gray_small));
        // Only the prompt triggers onClick, not the whole overlay.
        textView.setOnClickListener(this);

        progressBar = new ProgressBar(context);
        int dp20 = DensityUtil.dpToPx(context, 20);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(dp20, dp20);
        layoutParams3.addRule(RelativeLayout.CENTER_IN_PARENT);
        progressBar.setLayoutParams(layoutParams3);

        // This replaces the white background set at the start of init, so the overlay ends up
        // transparent_white.
        setBackgroundResource(R.color.transparent_white);
        addView(textView);
        addView(progressBar);

        // Because it is clickable, the overlay consumes taps, so the views beneath it do not
        // react.
        setClickable(true);
    }

    @Override
    public void onClick(View v) {
        textView.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
        // With no listener set, the view still switches to the spinner, but nothing reloads.
        if (null != reloadListener) {
            reloadListener.onReload();
        }
    }

    public void setOnErrorReloadListener(OnErrorReloadListener listener) {
        this.reloadListener = listener;
    }

    public interface OnErrorReloadListener {
        void onReload();
    }
}
