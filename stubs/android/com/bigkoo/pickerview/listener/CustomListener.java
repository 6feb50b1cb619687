/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry here serves: called
 * with the view inflated from the custom layout so the caller can wire its own buttons.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
