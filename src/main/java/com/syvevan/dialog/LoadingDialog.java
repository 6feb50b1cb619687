/*
 * Shows a LoadingView built in code as the whole content of a themed dialog.
 */
package com.syvevan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Window;

import com.syvevan.widget.LoadingView;

public class LoadingDialog extends Dialog {
    private Context context;
    public LoadingDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        init();
    }

    private void init() {
        Window window = getWindow();
        window.setContentView(new LoadingView(context));
        // Outside touches are ignored, but the dialog stays cancelable, so the back key can still
        // close it.
        setCanceledOnTouchOutside(false);
    }
}
