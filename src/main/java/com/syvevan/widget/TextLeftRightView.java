/*
 * Adds nothing of its own: both constructors go straight to TextLRView, so the TextLRView
 * attributes are read.
 */
package com.syvevan.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same label-and-value row as TextLRView, under the name some layouts use.
 */
public class TextLeftRightView extends TextLRView {

    public TextLeftRightView(Context context) {
        super(context);
    }

    public TextLeftRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
