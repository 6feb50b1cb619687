/*
 * Builds a bottom action sheet of tappable text rows with an optional grey title row and a cancel
 * button. Callers chain addItem, then build, which inflates the layout and creates the Dialog
 * pinned to the bottom edge, then show, which turns the collected SheetItems into TextViews on the
 * first showing only. build must precede setCancelable, show and dismiss, since they use the
 * Dialog it creates. Tapping a row calls its ItemCallback with the row's 1-based position and
 * dismisses the sheet.
 */
package com.syvevan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvevan.callback.ItemCallback;
import com.iShangGang.iShangGang.R;

import java.util.ArrayList;
import java.util.List;

public class BottomBtnItemDialog {
    private Context context;
    private Dialog dialog;
    private TextView titleView;
    private LinearLayout contentLayout;
    private TextView cancelView;
    private List<SheetItem> items;
    private Display display;
    private ScrollView scrollView;
    private boolean hasTitle;
    private String title;
    private boolean bottomStyle = false;

    public BottomBtnItemDialog(Context context) {
        this.context = context;
        display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    /**
     * Each call overwrites hasTitle, so the title argument of the last addItem decides whether a
     * title row appears; a null or empty title there turns it off but leaves the earlier text
     * stored.
     */
    public BottomBtnItemDialog addItem(String strItem, SheetItemColor color, ItemCallback listener, String title) {
        if (items == null) {
            items = new ArrayList<>();
        }
        if (title == null || title.isEmpty()) {
            hasTitle = false;
        } else {
            this.title = title;
            hasTitle = true;
        }
        items.add(new SheetItem(strItem, color, listener));
        return this;
    }

    private void addItemViews() {
        if (items == null || items.size() <= 0) {
            return;
        }

        //Add Dialog Title
        if (hasTitle) {
            // The title is inserted at index 0 of the same list, so row positions shift by one and
            // the first real item is reported as position 2.
            SheetItem titleItem = new SheetItem(this.title, null, null);
            items.add(0, titleItem);
        }

        int size = items.size();

        // 菜单项过多时限制高度
        if (size >= 7) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
            params.height = display.getHeight() / 2;
            scrollView.setLayoutParams(params);
        }

        // i runs from 1 to size, so it doubles as the reported position and as the
        // top/middle/bottom test below.
        for (int i = 1; i <= size; i++) {
            SheetItem item = items.get(i - 1);
            SheetItemColor color = item.color;
            final ItemCallback listener = item.listener;

            TextView textView = new TextView(context);
            textView.setText(item.text);
            textView.setTextSize(16);
            textView.setGravity(Gravity.CENTER);

            // 背景图片
            if (size == 1) {
                if (bottomStyle) {
                    textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
                } else {
                    textView.setBackgroundResource(R.drawable.actionsheet_single_selector);
                }
            } else {
                if (bottomStyle) {
                    if (i >= 1 && i < size) {
                        textView.setBackgroundResource(R.drawable.actionsheet_middle_selector);
                    } else {
                        textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
                    }
                } else {
                    if (i == 1) {
                        textView.setBackgroundResource(R.drawable.actionsheet_top_selector);
                    } else if (i < size) {
                        textView.setBackgroundResource(R.drawable.actionsheet_middle_selector);
                    } else {
                        textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
                    }
                }
            }

            // 字体颜色
            if (color == null) {
                textView.setTextColor(context.getResources().getColor(R.color.black));
            } else {
                textView.setTextColor(Color.parseColor(color.getColorValue()));
            }

            // 高度
            float scale = context.getResources().getDisplayMetrics().density;
            // Converts 45 dp to pixels with rounding; at density 2.0 this is 45*2+0.5 = 90.5,
            // truncated to 90 px.
            int height = (int) (45 * scale + 0.5f);
            textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));

            textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));

            // 点击事件
            if (hasTitle && i == 1) {
                textView.setText(item.text);
                textView.setTextColor(context.getResources().getColor(R.color.text_gray));
            } else {
                final int position = i;
                textView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The callback runs before the sheet is dismissed.
                        listener.onItemSelected(position);
                        dialog.dismiss();
                    }
                });
            }

            contentLayout.addView(textView);
        }

    }

    public BottomBtnItemDialog build() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_actionsheet, null);
        view.setMinimumWidth(display.getWidth());

        scrollView = (ScrollView) view.findViewById(R.id.sLayout_content);
        contentLayout = (LinearLayout) view.findViewById(R.id.lLayout_content);
        titleView = (TextView) view.findViewById(R.id.txt_title);

        cancelView = (TextView) view.findViewById(R.id.txt_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Bottom-left gravity with zero offsets, plus a minimum width equal to the display width,
        // keeps the sheet flush with the bottom edge.
        dialog = new Dialog(context, R.style.action_sheet_dialog_style);
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        return this;
    }

    public BottomBtnItemDialog setCancelable(boolean isCancel) {
        dialog.setCanceledOnTouchOutside(isCancel);
        return this;
    }

    public void show() {
        // Views are added only while the content layout is empty, so showing again neither
        // duplicates rows nor inserts the title twice.
        if (contentLayout.getChildCount() == 0) {
            addItemViews();
        }
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public enum SheetItemColor {
        Default("#ff4f6995"),
        Red("#FD4A2E");

        private String colorValue;

        SheetItemColor(String colorValue) {
            this.colorValue = colorValue;
        }

        public String getColorValue() {
            return colorValue;
        }
    }

    public class SheetItem {
        String text;
        SheetItemColor color;
        ItemCallback listener;

        public SheetItem(String text, SheetItemColor color, ItemCallback listener) {
            this.text = text;
            this.listener = listener;
            this.color = color;
        }
    }

}
