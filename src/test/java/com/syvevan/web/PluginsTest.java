/*
 * Robolectric tests that drive the brand plugin grid, the React Native module and the bundle
 * update check against the test server. They assert the intents each action starts, the files it
 * writes and the events it emits. Each test starts an activity, clicks views or calls module
 * methods directly, and then waits for downloads by advancing the main looper in bounded loops.
 * JsCallback records what JS callbacks receive, so a test can tell which callback fired and with
 * what. Steps inside a test depend on their order: the second bundle click relies on the first
 * unzip, and emitted-event indices count every earlier emit.
 */
package com.syvevan.web;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.util.Base64;
import android.util.Pair;
import android.widget.EditText;
import android.widget.GridView;

import com.iShangGang.iShangGang.R;
import com.syvevan.AppTestBase;
import com.syvevan.act.CompanyBrandAct;
import com.syvevan.act.MainAct;
import com.syvevan.act.WebViewAct;
import com.syvevan.act.login.LoginAct;
import com.syvevan.act.react.CommonReactAct;
import com.syvevan.act.recuit.JobShareAct;
import com.syvevan.act.self.info.InfoAuthAct;
import com.syvevan.manager.UserManager;
import com.syvevan.presenter.UpdatePresenter;
import com.syvevan.react.AsgRNTControlCenter;
import com.syvevan.config.AppConstants;
import com.syvevan.util.CacheUtil;
import com.syvevan.util.PrefsHelper;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Brand plugins from the brand screen, the React Native module as JS calls it, the bundle update. */
public class PluginsTest extends AppTestBase {

    /**
     * The Robolectric application, used to build intents, read resources and reach the package
     * manager and application shadows.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Moves the main looper on until the activity started another one (at most 10 s). */
    private static Intent awaitStarted(Activity from) throws InterruptedException {
        // The assignment inside the condition keeps the intent that ended the loop, so it can be
        // returned without calling nextStarted again.
        Intent next = null;
        // Stops at the first started intent, otherwise after 50 rounds of run(200), so 50 × 200 ms
        // = 10 s in all.
        for (int i = 0; i < 50 && (next = nextStarted(from)) == null; i++) {
            run(200);
        }
        // Null when nothing was started in time, so a caller's getComponent would then throw a
        // NullPointerException instead of a clear assertion message.
        return next;
    }

