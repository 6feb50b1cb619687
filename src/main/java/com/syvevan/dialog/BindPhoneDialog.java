/*
 * Shows a modal form for binding a phone number with a verification code. Text-change streams keep
 * the submit button enabled only while both fields hold text. Throttled click streams route to
 * requestCode and submit, which validate input before handing it to the BindPhoneListener. The
 * dialog shows its loading view when a request starts but never hides it; the caller does that
 * through getLoadingView, and can reach the send-code button through getSendCodeButton. It cannot
 * be closed by back or outside touch, so the caller must dismiss it.
 */
package com.syvevan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.util.ApkFileNames;
import com.syvevan.util.LayoutUtils;
import com.syvevan.util.ToastUtils;
import com.syvevan.widget.LoadingView;
import com.iShangGang.iShangGang.R;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func2;

public class BindPhoneDialog extends Dialog {
    private EditText phoneInput;
    private EditText codeInput;
    private Button submitButton;
    private TextView sendCodeButton;
    private LoadingView loadingView;
    private BindPhoneListener listener;
    private Context context;

    public BindPhoneDialog(@NonNull Context context, @StyleRes int themeResId, BindPhoneListener listener) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
        init();
    }

    private void bindListeners() {
        // combineLatest waits until both streams have emitted, then re-evaluates on every change
        // of either field; RxTextView.textChanges emits the current text on subscribe, so the
        // button state is set at once.
        Observable
                .combineLatest(RxTextView.textChanges(phoneInput), RxTextView.textChanges(codeInput), new Func2<CharSequence, CharSequence, Boolean>() {
                    @Override
                    public Boolean call(CharSequence phoneText, CharSequence codeText) {
                        // Emptiness is checked on the raw text, so a field holding only spaces
                        // still enables the button; submit trims before validating.
                        boolean phone = !phoneText.toString().isEmpty();
                        boolean code = !codeText.toString().isEmpty();
                        return phone && code;
                    }
                })
                .subscribe(new SimpleSubscriber<Boolean>() {
                    @Override
                    public void success(Boolean data) {
                        LayoutUtils.setButtonEnabled(submitButton, data);
                    }

                    @Override
                    public void complete(boolean error) {

                    }
                });

        // throttleFirst passes the first tap and drops further taps for one second, so a double
        // tap does not send two requests.
        RxView.clicks(submitButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Void>() {
            @Override
            public void success(Void data) {
                submit();
            }

            @Override
            public void complete(boolean error) {

            }
        });

        RxView.clicks(sendCodeButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Void>() {
            @Override
            public void success(Void data) {
                requestCode();
            }

            @Override
            public void complete(boolean error) {

            }
        });

        LayoutUtils.setButtonEnabled(submitButton, false);
    }

    /**
     * Checks the phone first, then requires the trimmed code to be exactly 4 characters; e.g. "
     * 1234 " passes, while "123" shows the code error. Only when both pass is the loading view
     * shown and onBind called.
     */
    private void submit() {
        if (!ApkFileNames.isMobileValid(getPhone())) {
            ToastUtils.showToastRes(context, R.string.mobile_input_error_hint, true);
        } else if (getVerCode().length() != 4) {
            ToastUtils.showToastRes(context, R.string.ver_input_error_hint, true);
        } else {
            loadingView.setVisibility(View.VISIBLE);
            listener.onBind(getPhone(), getVerCode());
        }
    }

    private void requestCode() {
        // The listener is only called for a valid number; an invalid one just shows a toast and
        // leaves the loading view hidden.
        if (ApkFileNames.isMobileValid(getPhone())) {
            listener.onSendCode(getPhone());
            loadingView.setVisibility(View.VISIBLE);
        } else {
            ToastUtils.showToastRes(context, R.string.mobile_input_error_hint, true);
        }
    }

    private String getPhone() {
        return phoneInput.getText().toString().trim();
    }

    private String getVerCode() {
        return codeInput.getText().toString().trim();
    }

    /**
     * Called from the constructor; the view lookups must come before bindListeners because those
     * views are the sources of the Rx streams.
     */
    public void init() {
        Window window = getWindow();
        window.setContentView(R.layout.bind_phone_dialog);
        phoneInput = (EditText) window.findViewById(R.id.bind_phone_input_ed);
        codeInput = (EditText) window.findViewById(R.id.bind_phone_ver_ed);
        sendCodeButton = (TextView) window.findViewById(R.id.bind_phone_ver_btn);
        submitButton = (Button) window.findViewById(R.id.bind_phone_submit);
        loadingView = (LoadingView) window.findViewById(R.id.bind_phone_laodingview);
        bindListeners();
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public LoadingView getLoadingView() {
        return loadingView;
    }

    public TextView getSendCodeButton() {
        return sendCodeButton;
    }

    public interface BindPhoneListener {
        void onSendCode(String phone);
        void onBind(String phone, String code);
    }
}
