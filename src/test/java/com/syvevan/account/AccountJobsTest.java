/*
 * Every test starts logged out, opens the real screen, types and taps as a user would, and checks
 * the outcome in three places. These are the finishing activity and its result code, UserManager's
 * stored user, and a direct blocking API call to the replacement server. SMS codes are read back
 * from the server once a screen has asked for them. WeChat is played by building WXEntryActivity
 * with an answer made by the WeChat SDK itself. Results between screens are handed back by hand
 * with receiveResult.
 */
package com.syvevan.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableNativeMap;
import com.iShangGang.iShangGang.R;
import com.iShangGang.iShangGang.wxapi.WXEntryActivity;
import com.syvevan.AppTestBase;
import com.syvevan.act.WebViewAct;
import com.syvevan.act.login.LoginAct;
import com.syvevan.act.login.RegisterAct;
import com.syvevan.act.login.ResetPasswordAct;
import com.syvevan.act.self.AccountBindAct;
import com.syvevan.act.self.SettingAct;
import com.syvevan.act.self.edit.ChangeMobileAct;
import com.syvevan.act.self.WxBindMobileAct;
import com.syvevan.api.ApiService2;
import com.syvevan.manager.UserManager;
import com.syvevan.model.HttpResult;
import com.syvevan.model.User;
import com.syvevan.react.AsgRNTControlCenter;
import com.syvevan.util.ApiClient;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs from their screens: log in, register, reset and change the password, WeChat. */
public class AccountJobsTest extends AppTestBase {

    /**
     * Created fresh for each test; assertLoggedIn reads the events emitted on it.
     */
    private ReactApplicationContext react;

    @Before
    public void loggedOut() {
        UserManager.getInstance().logout();
        react = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        // The instance isn't kept; the tests rely only on its construction with this context.
        new AsgRNTControlCenter(react);
    }

    String smsCode(final String mobile) throws Exception {
        // The server's recorded code is null until the screen's request has reached it, so this
        // waits for it.
        until(() -> server.smsCode(mobile) != null);
        return server.smsCode(mobile);
    }

    /** LoginAct closed with result 30 and told React Native the stored session. */
    private void assertLoggedIn(LoginAct login) throws Exception {
        // The screen must finish with result 30, and the stored session must match the sessionId
        // in the last emitted event, which must be named loginSuccess. An earlier matching event
        // doesn't count.
        until(login::isFinishing);
        assertEquals(30, shadowOf(login).getResultCode());
        String session = UserManager.getInstance().getUser().sessionId;
        assertNotNull(session);
        List<Pair<String, Object>> events = react.getEmittedEvents();
        assertEquals("loginSuccess", events.get(events.size() - 1).first);
        assertEquals(session, ((WritableNativeMap) events.get(events.size() - 1).second).getString("sessionId"));
    }

    private static User userInfo() {
        return ApiClient.createService(ApiService2.class).getUserInfo().toBlocking().single().data;
    }

    private static int loginStatus(String mobile, String password) {
        // Only the status is returned. 0 means the server accepted the pair, which shows whether a
        // password change took effect.
        return ApiClient.createService(ApiService2.class)
                .login(params("username", mobile, "password", password)).toBlocking().single().ret;
    }

