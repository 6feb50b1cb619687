/*
 * Looks up the fourteen views that WalletWithdrawAct declares with @Bind and assigns each one to
 * its field, then sets all fourteen to null in unbind. bind must run before the activity touches
 * any of these fields. Each Finder call carries the quoted field description, which ButterKnife
 * reports when a view is missing or cannot be cast to the field's type.
 */
package com.syvevan.act.self.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syvevan.widget.LoadingView;
import com.iShangGang.iShangGang.R;

public class WalletWithdrawAct$$ViewBinder<T extends WalletWithdrawAct> implements ButterKnife.ViewBinder<T> {

    /**
     * Every lookup is required, so the inflated layout must contain all fourteen ids. castView
     * converts each found view to the field's declared type, for example wallet_withdraw_amount_ed
     * into the EditText mAmountEd and wallet_withdraw_loading into the LoadingView mLoadingView.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.wallet_withdraw_go_card, "field 'mGoCardList'");
        target.mGoCardList = finder.castView(view, R.id.wallet_withdraw_go_card, "field 'mGoCardList'");
        view = finder.findRequiredView(source, R.id.wallet_withdraw_submit, "field 'mSubmit'");
        target.mSubmit = finder.castView(view, R.id.wallet_withdraw_submit, "field 'mSubmit'");
        view = finder.findRequiredView(source, R.id.add_bank_card_hint, "field 'mAddBankCardHintTv'");
        target.mAddBankCardHintTv = finder.castView(view, R.id.add_bank_card_hint, "field 'mAddBankCardHintTv'");
        view = finder.findRequiredView(source, R.id.wallet_withdraw_card_layout, "field 'mWalletWithdrawCardLayout'");
        target.mWalletWithdrawCardLayout = finder.castView(view, R.id.wallet_withdraw_card_layout, "field 'mWalletWithdrawCardLayout'");
        view = finder.findRequiredView(source, R.id.wallet_withdraw_img, "field 'mBankImg'");
        target.mBankImg = finder.castView(view, R.id.wallet_withdraw_img, "field 'mBankImg'");
        view = finder.findRequiredView(source, R.id.wallet_withdraw_name, "field 'mBankCardName'");
        target.mBankCardName = finder.castView(view, R.id.wallet_withdraw_name, "field 'mBankCardName'");
        view = finder.findRequiredView(source, R.id.wallet_withdraw_info, "field 'mBankCardInfo'");
        target.mBankCardInfo = finder.castView(view, R.id.wallet_withdraw_info, "field 'mBankCardInfo'");
        view = finder.findRequiredView(source, R.id.wallet_withdraw_amount, "field 'mWithdrawAmount'");
        target.mWithdrawAmount = finder.castView(view, R.id.wallet_withdraw_amount, "field 'mWithdrawAmount'");
        view = finder.findRequiredView(source, R.id.wallet_withdraw_amount_ed, "field 'mAmountEd'");
        target.mAmountEd = finder.castView(view, R.id.wallet_withdraw_amount_ed, "field 'mAmountEd'");
        view = finder.findRequiredView(source, R.id.wallet_withdraw_loading, "field 'mLoadingView'");
        target.mLoadingView = finder.castView(view, R.id.wallet_withdraw_loading, "field 'mLoadingView'");
        // This TextView receives the minimum-amount hint that the activity builds as a spannable
        // in initData.
        view = finder.findRequiredView(source, R.id.wallet_withdraw_min_amount_hint, "field 'mWithdrawHintAmount'");
        target.mWithdrawHintAmount = finder.castView(view, R.id.wallet_withdraw_min_amount_hint, "field 'mWithdrawHintAmount'");
        // The tab group and its buttons use the shared ids lr_title_rg, right_rb and left_rb. The
        // activity's tab handler matches right_rb for the asg balance and left_rb for the zmc
        // balance, so these bindings must stay on the same ids.
        view = finder.findRequiredView(source, R.id.lr_title_rg, "field 'mTabRg'");
        target.mTabRg = finder.castView(view, R.id.lr_title_rg, "field 'mTabRg'");
        view = finder.findRequiredView(source, R.id.right_rb, "field 'mRightRb'");
        target.mRightRb = finder.castView(view, R.id.right_rb, "field 'mRightRb'");
        view = finder.findRequiredView(source, R.id.left_rb, "field 'mLeftRb'");
        target.mLeftRb = finder.castView(view, R.id.left_rb, "field 'mLeftRb'");
    }

    /**
     * Only the bound views are cleared here. The activity's PromptDialog field is not a bound
     * view, so it is left as it is.
     */
    @Override public void unbind(T target) {
        target.mGoCardList = null;
        target.mSubmit = null;
        target.mAddBankCardHintTv = null;
        target.mWalletWithdrawCardLayout = null;
        target.mBankImg = null;
        target.mBankCardName = null;
        target.mBankCardInfo = null;
        target.mWithdrawAmount = null;
        target.mAmountEd = null;
        target.mLoadingView = null;
        target.mWithdrawHintAmount = null;
        target.mTabRg = null;
        target.mRightRb = null;
        target.mLeftRb = null;
    }
}
