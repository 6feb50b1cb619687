/*
 * Wires views to pickers and to a password toggle through RxBinding. Click streams pass through
 * throttleFirst with a one-second window, so only the first tap in each second opens a picker and
 * rapid taps cannot stack dialogs. Each picker call carries a request code that reaches the shared
 * DataCallback: the caller's code for dates, 4 for year and month, 5 for options and 6 for cities.
 */
package com.syvevan.util;

import android.app.Activity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.syvevan.callback.DataCallback;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.widget.ImageTextLRView;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxCompoundButton;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * view绑定
 */

public class ViewBindings {
    /**
     * 绑定点击事件
     *
     * @param requestCode 不同类型选择弹窗，见{@link PickerUtils}
     */
    public static void bindDatePicker(final Activity activity, TextView textView, final DataCallback callback, final int requestCode) {
        // PickerUtils is called anew for every click that passes the throttle.
        RxView.clicks(textView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new SimpleSubscriber<Void>() {

                    @Override
                    public void success(Void entity) {
                        // requestCode is passed through unchanged; the callback tells the fields
                        // apart by it.
                        PickerUtils.createYearMonthDayPicker(activity, callback, requestCode);
                    }

                    // Completion and errors need no handling here, since the binding only reacts
                    // to clicks.
                    @Override
                    public void complete(boolean error) {
                    }
                });
    }

    /**
     * 绑定上传图片点击事件
     */
    public static void bindYearMonthPicker(final Activity activity, ImageTextLRView textView, final DataCallback callback) {
        RxView.clicks(textView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new SimpleSubscriber<Void>() {

                    @Override
                    public void success(Void entity) {
                        // The literal 4 is passed as the request code, where bindDatePicker takes
                        // it from the caller.
                        PickerUtils.createYearMonthPicker(activity, callback, 4);
                    }

                    @Override
                    public void complete(boolean error) {
                    }
                });
    }

    /**
     * @param textView 按钮
     */
    public static void bindOptionsPicker(final Activity activity, ImageTextLRView textView, final List<String> strings, final DataCallback callback) {
        RxView.clicks(textView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new SimpleSubscriber<Void>() {

                    @Override
                    public void success(Void entity) {
                        // The same strings list object is passed on every click, so changes the
                        // caller makes to it show up in later pickers.
                        PickerUtils.createOptionsPicker(activity, callback, strings, 5);
                    }

                    @Override
                    public void complete(boolean error) {
                    }
                });
    }

    /**
     * 绑定密码显示切换
     *
     * @param checkBox  显示密码开关
     * @param editText  密码输入框
     */
    public static void bindPasswordToggle(CheckBox checkBox, final EditText editText) {
        // checkedChanges emits the box's current state on subscribe, so the masking of the field
        // matches the box from the moment it is bound.
        RxCompoundButton.checkedChanges(checkBox)
                .subscribe(new SimpleSubscriber<Boolean>() {
                    @Override
                    public void success(Boolean entity) {
                        // Checked shows the password as plain text; unchecked masks it again.
                        if (entity) {
                            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        } else {
                            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        }
                        // Moves the cursor to the end after the method changes, so typing
                        // continues after the last character.
                        editText.setSelection(editText.length());
                    }

                    @Override
                    public void complete(boolean error) {
                    }
                });
    }

    /**
     * 绑定上传图片点击事件
     */
    public static void bindCityPicker(final Activity activity, ImageTextLRView textView, final DataCallback callback) {
        RxView.clicks(textView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new SimpleSubscriber<Void>() {

                    @Override
                    public void success(Void entity) {
                        // The literal 6 is passed as the request code.
                        PickerUtils.createCityPicker(activity, callback, 6);
                    }

                    @Override
                    public void complete(boolean error) {
                    }
                });
    }
}
