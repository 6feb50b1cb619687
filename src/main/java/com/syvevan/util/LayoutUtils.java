/*
 * Small view helpers: a three-part string with a styled middle, and height setters that size a
 * view as a fraction of the default display width. The three height setters share one formula,
 * width * numerator / denominator in integer math. They differ only in the LayoutParams type they
 * cast to, so each one needs a view whose parent produces that type. setButtonEnabled ties a
 * button's clickability to its background drawable.
 */
package com.syvevan.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.iShangGang.iShangGang.R;

/**
 * 布局工具类
 */

public class LayoutUtils {
    /**
     * 支持三段自定义设置样式文字
     *
     * @param beforeStr      前面输入的文字
     * @param highLightedStr 高亮显示文字
     * @param endStr         后面输入的文字
     * @return 设置好的SpannableStringBuilder
     */
    public static SpannableStringBuilder buildSpannable(Context context, String beforeStr, String highLightedStr, String endStr, int style) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        //前面正常输入的文字
        builder.append(beforeStr);
        // The span starts where the highlighted text will begin, just after beforeStr.
        int spanStart = builder.length();
        //需要高亮显示文字
        if (highLightedStr != null && !highLightedStr.equals("")) {
            TextAppearanceSpan span = new TextAppearanceSpan(context, style);
            int spanEnd = builder.length() + highLightedStr.length();
            builder.append(highLightedStr);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge of the span out of
            // the style; a null or empty highlightedStr adds no span at all.
            builder.setSpan(span, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        //接着输入的文字
        builder.append(endStr);
        return builder;
    }

    /**
     * 设置Relative控件高度
     *
     * @param numerator   分子
     * @param denominator 分母
     */
    public static void setRelativeHeight(Context context, View view, int numerator, int denominator) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // Integer math truncates: a 1080-pixel width with 9/16 gives 9720 / 16 = 607. A zero
        // denominator throws ArithmeticException, and the cast above throws ClassCastException
        // unless the parent is a RelativeLayout.
        params.height = width * numerator / denominator;
        view.setLayoutParams(params);
    }

    /**
     * Button设置是否可以点击以及颜色设置
     */
    public static void setButtonEnabled(Button button, boolean enable) {
        button.setClickable(enable);
        // Clickability and background are switched in the same call, so the look reflects whether
        // taps are handled.
        if (enable) {
            button.setBackgroundResource(R.drawable.selector_btn_touch);
        } else {
            button.setBackgroundResource(R.drawable.gray_color_circle_normal);
        }
    }

    /**
     * 设置linear控件高度
     *
     * @param numerator   分子
     * @param denominator 分母
     */
    public static void setLinearHeight(Context context, View view, int numerator, int denominator) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        // Same formula as setRelativeHeight, but the cast needs a LinearLayout parent.
        params.height = width * numerator / denominator;
        view.setLayoutParams(params);
    }

    /**
     * 设置View控件高度
     *
     * @param numerator   分子
     * @param denominator 分母
     */
    public static void setViewHeight(Context context, View view, int numerator, int denominator) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // The base LayoutParams type works under any parent, but getLayoutParams must already be
        // non-null, so the view must have been given params, for example by inflation into a
        // parent.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = width * numerator / denominator;
        view.setLayoutParams(params);
    }

}
