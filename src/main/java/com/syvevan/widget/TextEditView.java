/*
 * Builds its two children in code: a wrap-content label and a borderless single-line EditText with
 * weight 1. Their texts are filled from the leftText and editHint attributes. The getter and
 * setters go straight to the EditText, so callers can treat the whole row as one text field.
 */
package com.syvevan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iShangGang.iShangGang.R;

/**
 * A label on the left and a one-line input filling the rest of the row.
 */
public class TextEditView extends LinearLayout {
    private TextView labelView;
    private EditText editText;

    public TextEditView(Context context) {
        this(context, null);
    }

    public TextEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        labelView = new TextView(context);
        editText = new EditText(context);
        editText.setSingleLine();
        editText.setBackgroundDrawable(null);
        editText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        addView(labelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Zero width with weight 1 gives the field all the space the label leaves, and its right
        // gravity puts typed text at the far end of the row.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // From the one-argument constructor the AttributeSet is null, so neither attribute is set
        // and the label and hint start empty.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TextEditView);
        labelView.setText(array.getText(R.styleable.TextEditView_leftText));
        editText.setHint(array.getText(R.styleable.TextEditView_editHint));
        // The array must not be read after it is recycled, so this comes after both reads.
        array.recycle();
    }

    public String getEditText() {
        return editText.getText().toString();
    }

    public void setEditText(String text) {
        editText.setText(text);
    }

    public void setInputType(int type) {
        editText.setInputType(type);
    }
}
