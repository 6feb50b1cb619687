/*
 * An EditText limited to numeric password input of at most six characters. A TextWatcher checks
 * the length after every change and hands the whole text to the registered listener when it
 * reaches exactly six. clear and requestInput only reset the text and take focus.
 */
package com.syvevan.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Six-digit pay password input; the listener gets the password once the sixth digit is typed.
 */
public class PayPwdView extends EditText {
    private static final int LENGTH = 6;
    private OnPayPwdListener payPwdListener;

    public PayPwdView(Context context) {
        this(context, null);
    }

    public PayPwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The length filter caps input at LENGTH, so reaching exactly six in the watcher is the
        // only way the listener fires, and longer pasted text is cut to six.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setSingleLine();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs on every change that leaves six characters, so deleting a digit and
                // retyping it calls the listener again. With no listener set, nothing happens.
                if (s.length() == LENGTH && payPwdListener != null) {
                    payPwdListener.onInputFinished(s.toString());
                }
            }
        });
    }

    public void setOnPayPwdListener(OnPayPwdListener listener) {
        this.payPwdListener = listener;
    }

    public void clear() {
        // Emptying the text runs the watcher too, but length 0 never reaches the listener.
        setText("");
    }

    public void requestInput() {
        requestFocus();
    }

    public interface OnPayPwdListener {
        void onInputFinished(String pwd);
    }
}
