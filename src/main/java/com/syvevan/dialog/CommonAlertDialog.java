/*
 * Wraps a styled alert Dialog with content text and two buttons, set up by chained calls. create
 * inflates the layout and makes the Dialog, so it must run before the setters, which otherwise hit
 * null views. Each button runs the caller's listener, if any, and then always dismisses the
 * dialog.
 */
package com.syvevan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syvevan.util.Logger;
import com.iShangGang.iShangGang.R;

public class CommonAlertDialog {
    private Dialog dialog;
    private TextView titleView;
    private TextView contentView;
    private Button leftButton;
    private Button rightButton;
    private Context context;

    public CommonAlertDialog(Context context) {
        this.context = context;
    }

    public CommonAlertDialog create() {
        View view = LayoutInflater.from(context).inflate(R.layout.common_alert_dialog, null);

        titleView = (TextView) view.findViewById(R.id.common_dialog_title);
        contentView = (TextView) view.findViewById(R.id.common_dialog_content);
        leftButton = (Button) view.findViewById(R.id.common_dialog_left_btn);
        rightButton = (Button) view.findViewById(R.id.common_dialog_right_btn);

        dialog = new Dialog(context, R.style.alert_dialog_style);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);

        return this;
    }

    public CommonAlertDialog setContent(int contentResId) {
        contentView.setText(contentResId);
        return this;
    }

    /**
     * A null listener is allowed and makes this a plain close button; the wrapper replaces any
     * earlier listener on the same button.
     */
    public CommonAlertDialog setLeftButton(int textResId, final View.OnClickListener listener) {
        leftButton.setText(textResId);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * Same contract as setLeftButton, for the right button.
     */
    public CommonAlertDialog setRightButton(int textResId, final View.OnClickListener listener) {
        rightButton.setText(textResId);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    public void show() {
        // Does nothing if create was never called, and any exception thrown while showing is
        // logged rather than passed to the caller.
        try {
            if (dialog != null) {
                dialog.show();
            }
        } catch (Exception e) {
            Logger.error("Exception: " + e.toString());
        }
    }
}
