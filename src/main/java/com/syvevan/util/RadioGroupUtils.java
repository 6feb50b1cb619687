/*
 * Fills a RadioGroup with count square buttons, each size pixels wide and spaced size apart, with
 * the first one checked.
 */
package com.syvevan.util;

import android.content.Context;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.iShangGang.iShangGang.R;

public class RadioGroupUtils {
    public static void setupRadioButtons(Context mContext, RadioGroup group, int size, int count) {
        // Clears the group first, so repeated calls replace the buttons rather than append. A
        // count of 0 leaves it empty.
        group.removeAllViews();
        for (int i = 0; i < count; i++) {
            RadioButton radioButton = new RadioButton(mContext);
            // Without the default button drawable, the background drawable is the only visual.
            radioButton.setButtonDrawable(null);
            radioButton.setBackgroundResource(R.drawable.selector_home_radio);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(size, size);
            params.rightMargin = size;
            // The last button gets no right margin, so size 10 with count 3 spans 3×10 + 2×10 = 50
            // pixels.
            if (i == count - 1) {
                params.rightMargin = 0;
            }
            radioButton.setLayoutParams(params);
            group.addView(radioButton);
            if (i == 0) {
                radioButton.setChecked(true);
            }
        }
    }
}