    private static String read(File file) throws Exception {
        // Decodes the whole file as UTF-8, because the bundle assertions compare it to an exact
        // string that includes the trailing newline.
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    /** A JS callback that keeps what it was called with. */
    static class JsCallback implements Callback {
        /**
         * One entry per invoke, in call order, so get(1) is the second call; each entry is the raw
         * argument array.
         */
        final List<Object[]> calls = new ArrayList<>();

        @Override
        public void invoke(Object... args) {
            calls.add(args);
        }
    }

    @Test
    public void brandPluginsOpenTheirPageBundleOrPartnerApp() throws Exception {
        // The page URL and the partner intent both carry values of the logged-in user, so the test
        // needs a session first.
        login();
        Intent intent = new Intent(app, CompanyBrandAct.class).putExtra("brandId", "2");
        CompanyBrandAct act = start(CompanyBrandAct.class, intent);
        GridView grid = (GridView) act.findViewById(R.id.company_brand_grid_view);
        // The grid for brand 2 holds three plugins, and the clicks below depend on their
        // positions: 2 is the web page, 0 the bundle and 1 the partner app.
        assertEquals(3, grid.getAdapter().getCount());

        // type 0: the web page with the user's parameters and the brand
        grid.performItemClick(null, 2, 0);
        // A web page plugin starts its screen at once, so the test reads the started intent
        // without waiting.
        Intent page = nextStarted(act);
        assertEquals(WebViewAct.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra("url");
        // The URL is the page address followed by the session id and the phone number, with the
        // brand id appended last.
        assertTrue(url, url.startsWith(server.baseUrl() + "h5/notice.html?sessionId="
                + UserManager.getInstance().getUser().sessionId + "&phone=" + SEED_MOBILE));
        assertTrue(url, url.endsWith("&brandId=2"));

        // type 1: the bundle zip is downloaded, unzipped and opened
        grid.performItemClick(null, 0, 0);
        // The bundle zip is downloaded before the screen opens, so this click has to be awaited.
        Intent react = awaitStarted(act);
        assertEquals(CommonReactAct.class.getName(), react.getComponent().getClassName());
        assertEquals("nanshan_mall", react.getStringExtra("componentName"));
        assertEquals("// React Native bundle of nanshan_mall\n",
                read(CacheUtil.getExternalFile(app, "nanshan_mall", "index.android.bundle")));
        // the same version already unzipped opens at once, with no download
        grid.performItemClick(null, 0, 0);
        // Calling nextStarted with no wait shows that the repeat click opens synchronously,
        // because the unzipped bundle of the same version is reused.
        assertEquals(CommonReactAct.class.getName(), nextStarted(act).getComponent().getClassName());

        // type 2: the partner app is absent, so its APK is downloaded and handed to the installer
        grid.performItemClick(null, 1, 0);
        // The APK download is asynchronous; the install intent only appears once it finishes.
        Intent install = awaitStarted(act);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is handed over through the app's content provider authority, not as a file path.
        assertTrue(install.getData().toString().startsWith("content://com.iShangGang.iShangGang.provider/"));

        // type 2 with the partner app installed: it is launched with the user and the brand
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.zmc.mall");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.zmc.mall";
        info.activityInfo.name = "com.zmc.mall.MainActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launch, info);
        grid.performItemClick(null, 1, 0);
        Intent partner = nextStarted(act);
        assertEquals("com.zmc.mall", partner.getComponent().getPackageName());
        assertEquals("2", partner.getStringExtra("brandId"));
        assertEquals("1", partner.getStringExtra("code"));
        assertEquals(SEED_MOBILE, partner.getStringExtra("phone"));
    }

    @Test
    public void reactModuleAnswersJsCalls() throws Exception {
        login();
        // The permission is granted up front for the QR code saves later in this test.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(app, CommonReactAct.class).putExtra("componentName", "nanshan_mall");
        CommonReactAct act = start(CommonReactAct.class, intent);
        // The module is built on the static reactContext that starting the activity set up, and
        // the next assertion checks that this context tracks the started activity.
        AsgRNTControlCenter module = new AsgRNTControlCenter((ReactApplicationContext) AsgRNTControlCenter.reactContext);
        assertSame(act, AsgRNTControlCenter.reactContext.getCurrentActivity());

        module.closeLoadingDialog();
        assertFalse(act.loadingDialog.isShowing());

        // Both callbacks are reused for the rest of the test, so error.calls counts across calls:
        // entry 0 comes from the pending-auth withdraw and entry 1 from the logged-out session
        // request.
        JsCallback ok = new JsCallback(), error = new JsCallback();
        module.getSessionIdCallback(ok, error);
        assertEquals(UserManager.getInstance().getUser().sessionId, ((WritableMap) ok.calls.get(0)[0]).getString("sessionId"));

        String share = "{\"title\":\"店铺\",\"url\":\"http://shop.example/1\",\"content\":\"好店\"}";
        module.share(share, "sms");
        Intent sms = nextStarted(act);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertTrue(sms.getStringExtra("sms_body").contains("http://shop.example/1"));
        module.openSharePage(share);
        assertEquals(JobShareAct.class.getName(), nextStarted(act).getComponent().getClassName());

        // BeeCloud answers unpaid: JS gets the error callback
        JsCallback paid = new JsCallback(), unpaid = new JsCallback();
        // Only the error callback is invoked, once, when the payment comes back unpaid.
        AsgRNTControlCenter.invokePay(2, "{\"title\":\"会员\",\"total_fee\":100,\"bill_no\":\"B1\",\"payType\":\"x\"}", paid, unpaid);
        assertEquals(0, paid.calls.size());
        assertEquals(1, unpaid.calls.size());

        // With type 0, openPlugin behaves like the grid's web page plugin and appends the brand id
        // to the URL.
        module.openPlugin(0, server.baseUrl() + "h5/plugin.html", "", "", "2", "7");
        assertTrue(nextStarted(act).getStringExtra("url").endsWith("&brandId=2"));

        // While checkIdcard is unset, the withdraw opens the auth screen. Once it is set to "2",
        // the withdraw calls error, shows the pending hint toast and starts nothing.
        module.invokeWithdraw(ok, error);
        assertEquals(InfoAuthAct.class.getName(), nextStarted(act).getComponent().getClassName());
        UserManager.getInstance().getUser().checkIdcard = "2";
        module.invokeWithdraw(ok, error);
        assertEquals(1, error.calls.size());
        assertEquals(app.getString(R.string.my_wallet_auth_ing_hint), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(act));
        // Resetting clears the latest toast, so the following wait loop only ends on the toast
        // from the next save.
        ShadowToast.reset();

        AsgRNTControlCenter.downLoadQRCodeImageByUrl(server.baseUrl() + "files/pic.png");
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) run(200);
        assertEquals(app.getString(R.string.success_save), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        byte[] qrCode = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        AsgRNTControlCenter.downLoadQRCodeImageByBase64(Base64.encodeToString(qrCode, Base64.DEFAULT));
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) run(200);
        assertEquals(app.getString(R.string.success_save), ShadowToast.getTextOfLatestToast());
        // The last two broadcasts come from the two saves in order, by URL and then by Base64. The
        // test checks that both land in the same directory and that the decoded bytes are written
        // unchanged.
        List<Intent> scans = shadowOf(app).getBroadcastIntents(); // each saved picture, for the gallery
        File byUrl = new File(scans.get(scans.size() - 2).getData().getPath());
        File byBase64 = new File(scans.get(scans.size() - 1).getData().getPath());
        assertEquals(byUrl.getParent(), byBase64.getParent());
        assertArrayEquals(qrCode, Files.readAllBytes(byBase64.toPath()));

        // The share outcomes are emitted in call order, which puts shareSuccess at index 0 and
        // shareFail at index 1.
        act.onComplete(null);
        act.onCancel();
        assertEquals("shareSuccess", AsgRNTControlCenter.reactContext.getEmittedEvents().get(0).first);
        assertEquals("shareFail", AsgRNTControlCenter.reactContext.getEmittedEvents().get(1).first);
        // openLoginPage also logs the user out, so the session request that follows fails with
        // "login fail" and opens the login screen again.
        module.openLoginPage();
        Intent toLogin = nextStarted(act);
        assertEquals(LoginAct.class.getName(), toLogin.getComponent().getClassName());
        assertFalse(UserManager.getInstance().isLoggedIn());
        module.getSessionIdCallback(ok, error);
        assertEquals("login fail", error.calls.get(1)[0]);
        assertEquals(LoginAct.class.getName(), nextStarted(act).getComponent().getClassName());

        // logging in tells JS the new session
        LoginAct login = start(LoginAct.class, toLogin);
        ((EditText) login.findViewById(R.id.login_mobile)).setText(SEED_MOBILE);
        ((EditText) login.findViewById(R.id.login_psw)).setText(SEED_PASSWORD);
        login.findViewById(R.id.login_submit).performClick();
        // Submitting the form finishes the screen after the login request; the test waits for
        // that, up to 10 s.
        for (int i = 0; i < 50 && !login.isFinishing(); i++) run(200);
        // Index 2, because the two share events were emitted before the login.
        Pair<String, Object> loggedIn = AsgRNTControlCenter.reactContext.getEmittedEvents().get(2);
        assertEquals("loginSuccess", loggedIn.first);
        assertEquals(UserManager.getInstance().getUser().sessionId, ((WritableMap) loggedIn.second).getString("sessionId"));
        module.closePage();
        assertTrue(act.isFinishing());

        // a React screen started with no extras at all opens too
        assertFalse(start(CommonReactAct.class, new Intent(app, CommonReactAct.class)).isFinishing());
    }

    @Test
    public void newerBundleIsDownloadedUnzippedAndItsVersionStored() throws Exception {
        // No login here; the bundle check runs from the main screen's presenter.
        MainAct main = start(MainAct.class);
        // The presenter is a private field of MainAct, so it is read by reflection.
        UpdatePresenter presenter = ReflectionHelpers.getField(main, "presenter");
        presenter.checkBundleUpdate(main);
        File bundle = CacheUtil.getExternalFile(app, AppConstants.appName, "index.android.bundle");
        // Waits until the "hasCode" key in the "bundle_info" prefs reads "2.0", which is stored
        // once the newer bundle is in place.
        for (int i = 0; i < 50 && !"2.0".equals(PrefsHelper.getAllPrefs(app, "bundle_info").get("hasCode")); i++) {
            run(200);
        }
        assertEquals("2.0", presenter.getBundleHasCode(app));
        assertEquals("// React Native bundle of " + AppConstants.appName + "\n", read(bundle));
        // the stored version matches, but the bundle is gone: it is fetched again
        assertTrue(bundle.delete());
        presenter.checkBundleUpdate(main);
        for (int i = 0; i < 50 && !bundle.exists(); i++) run(200);
        assertTrue(bundle.exists());
    }
}
