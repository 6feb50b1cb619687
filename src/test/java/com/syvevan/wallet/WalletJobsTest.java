/*
 * End-to-end wallet tests against the test server, with the seeded user logged in before each
 * test. They drive the wallet screens: balances and records by source, paged income and withdrawal
 * tabs, bank cards chosen, deleted and added from an OCR'd photo, and the pay password set and
 * checked. They also cover withdrawals from the native screen and through the React Native bridge,
 * with their amount, card and token rules. click waits out RxView's throttle, setPayPassword runs
 * the check-code then password flow, and startWithdraw waits until the withdraw screen has loaded.
 * Most tests then read the server's state through serverUser or ApiService2 to prove the screens'
 * calls took effect.
 */
package com.syvevan.wallet;

import android.app.Activity;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.iShangGang.iShangGang.R;
import com.facebook.react.bridge.ReactApplicationContext;
import com.syvevan.AppTestBase;
import com.syvevan.act.react.CommonReactAct;
import com.syvevan.act.self.CheckPayPwdAct;
import com.syvevan.act.self.InputVerifyCodeAct;
import com.syvevan.act.self.SettingsPayPwdAct;
import com.syvevan.act.self.wallet.BankCardListAct;
import com.syvevan.act.self.wallet.MyWalletAct;
import com.syvevan.act.self.wallet.PayDetailAct;
import com.syvevan.act.self.wallet.WalletWithdrawAct;
import com.syvevan.act.self.wallet.WalletWithdrawSuccessAct;
import com.syvevan.act.self.wallet.WithdrawRuleAct;
import com.syvevan.api.ApiService2;
import com.syvevan.manager.UserManager;
import com.syvevan.model.BankCard;
import com.syvevan.model.User;
import com.syvevan.model.WalletDetail;
import com.syvevan.react.AsgRNTControlCenter;
import com.syvevan.self.AuthTest;
import com.syvevan.util.ApiClient;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet jobs from their screens: balances and records, bank cards, pay password, withdrawal. */
public class WalletJobsTest extends AppTestBase {

    /**
     * Six digits, matching the settings screen's "6位数字" rule.
     */
    static final String PAY_PWD = "135790";

    @Before
    public void loggedIn() {
        login();
    }

    /** A click, then a second for the throttled clicks of RxView (on the wall clock). */
    protected static void click(Activity a, int id) throws InterruptedException {
        AppTestBase.click(a, id);
        // 800 ms of wall-clock sleep lets the next click on a throttled button register.
        Thread.sleep(800);
    }

    /** The pay password set from its screens: the check code sent and validated, then the password twice. */
    String setPayPassword() throws Exception {
        InputVerifyCodeAct code = start(InputVerifyCodeAct.class);
        // The regex keeps only the masked mobile from the surrounding label text, proving the
        // middle four digits are hidden.
        assertEquals("138****0001", text(code, R.id.ic_mobile).replaceAll(".*?(138\\*{4}0001).*", "$1"));
        click(code, R.id.ic_get_code);
        // The server records the code only when the send request arrives, so the test waits for it
        // before typing.
        until(() -> server.smsCode(SEED_MOBILE) != null);
        type(code, R.id.ic_code, server.smsCode(SEED_MOBILE));
        click(code, R.id.ic_next);
        until(code::isFinishing);

        // The settings screen is opened from the intent the code screen started, so it gets that
        // screen's extras.
        SettingsPayPwdAct settings = open(SettingsPayPwdAct.class, nextStarted(code));
        type(settings, R.id.spp_pwd, PAY_PWD);
        // Typing twice is entry then confirmation; no submit is needed, the screen finishes once
        // both match and the save succeeds.
        type(settings, R.id.spp_pwd, PAY_PWD);
        until(settings::isFinishing);
        return PAY_PWD;
    }

