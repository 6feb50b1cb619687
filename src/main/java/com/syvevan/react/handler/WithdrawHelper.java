/*
 * Decides where a withdraw request from JavaScript leads, based on the stored user's ID-card check
 * status. Status "1" opens the withdraw screen, and "2" reports failure with a toast. "-1" offers
 * a dialog that leads to ID-card OCR. Every other value, null included, opens the verification
 * screen.
 */
package com.syvevan.react.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.syvevan.act.self.info.IdCardOCRAct;
import com.syvevan.act.self.info.InfoAuthAct;
import com.syvevan.act.self.wallet.WalletWithdrawAct;
import com.syvevan.dialog.CommonAlertDialog;
import com.syvevan.manager.UserManager;
import com.syvevan.model.User;
import com.syvevan.util.ToastUtils;
import com.facebook.react.bridge.Callback;
import com.iShangGang.iShangGang.R;

public class WithdrawHelper {
    public static Callback successCallback;
    public static Callback failCallback;

    public static void checkWithdraw(final Activity activity, Callback successBlock, Callback errorBlock) {
        // Both callbacks are static and replaced by each call, so they always belong to the latest
        // request.
        successCallback = successBlock;
        failCallback = errorBlock;
        // Only the status "2" branch and a null activity call failCallback; the other branches
        // invoke neither callback.
        if (activity != null) {
            User user = UserManager.getInstance().getUser();
            // TextUtils.equals accepts a null checkIdcard, which falls through to the last branch.
            if (TextUtils.equals(user.checkIdcard, "1")) {
                            /* 跳转提现界面*/
                Intent intent = new Intent(activity, WalletWithdrawAct.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isAsgWithdraw", false);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.start_in_from_right, R.anim.start_out_from_left);
            } else if (TextUtils.equals(user.checkIdcard, "2")) {
                /* 认证中*/
                failCallback.invoke();
                ToastUtils.showToastRes(activity, R.string.my_wallet_auth_ing_hint, true);
            } else if (TextUtils.equals(user.checkIdcard, "-1")) {
                /* 无法提现信息*/
                CommonAlertDialog commonAlertDialog = new CommonAlertDialog(activity);
                // The cancel listener does nothing; only the confirm button starts IdCardOCRAct.
                commonAlertDialog.create()
                        .setContent(R.string.my_wallet_auth_hint)
                        .setLeftButton(R.string.cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        })
                        .setRightButton(R.string.ok, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                            /*跳转到自助认证界面*/
                                Intent intent = new Intent(activity, IdCardOCRAct.class);
                                activity.startActivity(intent);
                                activity.overridePendingTransition(R.anim.start_in_from_right, R.anim.start_out_from_left);
                            }
                        }).show();
            } else {
                /* 入口 进入认证*/
                Intent intent = new Intent(activity, InfoAuthAct.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.start_in_from_right, R.anim.start_out_from_left);
            }
        } else {
            // A null activity still reports failure to JavaScript before logging.
            failCallback.invoke();
            Log.e("ReactEventModule", "activity is null");
        }
    }
}
