/*
 * Builds and shows BottomBtnItemDialog from string resource ids.
 */
package com.syvevan.util;

import android.app.Activity;

import com.syvevan.callback.ItemCallback;
import com.syvevan.dialog.BottomBtnItemDialog;

public class DialogUtil {

    /**
     * A bottom sheet with one button a label and a cancel button; a title, when given, is the
     * first row. The callback gets the position the dialog reports.
     */
    public static void showBottomItemsDialog(Activity activity, int[] labels, ItemCallback callback, String title) {
        BottomBtnItemDialog dialog = new BottomBtnItemDialog(activity).build();
        for (int label : labels) {
            // Each label id is resolved to text in array order, and the same callback and title go
            // with every item.
            dialog.addItem(activity.getString(label), BottomBtnItemDialog.SheetItemColor.Default, callback, title);
        }
        dialog.setCancelable(true);
        dialog.show();
    }
}
