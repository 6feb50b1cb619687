/*
 * Shows a message as a system Toast, or, when NetworkUtil reports no network on a device below
 * Android 7.0, as a white TextView added straight to the WindowManager as a TYPE_TOAST window. On
 * the custom path the static show methods build a fresh instance, set the duration and text, and
 * then call display. display adds the view and schedules hideRunnable on a Handler kept in a
 * static field shared by all instances. Text must be set before display, because createView reads
 * it only when the view is first built.
 */
package com.syvevan.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.iShangGang.iShangGang.R;

public class ToastUtils {

    private WindowManager windowManager;
    private Context context;
    private WindowManager.LayoutParams layoutParams;
    private String text = "";
    private View toastView;
    private int duration = 0;

    private ToastUtils(Context context) {
        Context appContext = context.getApplicationContext();
        // The application context is preferred so the instance and its window hold no Activity;
        // the passed context is used when it is null.
        this.context = appContext != null ? appContext : context;
        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        initParams();
    }

    private void initParams() {
        layoutParams = new WindowManager.LayoutParams();
        // Not focusable and not touchable, so input passes through to the app underneath while the
        // message shows.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        layoutParams.alpha = 1.0f;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;//显示位置
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;

        layoutParams.packageName = context.getPackageName();
        // The offset from the bottom edge is a fifth of the screen width: a width of 1080 pixels
        // gives 216.
        layoutParams.y = context.getResources().getDisplayMetrics().widthPixels / 5;//距底部的偏移量
    }

    public static void showToastRes(Context context, int id, boolean longTime) {
        // The system Toast is used when NetworkUtil.isNetworkAvailable() is true or on Android 7.0 and later.
        // On that path longTime has no effect and the length is always short.
        if (NetworkUtil.isNetworkAvailable() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Toast.makeText(context, id, Toast.LENGTH_SHORT).show();
        } else {
            ToastUtils toast = new ToastUtils(context);
            if (longTime) {
                // 3500 and 2000 ms become the hide delay that display passes to postDelayed.
                toast.setDuration(3500);
            } else {
                toast.setDuration(2000);
            }
            toast.setText(context.getResources().getString(id));
            toast.display();
        }
    }

    public static void showToast(Context context, String text, boolean longTime) {
        if (NetworkUtil.isNetworkAvailable() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } else {
            ToastUtils toast = new ToastUtils(context);
            if (longTime) {
                toast.setDuration(3500);
            } else {
                toast.setDuration(2000);
            }
            toast.setText(text);
            toast.display();
        }
    }

    public void setDuration(int milliseconds) {
        this.duration = milliseconds;
    }

    public void setText(String text) {
        this.text = text;
    }

    private View createView() {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        textView.setFocusable(false);
        textView.setClickable(false);
        textView.setFocusableInTouchMode(false);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundResource(R.drawable.shape_toast_corner);
        return textView;
    }

    private void display() {
        // Removes this instance's view first if it is still attached, so a second display call
        // does not add the same view twice.
        hide();

        if (null == toastView) {
            toastView = createView();
        }
        windowManager.addView(toastView, layoutParams);
        if (null == handler) {
            // Created lazily on the first custom display and bound to that thread's Looper, so the
            // first call must come from a thread that has one; later hides all post to that
            // thread.
            handler = new Handler();
        }
        handler.postDelayed(hideRunnable, duration);
    }

    private void hide() {
        // getParent is null once the view has been removed, so the removal and the callback cancel
        // run only while the view is on screen.
        if (null != toastView && null != toastView.getParent()) {
            windowManager.removeView(toastView);
            handler.removeCallbacks(hideRunnable);
        }
    }

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private static Handler handler;
}
