/*
 * EditText that groups a card number into blocks of four as the user types. On every change it
 * strips the spaces, puts them back in, rewrites the text and moves the cursor to the end.
 */
package com.syvevan.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class BankEditView extends EditText {
    private boolean ignoreChange; // 是否要忽略输入

    public BankEditView(Context context) {
        super(context);
        addTextWatcher();
    }

    public BankEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextWatcher();
    }

    public BankEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addTextWatcher();
    }

    private void addTextWatcher() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText inside formatBankNumber fires this callback again. The flag makes that
                // one nested pass skip formatting, which prevents endless recursion.
                if (ignoreChange) {
                    ignoreChange = false;
                } else {
                    formatBankNumber();
                }
            }
        });
    }

    /**
     * 格式化银行卡号
     */
    private void formatBankNumber() {
        String content = getText().toString().replaceAll(" ", "");
        char[] chars = content.toCharArray();
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < chars.length; i++) {
            // A space follows positions 3, 7, 11, 15 and 19, unless that character is the last
            // one. For example, "12345678" becomes "1234 5678", and digits past the twentieth stay
            // ungrouped.
            if ((i == 3 || i == 7 || i == 11 || i == 15 || i == 19) && i != chars.length - 1) {
                buffer.append(chars[i]).append(" ");
            } else {
                buffer.append(chars[i]);
            }
        }
        int selection = buffer.length();
        ignoreChange = true;
        setText(buffer.toString());
        // The cursor always lands at the end, even after an edit in the middle.
        setSelection(selection);
    }
}
