/*
 * Shows a themed dialog with a title, a message and one button that only dismisses it; text is set
 * from string resources.
 */
package com.syvevan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.iShangGang.iShangGang.R;

public class PromptDialog extends Dialog {
    private TextView titleView;
    private TextView contentView;
    private TextView submitView;

    public PromptDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init();
    }

    private void init() {
        Window window = getWindow();
        window.setContentView(R.layout.prompt_dialog);
        titleView = (TextView) window.findViewById(R.id.pd_title);
        contentView = (TextView) window.findViewById(R.id.pd_content);
        submitView = (TextView) window.findViewById(R.id.pd_submit);
        // Touching outside also closes it, so the button is not the only way out.
        setCanceledOnTouchOutside(true);
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PromptDialog.this.dismiss();
            }
        });
    }

    public void setContent(int resId) {
        contentView.setText(resId);
    }

    public void setSubmitText(int resId) {
        submitView.setText(resId);
    }

    /**
     * Overrides Dialog.setTitle so the resource text lands in the layout's own title view rather
     * than the window title.
     */
    @Override
    public void setTitle(int titleId) {
        titleView.setText(titleId);
    }

}
