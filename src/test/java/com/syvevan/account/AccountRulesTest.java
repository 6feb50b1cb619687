/*
 * Drives the register and reset-password screens with the base class helpers start, type and
 * click, and reads each outcome from the latest toast, the loading views and the loopback server's
 * record of SMS codes. Every refusal happens before a request is sent, so the loading view stays
 * gone. The countdown test moves the main looper's clock forward instead of waiting in real time.
 * The session test calls the user-info api directly with a saved user, then watches the app log
 * out and open the login screen.
 */
package com.syvevan.account;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.iShangGang.iShangGang.R;
import com.syvevan.AppTestBase;
import com.syvevan.act.login.LoginAct;
import com.syvevan.act.login.RegisterAct;
import com.syvevan.act.login.ResetPasswordAct;
import com.syvevan.api.ApiService2;
import com.syvevan.manager.UserManager;
import com.syvevan.model.HttpResult;
import com.syvevan.model.User;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.util.ApiClient;
import com.syvevan.util.ThreadTransformers;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.syvevan.account.AccountJobsTest.typePasswords;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the account jobs rest on: mobile, code and password checks, the code countdown, an expired session. */
public class AccountRulesTest extends AppTestBase {

    /**
     * Runs before each test so that no user from an earlier test is still logged in;
     * expiredSessionLogsOutAndOpensLogin saves its own user after this.
     */
    @Before
    public void loggedOut() {
        UserManager.getInstance().logout();
    }

    @Test
    public void invalidMobileCodeAndPasswordAreRefusedBeforeAnyRequest() throws Exception {
        RegisterAct register = start(RegisterAct.class);
        // Ten digits is one short of a mobile number, so the code button refuses it with a toast
        // and the server records no code for it.
        type(register, R.id.text_ed, "1380000000");
        click(register, R.id.get_ver_code_btn);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(server.smsCode("1380000000"));

        type(register, R.id.text_ed, "13900000004");
        assertFalse(register.findViewById(R.id.register_submit).isClickable());
        // A two-character code is refused with the enter-code toast, and the loading view never
        // appears.
        type(register, R.id.ver_ed, "12");
        click(register, R.id.register_submit);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, register.findViewById(R.id.register_loading).getVisibility());

        Thread.sleep(1000);
        type(register, R.id.ver_ed, "1234");
        // Three characters is below the six-to-sixteen range that the toast names.
        type(register, R.id.psw_ed, "abc");
        click(register, R.id.register_submit);
        assertEquals("密码为6-16位字母或数字", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, register.findViewById(R.id.register_loading).getVisibility());
    }

    @Test
    public void passwordsMustBeValidAndMatch() throws Exception {
        ResetPasswordAct reset = start(ResetPasswordAct.class);
        type(reset, R.id.text_ed, SEED_MOBILE);
        type(reset, R.id.ver_ed, "1234");
        // typePasswords fills both password fields; this pair matches but has only three
        // characters, so the length rule refuses it.
        typePasswords(reset, "abc", "abc");
        click(reset, R.id.reset_psw_submit);
        assertEquals("密码为6-16位字母或数字", ShadowToast.getTextOfLatestToast());

        Thread.sleep(1000);
        // Both passwords are six characters and valid on their own, and differ only in the last
        // character, so only the match check can refuse them; the screen stays open and nothing
        // loads.
        typePasswords(reset, "abc123", "abc124");
        click(reset, R.id.reset_psw_submit);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, reset.findViewById(R.id.reset_psw_loading).getVisibility());
        assertFalse(reset.isFinishing());
    }

    @Test
    public void codeButtonCountsDownSixtySeconds() throws Exception {
        RegisterAct register = start(RegisterAct.class);
        type(register, R.id.text_ed, "13900000005");
        click(register, R.id.get_ver_code_btn);
        final TextView button = (TextView) register.findViewById(R.id.get_ver_code_btn);
        // until waits for the button label to take the countdown suffix before the clock is
        // advanced.
        until(() -> button.getText().toString().endsWith("秒后重新获取"));
        assertFalse(button.isClickable());
        // Advancing the main looper by the full sixty seconds runs the whole countdown at once;
        // after that the original label and clickability come back.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(60, TimeUnit.SECONDS);
        assertEquals("获取验证码", button.getText().toString());
        assertTrue(button.isClickable());
    }

    @Test
    public void expiredSessionLogsOutAndOpensLogin() throws Exception {
        // The server does not know this session id, and ServerApiTest shows that such an id comes
        // back with the expired status.
        User stale = new User();
        stale.sessionId = "expired";
        UserManager.getInstance().saveUser(stale);
        // A one-element array, so that the anonymous subscriber can set the flag from inside.
        final boolean[] succeeded = {false};
        ApiClient.createService(ApiService2.class).getUserInfo()
                .compose(ThreadTransformers.<HttpResult<User>>rxSchedulers())
                .subscribe(new SimpleSubscriber<HttpResult<User>>() {
                    @Override
                    public void success(HttpResult<User> result) {
                        succeeded[0] = true;
                    }

                    @Override
                    public void complete(boolean error) {
                    }
                });
        // Waits until SimpleSubscriber has logged the user out; success must never have run for
        // the expired reply.
        until(() -> !UserManager.getInstance().isLoggedIn());
        assertFalse(succeeded[0]);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginAct.class.getName(), next.getComponent().getClassName());
        // The intent is read from the application's record of started activities and must carry
        // FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is started from a
        // non-activity context.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