    @Test
    public void logInWithPassword() throws Exception {
        LoginAct login = start(LoginAct.class);
        type(login, R.id.login_mobile, SEED_MOBILE);
        type(login, R.id.login_psw, "654321");
        click(login, R.id.login_submit);
        // A wrong password must leave the screen open, showing this toast.
        until(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        Thread.sleep(1000);
        type(login, R.id.login_psw, SEED_PASSWORD);
        click(login, R.id.login_submit);
        assertLoggedIn(login);
        assertEquals(SEED_MOBILE, UserManager.getInstance().getUser().mobile);
        assertEquals(SEED_MOBILE, userInfo().mobile);
    }

    @Test
    public void logInWithSmsCodeRegistersNewNumber() throws Exception {
        LoginAct login = start(LoginAct.class);
        login.findViewById(R.id.login_by_code).performClick();
        // The code field must be shown before the code can be typed into it.
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_code_layout).getVisibility());
        // A number the server doesn't know yet; after the code log-in, userInfo returns a user
        // with this mobile.
        type(login, R.id.login_mobile, "13900000002");
        click(login, R.id.login_get_code);
        type(login, R.id.login_code, smsCode("13900000002"));
        click(login, R.id.login_submit);
        assertLoggedIn(login);
        assertEquals("13900000002", userInfo().mobile);
    }

    @Test
    public void logInWithWechatBindsMobile() throws Exception {
        LoginAct login = start(LoginAct.class);
        // The tap only starts the request; the answer is injected next as if WeChat had returned
        // it.
        click(login, R.id.login_wx); // no WeChat app here: the request goes nowhere
        Robolectric.buildActivity(WXEntryActivity.class, wechatAnswer("authcode1")).setup();
        // Intents addressed to WeChat's package are drained as they appear, because the app's own
        // request may land at any time. The wait ends at the first activity started for any other
        // package.
        until(() -> {
            Intent next = shadowOf(login).peekNextStartedActivity();
            if (next != null && WECHAT.equals(next.getComponent().getPackageName())) {
                shadowOf(login).getNextStartedActivity(); // the log-in request, handed to WeChat when it lands
                return false;
            }
            return next != null;
        });

        WxBindMobileAct bind = open(WxBindMobileAct.class, nextStarted(login));
        // The openId extra the bind screen receives is derived from the auth code: authcode1
        // becomes wxauthcode1.
        assertEquals("wxauthcode1", bind.getIntent().getStringExtra("openId"));
        type(bind, R.id.wx_bind_mobile, SEED_MOBILE);
        click(bind, R.id.wx_bind_mobile_get_code);
        type(bind, R.id.wx_bind_mobile_code, smsCode(SEED_MOBILE));
        click(bind, R.id.wx_bind_mobile_now);
        until(bind::isFinishing);
        assertEquals(30, shadowOf(bind).getResultCode());

        // The bind screen's result is handed to LoginAct by hand, and LoginAct must then complete
        // the log-in itself.
        shadowOf(login).receiveResult(bind.getIntent(), 30, null);
        assertLoggedIn(login);
        assertEquals(SEED_MOBILE, userInfo().mobile);
    }

    /** What WeChat hands the app after a granted log-in, made with the SDK's own answer and channel. */
    static final String WECHAT = "com.tencent.mm";

    /**
     * Builds a granted SendAuth.Resp, marks its bundle with the message token and sends it through
     * MMessageActV2 to this app's package, as WeChat would. The resulting intent is then taken
     * from the application's started activities.
     */
    static Intent wechatAnswer(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        Intent intent;
        // The app's own earlier request to WeChat may sit ahead in the list, so intents for
        // WeChat's package are skipped.
        do { // past the app's own request to WeChat, if it has landed
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (WECHAT.equals(intent.getComponent().getPackageName()));
        // The SDK must have addressed WXEntryActivity, the class the caller then builds with this
        // intent.
        assertEquals(WXEntryActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void registerWithTypedPassword() throws Exception {
        LoginAct login = start(LoginAct.class);
        click(login, R.id.login_register);
        RegisterAct register = open(RegisterAct.class, nextStarted(login));
        // The agreement link must open the bundled HTML page in WebViewAct.
        click(register, R.id.register_agreement);
        assertEquals("file:///android_asset/www/agreement.html",
                open(WebViewAct.class, nextStarted(register)).getIntent().getStringExtra("url"));

        type(register, R.id.text_ed, "13900000003");
        click(register, R.id.get_ver_code_btn);
        type(register, R.id.ver_ed, smsCode("13900000003"));
        type(register, R.id.psw_ed, "abc12345");
        click(register, R.id.register_submit);
        // Registering also logs the user in: once the screen finishes with 30, userInfo already
        // returns the new number.
        until(register::isFinishing);
        assertEquals(30, shadowOf(register).getResultCode());
        assertEquals("13900000003", userInfo().mobile);

        // The register result is handed back to LoginAct, which must then complete the log-in
        // itself.
        shadowOf(login).receiveResult(register.getIntent(), 30, null);
        assertLoggedIn(login);
        // The new account logs in with the typed password, not only with a code.
        assertEquals(0, loginStatus("13900000003", "abc12345"));
    }

    /**
     * Both password rows contain a field with the id psw_ed, so each is looked up inside its own
     * row; type() would reach only the first one.
     */
    static void typePasswords(ResetPasswordAct reset, String password, String again) {
        ((EditText) reset.findViewById(R.id.reset_psw_ed_layout).findViewById(R.id.psw_ed)).setText(password);
        ((EditText) reset.findViewById(R.id.reset_psw_again_ed_layout).findViewById(R.id.psw_ed)).setText(again);
    }

    @Test
    public void resetForgottenPassword() throws Exception {
        LoginAct login = start(LoginAct.class);
        click(login, R.id.login_forget);
        ResetPasswordAct reset = open(ResetPasswordAct.class, nextStarted(login));
        // Opened from the log-in screen, the mobile field is editable and empty.
        assertTrue(reset.findViewById(R.id.text_ed).isEnabled());
        type(reset, R.id.text_ed, SEED_MOBILE);
        click(reset, R.id.get_ver_code_btn);
        type(reset, R.id.ver_ed, smsCode(SEED_MOBILE));
        typePasswords(reset, "newpass1", "newpass1");
        click(reset, R.id.reset_psw_submit);
        until(reset::isFinishing);
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, loginStatus(SEED_MOBILE, "newpass1"));
    }

    @Test
    public void changePasswordFromSettingsLogsOut() throws Exception {
        login();
        SettingAct setting = start(SettingAct.class);
        click(setting, R.id.setting_modify_psd);
        Intent intent = nextStarted(setting);
        ResetPasswordAct change = open(ResetPasswordAct.class, intent);
        // Opened from settings, the field is prefilled with the logged-in user's number and
        // disabled, so the code goes to that number.
        TextView mobile = (TextView) change.findViewById(R.id.text_ed);
        assertEquals(SEED_MOBILE, mobile.getText().toString());
        assertFalse(mobile.isEnabled());
        click(change, R.id.get_ver_code_btn);
        type(change, R.id.ver_ed, smsCode(SEED_MOBILE));
        typePasswords(change, "newpass2", "newpass2");
        click(change, R.id.reset_psw_submit);
        until(change::isFinishing);
        // Success here is RESULT_OK rather than 30.
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());

        // Once the result is handed back, SettingAct must log the user out and close, and the new
        // password must work on the server.
        shadowOf(setting).receiveResult(intent, Activity.RESULT_OK, null);
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertTrue(setting.isFinishing());
        assertEquals(0, loginStatus(SEED_MOBILE, "newpass2"));
    }

    @Test
    public void logOutFromSettings() throws Exception {
        login();
        SettingAct setting = start(SettingAct.class);
        click(setting, R.id.setting_logout);
        until(setting::isFinishing);
        assertFalse(UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void bindAndUnbindWechat() throws Exception {
        login();
        AccountBindAct account = start(AccountBindAct.class);
        click(account, R.id.account_wx); // WeChat asked for an auth code (no WeChat app here)
        Robolectric.buildActivity(WXEntryActivity.class, wechatAnswer("bindcode")).setup();
        // The bound flag is checked on the server first, then in the locally stored user, which is
        // updated separately.
        until(() -> userInfo().wechatFlag == 1);
        until(() -> UserManager.getInstance().getUser().wechatFlag == 1);

        Thread.sleep(1000);
        // A second tap on a bound account asks for confirmation, and the dialog's right button
        // confirms the unbind.
        click(account, R.id.account_wx);
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_right_btn).performClick();
        until(() -> UserManager.getInstance().getUser().wechatFlag == 0);
        assertEquals(0, userInfo().wechatFlag);
    }

    @Test
    public void changeMobileWithSmsCode() throws Exception {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeMobileAct.class);
        // The current number is passed as an extra, and the screen is started directly rather than
        // from another screen.
        intent.putExtra("mobile", SEED_MOBILE);
        ChangeMobileAct change = start(ChangeMobileAct.class, intent);
        type(change, R.id.text_ed, "13900000006");
        click(change, R.id.get_ver_code_btn);
        type(change, R.id.ver_ed, smsCode("13900000006"));
        click(change, R.id.change_mobile_submit);
        until(change::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
        // The new number must reach the caller in the editValue extra as well as the server.
        assertEquals("13900000006", shadowOf(change).getResultIntent().getStringExtra("editValue"));
        assertEquals("13900000006", userInfo().mobile);
    }
}