    @Test
    public void myWalletShowsRecordsBySource() throws Exception {
        MyWalletAct wallet = start(MyWalletAct.class);
        // The seeded balance; the withdrawal rules below use it as the upper limit.
        assertEquals("520.00", text(wallet, R.id.my_wallet_amount));
        RecyclerView right = wallet.findViewById(R.id.my_wallet_right);
        // all sources: the reward and wise records merged
        until(() -> texts(right, R.id.wallet_right_name).size() == 4);
        assertEquals("[推荐好友入职, 完成新人任务, 11月分红, 10月分红]", texts(right, R.id.wallet_right_name).toString());
        assertEquals("￥100.00", texts(right, R.id.wallet_right_header_get).get(0));

        RecyclerView left = wallet.findViewById(R.id.my_wallet_left);
        texts(left, R.id.wallet_left_item);
        // Child 1 is salary, shown as one header per month.
        left.getChildAt(1).performClick(); // salary, grouped by month
        until(() -> texts(right, R.id.wallet_detail_item_header_time).size() == 1);
        assertEquals("2026-12-05   11月工资", texts(right, R.id.wallet_detail_item_header_time).get(0));
        left.getChildAt(2).performClick(); // wise
        until(() -> texts(right, R.id.wallet_right_name).size() == 2);
        assertEquals("[11月分红, 10月分红]", texts(right, R.id.wallet_right_name).toString());
        left.getChildAt(0).performClick(); // back to all: kept, not loaded again
        // Asserted without waiting: the cached "all" list is shown again at once.
        assertEquals(4, texts(right, R.id.wallet_right_name).size());
        assertEquals("￥100.00", texts(right, R.id.wallet_right_header_get).get(0));
        ((XRecyclerView) right).refresh(); // all again, answered while wise shows
        left.getChildAt(2).performClick();
        run(1000);
        // The "all" response that arrives while wise shows must not replace the wise list; "all"
        // keeps its own four rows.
        assertEquals("[11月分红, 10月分红]", texts(right, R.id.wallet_right_name).toString());
        left.getChildAt(0).performClick();
        assertEquals(4, texts(right, R.id.wallet_right_name).size());

        right.findViewById(R.id.wallet_right_header_rule).performClick();
        WithdrawRuleAct rule = open(WithdrawRuleAct.class, nextStarted(wallet));
        click(rule, R.id.withdraw_rule_konw);
        assertTrue(rule.isFinishing());

        click(wallet, R.id.my_wallet_detail);
        PayDetailAct detail = open(PayDetailAct.class, nextStarted(wallet));
        RecyclerView records = detail.findViewById(R.id.pay_recycler);
        until(() -> texts(records, View.NO_ID).contains("订单返利"));
        assertTrue(texts(records, View.NO_ID).contains("+12.80"));
        detail.findViewById(R.id.right_rb).performClick();
        until(() -> texts(records, View.NO_ID).contains("招商银行 8888"));
        assertFalse(texts(records, View.NO_ID).contains("订单返利"));
        // The withdrawals tab's sum shows the seeded 100.00.
        assertTrue(texts(detail.findViewById(R.id.pay_sum_amount), View.NO_ID).contains("100.00"));

        click(wallet, R.id.my_wallet_withdraw);
        Intent withdraw = nextStarted(wallet);
        assertEquals(WalletWithdrawAct.class.getName(), withdraw.getComponent().getClassName());
        // Opened from the wallet, the withdraw screen gets isAsgWithdraw true.
        assertTrue(withdraw.getBooleanExtra("isAsgWithdraw", false));

        // all sources again, first with no server, then with the session gone: the loading ends
        System.setProperty("api.baseUrl", "http://127.0.0.1:1/asg/");
        ((XRecyclerView) right).refresh();
        until(() -> !((XRecyclerView) right).isRefreshing());
        // Port 1 on localhost is unreachable, so the refresh fails with the network failure toast
        // and its spinner stops.
        assertEquals(wallet.getString(R.string.failure_http), ShadowToast.getTextOfLatestToast());
        System.setProperty("api.baseUrl", server.baseUrl());
        // With an unknown session id the refresh must still stop its spinner; no particular
        // message is asserted.
        UserManager.getInstance().getUser().sessionId = "gone";
        ((XRecyclerView) right).refresh();
        until(() -> !((XRecyclerView) right).isRefreshing());
    }

