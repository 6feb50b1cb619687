/*
 * Lets the user withdraw from one of two balances, asg on the right tab or zmc on the left, to a
 * bank card. initData picks the starting tab from the "isAsgWithdraw" extra and asks the presenter
 * for the bank cards and the user. showBankCards keeps the first card and the response code, and
 * showWithdrawUser keeps both balances. submit checks the pay-password flag, the minimum of 50 and
 * the selected balance, then opens CheckPayPwdAct with request code 2. When that screen returns
 * RESULT_OK, onActivityResult sends the withdrawal, and onWithdrawn opens the success screen and
 * finishes with result 50.
 */
package com.syvevan.act.self.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxRadioGroup;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.syvevan.act.BaseAct;
import com.syvevan.act.self.CheckPayPwdAct;
import com.syvevan.act.self.InputVerifyCodeAct;
import com.syvevan.dialog.CommonAlertDialog;
import com.syvevan.dialog.PromptDialog;
import com.syvevan.image.ImageLoaderFactory;
import com.syvevan.manager.UserManager;
import com.syvevan.model.BankCard;
import com.syvevan.model.BankCardList;
import com.syvevan.model.HttpResult;
import com.syvevan.model.ImageInfo;
import com.syvevan.model.User;
import com.syvevan.model.Withdraw;
import com.syvevan.presenter.wallet.WithdrawPresenter;
import com.syvevan.react.handler.WithdrawHelper;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.util.LayoutUtils;
import com.syvevan.util.StringUtil;
import com.syvevan.util.ToastUtils;
import com.syvevan.view.job.wallet.WithdrawView;
import com.syvevan.widget.LoadingView;
import com.iShangGang.iShangGang.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class WalletWithdrawAct extends BaseAct<WithdrawPresenter> implements WithdrawView{

    @Bind(R.id.wallet_withdraw_go_card)
    RelativeLayout mGoCardList;

    @Bind(R.id.wallet_withdraw_submit)
    Button mSubmit;

    @Bind(R.id.add_bank_card_hint)
    TextView mAddBankCardHintTv;

    @Bind(R.id.wallet_withdraw_card_layout)
    RelativeLayout mWalletWithdrawCardLayout;

    @Bind(R.id.wallet_withdraw_img)
    ImageView mBankImg;

    @Bind(R.id.wallet_withdraw_name)
    TextView mBankCardName;

    @Bind(R.id.wallet_withdraw_info)
    TextView mBankCardInfo;

    @Bind(R.id.wallet_withdraw_amount)
    TextView mWithdrawAmount;

    @Bind(R.id.wallet_withdraw_amount_ed)
    EditText mAmountEd;

    @Bind(R.id.wallet_withdraw_loading)
    LoadingView mLoadingView;

    @Bind(R.id.wallet_withdraw_min_amount_hint)
    TextView mWithdrawHintAmount;
    private PromptDialog dialog;

    @Bind(R.id.lr_title_rg)
    RadioGroup mTabRg;

    @Bind(R.id.right_rb)
    RadioButton mRightRb;

    @Bind(R.id.left_rb)
    RadioButton mLeftRb;

    private User user;
    /**
     * This stays null until showBankCards finds a card or the card list returns one. While it is
     * null, the submit button stays disabled and the add-card hint is shown.
     */
    private BankCard bankCard;
    /**
     * This is taken from the code of the bank-card response, not from user input, and is sent as
     * "code" in the withdrawal request.
     */
    private String verifyCode;
    /**
     * The selected tab's balance; 0 while that balance is null or empty.
     */
    private double availableAmount;
    /**
     * true selects the asg balance (right tab) and false the zmc balance (left tab). It decides
     * which balance is shown, which "system" value is sent, and whether WithdrawHelper's success
     * callback runs.
     */
    private boolean asgWithdraw = true;
    /**
     * Both balances come from the user answer and are null until showWithdrawUser runs. A tab
     * switch before then shows the init_amount text with a limit of 0.
     */
    private String zmcBalance, asgBalance;

    @Override
    protected int getLayoutId() {
        return R.layout.wallet_withdraw;
    }

    /**
     * Only the first card of the list is used, and result.data with its rows must be non-null.
     * With no cards, a dialog offers to open the card list; its cancel button does nothing, so
     * bankCard stays null and submit stays disabled.
     */
    @Override
    public void showBankCards(HttpResult<BankCardList> result) {
        verifyCode = result.code;
        List<BankCard> cards = result.data.rows;
        mLoadingView.setVisibility(View.GONE);
        if (cards.size() > 0) {
            bankCard = cards.get(0);
            refreshCardView();
        } else {
            new CommonAlertDialog(this).create().setContent(R.string.wallet_withdraw_bank_content)
                    .setLeftButton(R.string.cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    }).setRightButton(R.string.wallet_withdraw_bank_add, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openBankCardList();
                }
            }).show();
        }
    }

    /**
     * Both balances are stored before one is shown, so a later tab switch can display the other
     * without a new request.
     */
    @Override
    public void showWithdrawUser(User result) {
        asgBalance = result.totalaccount;
        zmcBalance = result.zmcBalanceAmount;
        if (asgWithdraw) {
            showAvailableAmount(asgBalance);
        } else {
            showAvailableAmount(zmcBalance);
        }
    }

    /**
     * The static success callback is invoked only for zmc withdrawals, with the requested and the
     * withdrawn amount. The caller then receives result code 50 with an empty Intent.
     */
    @Override
    public void onWithdrawn(Withdraw withdraw) {
        if (!asgWithdraw && WithdrawHelper.successCallback != null) {
            WithdrawHelper.successCallback.invoke(withdraw.amount, withdraw.withdrawedAmount);
        }
        startAct(WalletWithdrawSuccessAct.class);
        mLoadingView.setVisibility(View.GONE);
        setResult(50, new Intent());
        finish();
        slideInFromRight();
    }

    @Override
    protected void initData() {
        initToolbar(R.string.self_go_wallet);
        mRightRb.setText(R.string.wallet_withdraw_isg);
        mLeftRb.setText(R.string.wallet_withdraw_zmc);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without any extras the asg default is kept. With a bundle that lacks the key,
            // getBoolean returns false and the zmc tab is chosen.
            asgWithdraw = bundle.getBoolean("isAsgWithdraw");
        }
        if (asgWithdraw) {
            mRightRb.setChecked(true);
        } else {
            mLeftRb.setChecked(true);
        }
        user = UserManager.getInstance().getUser();
        // The two requests answer separately through showBankCards and showWithdrawUser.
        presenter.loadBankCards();
        presenter.loadUser();
        mWithdrawHintAmount.setText(LayoutUtils.buildSpannable(this, getResources().getString(R.string.wallet_withdraw_min_amount_hint),
                getResources().getString(R.string.wallet_withdraw_min_amount), getResources().getString(R.string.rbm),
                R.style.text_actionbar_style));
        // The two loads are asynchronous and only showBankCards hides this loading view.
        mLoadingView.setVisibility(View.VISIBLE);
        dialog = new PromptDialog(this, R.style.alert_dialog_style);
        dialog.setTitle(R.string.wallet_withdraw_dialog_title);
        dialog.setContent(R.string.wallet_withdraw_dialog_content);
        dialog.setSubmitText(R.string.wallet_withdraw_dialog_submit);
    }

    @Override
    protected void initListener() {
        // throttleFirst drops further clicks within one second of the first, so a double tap opens
        // the card list only once.
        RxView.clicks(mGoCardList).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Void>() {
            @Override
            public void complete(boolean error) {

            }

            @Override
            public void success(Void args) {
                openBankCardList();
            }
        });

        RxTextView.textChanges(mAmountEd).subscribe(new SimpleSubscriber<CharSequence>() {
            @Override
            public void complete(boolean error) {

            }

            @Override
            public void success(CharSequence text) {
                // Submit is enabled only when the field has text and a card is selected.
                // refreshCardView applies the same rule when the card changes.
                if (!TextUtils.isEmpty(text.toString()) && bankCard != null) {
                    LayoutUtils.setButtonEnabled(mSubmit, true);
                } else {
                    LayoutUtils.setButtonEnabled(mSubmit, false);
                }
            }
        });

        // On an empty field "." becomes "0." and a leading "0" is dropped. Once the field holds
        // two decimals, e.g. "12.34" where ".34" has length 3, further input after the dot is
        // rejected; digits before the dot can still be edited.
        InputFilter lengthfilter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                if (dest.toString().length() == 0) {//第一个输入"."时转换为"0.",不允许以0开头
                    if (source.equals(".")) {
                        return "0.";
                    }
                    if (source.equals("0")) {
                        return "";
                    }

                }
                //小数点后最多两位
                if (dest.toString().contains(".")) {
                    int i = dest.toString().indexOf(".");
                    String sst = dest.toString().substring(i);
                    // i is the index of the dot, so sst includes the dot. The dstart > i test
                    // limits the rejection to inserts after the dot: for "12.34", typing at
                    // position 5 is dropped, while typing at position 1 is kept.
                    if (sst.length() == 3 && dstart > i) {
                        return "";
                    }
                }
                // Returning null keeps the typed source unchanged, while returning "" discards it.
                return null;
            }
        };

        // setFilters replaces any filters the EditText already had, such as one set by a maxLength
        // attribute.
        mAmountEd.setFilters(new InputFilter[] { lengthfilter });

        RxView.clicks(mSubmit).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Void>() {
            @Override
            public void complete(boolean error) {

            }

            @Override
            public void success(Void args) {
                submit();
            }
        });
        // The button starts disabled; the text watcher and refreshCardView enable it later.
        LayoutUtils.setButtonEnabled(mSubmit, false);

        // checkedChanges emits the currently checked id when subscribed, so onTabChanged also runs
        // for whichever tab is checked at that moment.
        RxRadioGroup.checkedChanges(mTabRg).subscribe(new SimpleSubscriber<Integer>() {
            @Override
            public void complete(boolean error) {

            }

            @Override
            public void success(Integer checkedId) {
                onTabChanged(checkedId);
            }
        });
    }

    @Override
    protected void initPresenter() {
        presenter = new WithdrawPresenter(this, this);
    }

    @Override
    public void finish() {
        super.finish();
        finishSlideOutRight();
    }

    /**
     * Ids other than the two tab buttons match no case and change nothing.
     */
    private void onTabChanged(Integer id) {
        switch (id) {
            case R.id.left_rb:
                asgWithdraw = false;
                showAvailableAmount(zmcBalance);
                break;
            case R.id.right_rb:
                asgWithdraw = true;
                showAvailableAmount(asgBalance);
                break;

        }
    }

    /**
     * A missing balance shows the init_amount text and counts as 0. A non-numeric balance makes
     * Double.valueOf throw.
     */
    private void showAvailableAmount(String balance) {
        String available = getResources().getString(R.string.init_amount);
        // This is reset first so that the previous tab's balance never remains as the limit when
        // the new balance is missing. For example, "120.5" is shown as is and sets the limit to
        // 120.5.
        availableAmount = 0;
        if (balance != null && !balance.isEmpty()) {
            available = balance;
            availableAmount = Double.valueOf(balance);
        }
        mWithdrawAmount.setText(LayoutUtils.buildSpannable(this, getResources().getString(R.string.wallet_withdraw_available_amount_txt),
                available, getResources().getString(R.string.rbm), R.style.text_actionbar_style));
    }

    /**
     * The checks run in this order. A user without a pay password is sent to enter a verify code
     * whatever the amount. Otherwise, with 80 available, 40 fails the minimum of 50, 100 exceeds
     * the balance, and 60 opens the pay-password check.
     */
    private void submit() {
        if (!user.isPayPassword) {
            openVerifyCode();
        } else if (getAmount() < 50) {
            ToastUtils.showToastRes(this, R.string.wallet_withdraw_min_amount_txt_hint, true);
        } else if (getAmount() > availableAmount) {
            ToastUtils.showToastRes(this, R.string.wallet_withdraw_amount_hint, true);
        } else {
            openPayPasswordCheck();
        }
    }

    private void openVerifyCode() {
        startAct(InputVerifyCodeAct.class);
        slideInFromRight();
    }

    private void openPayPasswordCheck() {
        Intent intent = new Intent(this, CheckPayPwdAct.class);
        // The amount goes to CheckPayPwdAct as a String from the parsed double, so a typed "60" is
        // sent as "60.0".
        intent.putExtra("amount", String.valueOf(getAmount()));
        // Request code 2 routes the answer to the withdrawal branch of onActivityResult.
        startActivityForResult(intent, 2);
        animateAlpha();
    }

    private double getAmount() {
        // The field is parsed again on every call, so each caller gets the value the field holds
        // at that moment. Text that does not parse as a double makes Double.valueOf throw.
        return Double.valueOf(mAmountEd.getText().toString().trim());
    }

    private void openBankCardList() {
        Intent intent = new Intent(this, BankCardListAct.class);
        Bundle bundle = new Bundle();
        // The isForResult flag is passed to BankCardListAct, and request code 1 routes its answer
        // to the card branch of onActivityResult.
        bundle.putBoolean("isForResult", true);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
        slideInFromRight();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code leaves the card and the withdrawal untouched.
        if (resultCode == Activity.RESULT_OK) {
            //1: 选择银行卡返回
            if (requestCode == 1) {
                // The chosen card is read from the "bankCard" extra, so data must be non-null for
                // this request.
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    bankCard = (BankCard) bundle.getSerializable("bankCard");
                    refreshCardView();
                }
            }

            //2: 支付密码校验通过,提交提现
            if (requestCode == 2) {
                // The request carries the amount as a Double, the card id, the code saved in
                // showBankCards, and "asg" or "zmc" for the selected tab.
                Map<String, Object> query = new HashMap<>();
                query.put("amount", getAmount());
                query.put("bankCardId", bankCard.id);
                query.put("code", verifyCode);
                if (asgWithdraw) {
                    query.put("system",  "asg");
                } else {
                    query.put("system",  "zmc");
                }
                presenter.withdraw(query);
                // On success, onWithdrawn hides the loading view again.
                mLoadingView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the card's bank name, the card tail with a type label and the logo, or the add-card
     * hint when there is no card. It also recomputes the submit state from the amount field.
     */
    private void refreshCardView() {
        if (bankCard != null) {
            if (mAmountEd.getText().toString().trim().isEmpty()) {
                LayoutUtils.setButtonEnabled(mSubmit, false);
            } else {
                LayoutUtils.setButtonEnabled(mSubmit, true);
            }
            mAddBankCardHintTv.setVisibility(View.GONE);
            mWalletWithdrawCardLayout.setVisibility(View.VISIBLE);
            mBankCardName.setText(bankCard.bankName);
            // Any cardType other than "credit" is labelled as savings.
            if (TextUtils.equals(bankCard.cardType, "credit")) {
                mBankCardInfo.setText(getResources().getString(R.string.bank_card_end_str) + getCardTail() + getResources().getString(R.string.bank_card_credit));
            } else {
                mBankCardInfo.setText(getResources().getString(R.string.bank_card_end_str) + getCardTail() + getResources().getString(R.string.bank_card_savings));
            }
            ImageInfo imageInfo = new ImageInfo(StringUtil.nullToEmpty(bankCard.bankLogo), mBankImg, this);
            ImageLoaderFactory.createImageLoader().loadListImage(imageInfo);
        } else {
            LayoutUtils.setButtonEnabled(mSubmit, false);
            mAddBankCardHintTv.setVisibility(View.VISIBLE);
            mWalletWithdrawCardLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the last three characters, so "12345" gives "345". A number of three or fewer
     * characters is returned whole, and a null or empty number gives "".
     */
    private String getCardTail() {
        String tail = "";
        if (bankCard.cardNum != null && !bankCard.cardNum.isEmpty()) {
            if (bankCard.cardNum.length() > 3) {
                tail = bankCard.cardNum.substring(bankCard.cardNum.length() - 3, bankCard.cardNum.length());
            } else {
                tail = bankCard.cardNum;
            }
        }
        return tail;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static WithdrawHelper callbacks are cleared so they are no longer held or invoked
        // once this screen is destroyed.
        WithdrawHelper.failCallback = null;
        WithdrawHelper.successCallback = null;
    }
}
