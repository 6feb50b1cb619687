/*
 * Shows a confirm dialog with a message and either a yes/no button pair or a single force button.
 * All three buttons share one click handler, which dismisses the dialog first and then reports
 * onConfirm or onCancel to the optional ConfirmCallback. showForceMode switches to the single
 * button and blocks cancelling, while onKeyUp swallows the back key in both modes.
 */
package com.syvevan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iShangGang.iShangGang.R;

public class ConfirmDialog extends Dialog implements View.OnClickListener {
    private TextView noButton;
    private TextView yesButton;
    private TextView contentView;
    private TextView forceButton;
    private LinearLayout buttonLayout;
    private ConfirmCallback callback;

    public ConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    private void initView() {
        Window window = getWindow();
        window.setContentView(R.layout.dialog_confirm);
        window.setBackgroundDrawableResource(R.drawable.shape_white_ellipse_bg_5);
        noButton = (TextView) window.findViewById(R.id.confirm_no);
        yesButton = (TextView) window.findViewById(R.id.confirm_yes);
        contentView = (TextView) window.findViewById(R.id.confirm_content);
        forceButton = (TextView) window.findViewById(R.id.confirm_force);
        buttonLayout = (LinearLayout) window.findViewById(R.id.confirm_btn_layout);

        noButton.setOnClickListener(this);
        yesButton.setOnClickListener(this);
        forceButton.setOnClickListener(this);
    }

    /**
     * Hides the two-button row and shows the force button, labelled with the download string; it
     * confirms like yes, and with cancelling off that button is the only way to close the dialog.
     */
    public void showForceMode() {
        buttonLayout.setVisibility(View.GONE);
        forceButton.setVisibility(View.VISIBLE);
        forceButton.setText(R.string.download);
        setCancelable(false);
    }

    public void setNoText(int resId) {
        noButton.setText(resId);
    }

    public void setCallback(ConfirmCallback callback) {
        this.callback = callback;
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public void setYesText(int resId) {
        yesButton.setText(resId);
    }

    @Override
    public void onClick(View view) {
        // Force and yes fall through to the same branch; with no callback set, every button just
        // closes the dialog.
        switch (view.getId()) {
            case R.id.confirm_no:
                dismiss();
                if (callback != null) {
                    callback.onCancel();
                }
                break;
            case R.id.confirm_force:
            case R.id.confirm_yes:
                dismiss();
                if (callback != null) {
                    callback.onConfirm();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // 屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    public interface ConfirmCallback {
        void onConfirm();

        void onCancel();
    }
}