    @Test
    public void payDetailTabsKeepTheirOwnPagesAndAnswers() throws Exception {
        ApiService2 api = ApiClient.createService(ApiService2.class); // a second withdrawal
        // A second withdrawal of 20, using the status code and the seeded card 3, so the
        // withdrawals total 100 + 20 = 120.
        api.withdraw(params("code", api.getStatus().toBlocking().single().code, "amount", "20", "bankCardId", 3)).toBlocking().single();
        PayDetailAct detail = start(PayDetailAct.class);
        for (Field f : PayDetailAct.class.getDeclaredFields()) { // pages of one record
            // Every WalletDetail field gets a page size of 1, so each of the two withdrawals needs
            // its own page and load-more becomes observable.
            if (f.getType() == WalletDetail.class) ReflectionHelpers.<WalletDetail>getField(detail, f.getName()).pageSize = 1;
        }
        XRecyclerView records = detail.findViewById(R.id.pay_recycler);
        // Withdrawal rows are counted by their bank label.
        Callable<Integer> withdrawals = () -> Collections.frequency(texts(records, View.NO_ID), "招商银行 8888");
        detail.findViewById(R.id.right_rb).performClick();
        until(() -> withdrawals.call() == 1);
        records.checkLoadMore();
        until(() -> withdrawals.call() == 2);
        detail.findViewById(R.id.left_rb).performClick();
        // The income refresh is answered after the withdrawals tab is back, so its rows must not
        // leak into that tab.
        records.refresh(); // the income page, answered while the withdrawals show
        detail.findViewById(R.id.right_rb).performClick();
        run(1000);
        assertFalse(texts(records, View.NO_ID).contains("订单返利"));
        assertTrue(texts(detail.findViewById(R.id.pay_sum_amount), View.NO_ID).contains("120.00"));
        // Third page, with only two withdrawals in total: nothing is added.
        records.checkLoadMore(); // the third page of withdrawals: none
        run(1000);
        assertEquals(2, (int) withdrawals.call());
    }

    @Test
    public void bankCardsListDeleteAndChoose() throws Exception {
        // With isForResult the list acts as a chooser: tapping a card finishes with RESULT_OK and
        // the card in the "bankCard" extra.
        Intent forResult = new Intent().putExtra("isForResult", true);
        BankCardListAct chooser = start(BankCardListAct.class, forResult.setClass(
                RuntimeEnvironment.getApplication(), BankCardListAct.class));
        RecyclerView list = chooser.findViewById(R.id.bank_card_list_recycler);
        until(() -> texts(list, R.id.bank_card_number).contains("6225880000008888"));
        list.findViewById(R.id.bank_card_item_layout).performClick();
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertEquals(3, ((BankCard) shadowOf(chooser).getResultIntent().getSerializableExtra("bankCard")).id);

        BankCardListAct cards = start(BankCardListAct.class);
        RecyclerView all = cards.findViewById(R.id.bank_card_list_recycler);
        until(() -> texts(all, R.id.bank_card_name).contains("招商银行"));
        all.findViewById(R.id.bank_card_item_del).performClick();
        // Deleting asks for confirmation; the dialog's right button confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_right_btn).performClick();
        until(() -> cards.findViewById(R.id.list_empty).getVisibility() == View.VISIBLE);
        // The server holds no cards afterwards.
        assertEquals(0, ApiClient.createService(ApiService2.class).getBankCards().toBlocking().single().data.rows.size());
    }

    @Test
    public void bankCardAddedFromItsPhotoAndChosenForWithdrawal() throws Exception {
        // Deleting the seeded card first makes the withdraw screen open with the no-card dialog.
        ApiClient.createService(ApiService2.class).deleteBankCard(params("id", 3)).toBlocking().single();
        WalletWithdrawAct withdraw = startWithdraw(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_right_btn).performClick(); // 添加银行卡
        Intent chooser = nextStarted(withdraw);
        BankCardListAct cards = open(BankCardListAct.class, chooser);

        // A photo whose OCR finds no card fields is refused with the OCR failure toast.
        AuthTest.takeSide(cards, R.id.bank_card_add_btn, AuthTest.card("note", "no card words"));
        assertEquals(cards.getString(R.string.photo_ocr_fail), ShadowToast.getTextOfLatestToast());
        Thread.sleep(1000); // the button takes one tap a second
        AuthTest.takeSide(cards, R.id.bank_card_add_btn, AuthTest.card("bankCardNumber", "6222020000001234",
                "bankName", "工商银行", "bankCardType", "Debit"));
        RecyclerView list = cards.findViewById(R.id.bank_card_list_recycler);
        until(() -> texts(list, R.id.bank_card_number).contains("6222020000001234"));
        BankCard bound = ApiClient.createService(ApiService2.class).getBankCards().toBlocking().single().data.rows.get(0);
        // The card type "Debit" is stored as 1; the holder's name and mobile come from the
        // logged-in user.
        assertEquals("工商银行|1|张三|" + SEED_MOBILE,
                bound.bankName + "|" + bound.cardType + "|" + bound.userName + "|" + bound.mobile);

        list.findViewById(R.id.bank_card_item_layout).performClick();
        // Robolectric does not pass results between activities, so the chooser's result is
        // delivered to the withdraw screen by hand.
        shadowOf(withdraw).receiveResult(chooser, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        assertEquals("工商银行", text(withdraw, R.id.wallet_withdraw_name));
    }

    @Test
    public void payPasswordSetWithCheckCode() throws Exception {
        // The settings screen is started directly, with the server unreachable for the save.
        SettingsPayPwdAct failing = start(SettingsPayPwdAct.class);
        serverReachable(false);
        type(failing, R.id.spp_pwd, PAY_PWD);
        type(failing, R.id.spp_pwd, PAY_PWD);
        Thread.sleep(15500); // three retries, five seconds apart
        until(() -> "网络请求失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // The failed save leaves the screen open.
        assertFalse(failing.isFinishing());
        serverReachable(true);

        // The password flag starts false on the server; the full flow must set it both locally and
        // on the server.
        assertFalse(serverUser().isPayPassword);
        setPayPassword();
        assertTrue(UserManager.getInstance().getUser().isPayPassword);
        assertTrue(serverUser().isPayPassword);
    }

    @Test
    public void withdrawFromWallet() throws Exception {
        setPayPassword();
        WalletWithdrawAct withdraw = start(WalletWithdrawAct.class,
                new Intent(RuntimeEnvironment.getApplication(), WalletWithdrawAct.class)
                        .putExtra("isAsgWithdraw", true));
        // The default card is filled in once the withdraw screen has loaded.
        until(() -> "招商银行".equals(text(withdraw, R.id.wallet_withdraw_name)));
        type(withdraw, R.id.wallet_withdraw_amount_ed, "120");
        click(withdraw, R.id.wallet_withdraw_submit);
        Intent check = nextStarted(withdraw);
        ShadowFingerprintManager fingerprints = Shadow.extract(
                RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setHasEnrolledFingerprints(true);
        CheckPayPwdAct pwd = open(CheckPayPwdAct.class, check);
        // The amount arrives as a number, so "120" shows as "120.0".
        assertEquals("120.0", text(pwd, R.id.pp_pwd_amount));
        // a fingerprint, but no screen lock: fingerprints are not enabled, the pay password is asked
        assertEquals(View.VISIBLE, pwd.findViewById(R.id.pp_pwd_con).getVisibility());
        serverReachable(false);
        type(pwd, R.id.pp_pwd, PAY_PWD);
        Thread.sleep(6500); // three retries, two seconds apart
        // After the failed check the typed password is cleared.
        until(() -> text(pwd, R.id.pp_pwd).isEmpty());
        assertEquals("网络请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertFalse(pwd.isFinishing());

        serverReachable(true);
        type(pwd, R.id.pp_pwd, PAY_PWD);
        // A correct password finishes the check with RESULT_OK.
        until(pwd::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pwd).getResultCode());

        // Handing that result back completes the withdrawal: the screen finishes, the success
        // screen opens, and the balance drops from 520.00 by 120 to 400.00.
        shadowOf(withdraw).receiveResult(check, Activity.RESULT_OK, null);
        until(withdraw::isFinishing);
        assertEquals(WalletWithdrawSuccessAct.class.getName(), nextStarted(withdraw).getComponent().getClassName());
        assertEquals("400.00", serverUser().totalaccount);
    }

    static WalletWithdrawAct startWithdraw(boolean asg) throws Exception {
        WalletWithdrawAct withdraw = start(WalletWithdrawAct.class,
                new Intent(RuntimeEnvironment.getApplication(), WalletWithdrawAct.class).putExtra("isAsgWithdraw", asg));
        // The loading view goes GONE once the balance and card data have arrived; tests start
        // typing only after that.
        until(() -> withdraw.findViewById(R.id.wallet_withdraw_loading).getVisibility() == View.GONE);
        return withdraw;
    }

    @Test
    public void withdrawFromReactNative() throws Exception {
        // The bridge's success and failure callbacks append their arguments to these lists.
        List<Object[]> success = new ArrayList<>(), fail = new ArrayList<>();
        ReactApplicationContext react = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        AsgRNTControlCenter center = new AsgRNTControlCenter(react);
        Activity host = start(CommonReactAct.class, new Intent(RuntimeEnvironment.getApplication(),
                CommonReactAct.class).putExtra("componentName", "isg_chimamall"));
        // The host becomes the React context's current activity, so the bridge can start the
        // withdraw screen from it.
        react.setCurrentActivity(host);
        setPayPassword();
        User user = UserManager.getInstance().getUser();
        user.checkIdcard = "2"; // under review: refused with its reason
        center.invokeWithdraw(success::add, fail::add);
        // One refusal, with the review reason as a toast.
        assertEquals(1, fail.size());
        assertEquals("实名认证审核中，暂时无法提现", ShadowToast.getTextOfLatestToast());

        user.checkIdcard = "1";
        center.invokeWithdraw(success::add, fail::add);
        // With checkIdcard "1" the bridge starts the withdraw screen from the host.
        WalletWithdrawAct withdraw = open(WalletWithdrawAct.class, nextStarted(host));
        until(() -> withdraw.findViewById(R.id.wallet_withdraw_loading).getVisibility() == View.GONE);
        // Opened from React Native, the left tab, the zmc balance, is preselected.
        assertTrue(((RadioButton) withdraw.findViewById(R.id.left_rb)).isChecked()); // the zmc balance
        type(withdraw, R.id.wallet_withdraw_amount_ed, "60");
        click(withdraw, R.id.wallet_withdraw_submit);
        Intent check = nextStarted(withdraw);
        assertEquals(CheckPayPwdAct.class.getName(), check.getComponent().getClassName());
        shadowOf(withdraw).receiveResult(check, Activity.RESULT_OK, null);
        until(withdraw::isFinishing);
        // The success callback gets the remaining zmc balance, matching the server's 20.00 checked
        // below, followed by the withdrawn 60.00.
        assertEquals("[20.00, 60.00]", java.util.Arrays.toString(success.get(0)));
        // The failure count is still the one from the refused attempt.
        assertEquals(1, fail.size());
        assertEquals("20.00", serverUser().zmcBalanceAmount);
    }

    @Test
    public void wrongCodesAndPasswordsAreRefused() throws Exception {
        InputVerifyCodeAct code = start(InputVerifyCodeAct.class);
        click(code, R.id.ic_get_code);
        until(() -> server.smsCode(SEED_MOBILE) != null);
        // Picks a code sure to differ from the one the server sent.
        type(code, R.id.ic_code, server.smsCode(SEED_MOBILE).equals("0000") ? "1111" : "0000");
        click(code, R.id.ic_next);
        until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(code.isFinishing());

        SettingsPayPwdAct settings = start(SettingsPayPwdAct.class);
        type(settings, R.id.spp_pwd, PAY_PWD);
        type(settings, R.id.spp_pwd, "246800");
        // A mismatched confirmation is refused, and the prompt goes back to asking for the first
        // entry.
        assertEquals("两次输入的密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals("请设置6位数字支付密码", text(settings, R.id.spp_show_text));
        run(1000);
        // Nothing reaches the server after the mismatch.
        assertFalse(serverUser().isPayPassword);

        setPayPassword();
        CheckPayPwdAct pwd = start(CheckPayPwdAct.class);
        type(pwd, R.id.pp_pwd, "000000");
        until(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong pay password is cleared and the screen stays open.
        assertEquals("", text(pwd, R.id.pp_pwd));
        assertFalse(pwd.isFinishing());
    }

    @Test
    public void withdrawAmountRules() throws Exception {
        WalletWithdrawAct withdraw = startWithdraw(true);
        EditText amount = withdraw.findViewById(R.id.wallet_withdraw_amount_ed);
        amount.setText(".");
        // A lone "." becomes "0.".
        assertEquals("0.", amount.getText().toString());
        amount.setText("");
        amount.append("0");
        // A leading "0" on an empty field is dropped.
        assertEquals("", amount.getText().toString());
        amount.append("12.34");
        amount.append("5");
        // A third decimal digit is refused, so at most two decimals are kept.
        assertEquals("12.34", amount.getText().toString());

        click(withdraw, R.id.wallet_withdraw_submit); // no pay password yet: set one first
        // Without a pay password, submit sends the user to set one first.
        assertEquals(InputVerifyCodeAct.class.getName(), nextStarted(withdraw).getComponent().getClassName());
        setPayPassword();
        amount.setText("49.99");
        click(withdraw, R.id.wallet_withdraw_submit);
        // 49.99 is below the 50 minimum.
        assertEquals("提现金额不能低于50元", ShadowToast.getTextOfLatestToast());
        amount.setText("520.01");
        click(withdraw, R.id.wallet_withdraw_submit);
        // 520.01 is above the 520.00 balance.
        assertEquals("提现金额不能大于可提现金额", ShadowToast.getTextOfLatestToast());
        // Neither refused submit starts a screen.
        assertEquals(null, nextStarted(withdraw));
    }

    @Test
    public void withdrawNeedsCardAndFreshToken() throws Exception {
        setPayPassword();
        WalletWithdrawAct stale = startWithdraw(true);
        type(stale, R.id.wallet_withdraw_amount_ed, "100");
        click(stale, R.id.wallet_withdraw_submit);
        Intent check = nextStarted(stale);
        // Opening a second withdraw screen fetches a newer token, which voids the first screen's.
        WalletWithdrawAct fresh = startWithdraw(true); // a newer token: the first one's is void
        shadowOf(stale).receiveResult(check, Activity.RESULT_OK, null);
        until(() -> "请求已失效，请重新进入提现页面".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(stale.isFinishing());
        // The stale request is refused and the balance is unchanged.
        assertEquals("520.00", serverUser().totalaccount);
        fresh.finish();

        ApiClient.createService(ApiService2.class).deleteBankCard(params("id", 3)).toBlocking().single();
        WalletWithdrawAct noCard = startWithdraw(true);
        // With no card, the no-card dialog shows on start.
        assertEquals("您还没有银行卡，请先添加银行卡",
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.common_dialog_content));
        type(noCard, R.id.wallet_withdraw_amount_ed, "100");
        // Submit is not clickable while there is no card, even with an amount typed.
        assertFalse(noCard.findViewById(R.id.wallet_withdraw_submit).isClickable());
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_right_btn).performClick();
        Intent cards = nextStarted(noCard);
        assertEquals(BankCardListAct.class.getName(), cards.getComponent().getClassName());
        // The dialog's button opens the card list as a chooser.
        assertTrue(cards.getBooleanExtra("isForResult", false));
    }
}
