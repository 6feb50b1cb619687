/*
 * Robolectric tests for the web page screens. Each test starts an activity with a url extra, finds
 * its WebView and feeds URLs straight to the app's WebViewClient through shouldOverrideUrlLoading.
 * It then reads the shadow's last loaded URL, where page loads and javascript: callbacks into the
 * page both show up. Asynchronous answers, such as the camera upload, the payment and saving to
 * storage, are awaited by advancing the main looper for at most 50 rounds of 200 ms. History
 * entries are pushed onto the shadow by hand so the back key has a page to return to.
 */
package com.syvevan.web;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.iShangGang.iShangGang.R;
import com.syvevan.AppTestBase;
import com.iShangGang.iShangGang.wxapi.WXPayEntryActivity;
import com.syvevan.act.CompanyBrandAct;
import com.syvevan.act.MainAct;
import com.syvevan.act.OpenZMallAct;
import com.syvevan.act.WiseAct;
import com.syvevan.act.recuit.JobShareAct;
import com.syvevan.model.ShareInfo;
import com.syvevan.model.WiseModel;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.syvevan.act.WeJobAct;
import com.syvevan.act.WebViewAct;
import com.syvevan.act.ZmallAct;
import com.syvevan.manager.CityManager;
import com.syvevan.photo.PhotoPicker;
import com.syvevan.rx.event.SwitchCityEvent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The web page screens: the page URL loaded, the page's isgprotocol calls answered, other schemes, close and back. */
public class WebPagesTest extends AppTestBase {

    /**
     * The WebView sits somewhere under the wv_container view, so it is found by search rather than
     * by id.
     */
    static WebView webView(Activity act) {
        return findWebView(act.findViewById(R.id.wv_container));
    }

    private static WebView findWebView(View view) {
        // Depth-first, returning the first WebView met; null when the tree holds none.
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    static String last(WebView view) {
        // Also covers javascript: URLs, which is how the tests see callbacks fired into the page.
        return shadowOf(view).getLastLoadedUrl();
    }

    /** Navigates the page as the web view would: the app's WebViewClient decides. */
    static boolean navigate(WebView view, String url) {
        WebViewClient client = shadowOf(view).getWebViewClient();
        // True means the app handled the URL itself; whether it then loads the URL is checked
        // separately through last.
        return client.shouldOverrideUrlLoading(view, url);
    }

    /** Moves the main looper on until the page was called back with the given event (at most 10 s). */
    static void runUntil(WebView view, String event) throws InterruptedException {
        // String.valueOf turns a null last URL into "null", so the loop keeps polling before the
        // first load instead of throwing.
        for (int i = 0; i < 50 && !String.valueOf(last(view)).contains(event); i++) {
            run(200);
        }
    }

    static Intent withUrl(Class<?> cls, String url) {
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("url", url);
    }

    @Test
    public void webPageLoadsItsUrlAndAnswersCameraLocationAndOtherSchemes() throws Exception {
        login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The saved city is what the location callback is expected to report.
        SwitchCityEvent city = new SwitchCityEvent();
        city.city = "广州市";
        CityManager.getInstance().saveCityInfo(city);
        String page = server.baseUrl() + "h5/help.html?from=app";
        WebViewAct act = start(WebViewAct.class, withUrl(WebViewAct.class, page));
        WebView view = webView(act);
        assertEquals(page, last(view));
        assertEquals(View.GONE, act.findViewById(R.id.webview_loading).getVisibility());
        // Pushed by hand so that the first back press later finds history to go back to.
        shadowOf(view).pushEntryToHistory(page);

        assertTrue(navigate(view, "isgprotocol://location"));
        assertTrue(last(view), last(view).startsWith("javascript:Isg.fireEvent('locationCallback','"));
        assertTrue(last(view), last(view).contains("广州市"));

        assertTrue(navigate(view, "isgprotocol://camera"));
        // Gives the screen a looper round to start the capture intent.
        run(200);
        ShadowActivity.IntentForResult camera = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The private capture helper's photoPath is where the screen reads the photo from, so a
        // 300×300 PNG is written there before the result is delivered.
        PhotoPicker picker = ReflectionHelpers.getField(act, "cameraCapture");
        try (FileOutputStream out = new FileOutputStream(picker.photoPath)) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(act).receiveResult(camera.intent, Activity.RESULT_OK, null);
        runUntil(view, "cameraCallback");
        // The photo is uploaded and the page receives a server file URL of the form
        // files/pic-<digits>.png.
        assertTrue(last(view), last(view).matches("javascript:Isg\\.fireEvent\\('cameraCallback','"
                + java.util.regex.Pattern.quote(server.baseUrl()) + "files/pic-\\d+\\.png'\\)"));

        // A tel: link is not loaded in the page; it is handed to another app as ACTION_VIEW with
        // the same data.
        assertTrue(navigate(view, "tel:10086"));
        Intent outside = nextStarted(act);
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("tel:10086", outside.getDataString());

        String next = server.baseUrl() + "h5/next.html";
        assertTrue(navigate(view, next));
        assertEquals(next, last(view));
        shadowOf(view).pushEntryToHistory(next);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        // With history present, the first back press calls goBack once and keeps the screen; the
        // second press finishes it.
        act.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertFalse(act.isFinishing());
        act.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        assertTrue(act.isFinishing());
    }

    @Test
    public void weJobPageClosesFromItsScript() throws Exception {
        login();
        String page = server.baseUrl() + "h5/wejob.html?accessToken=x";
        WeJobAct act = start(WeJobAct.class, withUrl(WeJobAct.class, page));
        WebView view = webView(act);
        assertEquals(page, last(view));
        String next = server.baseUrl() + "h5/next.html";
        assertTrue(navigate(view, next));
        assertEquals(next, last(view));
        // The page script reaches the screen through the "WebActivity" interface, and calling its
        // finish the way the script would closes the screen.
        Object bridge = shadowOf(view).getJavascriptInterface("WebActivity");
        ReflectionHelpers.callInstanceMethod(bridge, "finish");
        assertTrue(act.isFinishing());
    }

    @Test
    public void mallOpensAfterLoginAndClosesHome() throws Exception {
        login();
        MainAct main = start(MainAct.class);
        // Logged in, the mall entry starts ZmallAct, and the page URL it loads carries a shopId
        // query.
        main.findViewById(R.id.main_mall).performClick();
        Intent intent = nextStarted(main);
        assertEquals(ZmallAct.class.getName(), intent.getComponent().getClassName());
        ZmallAct act = start(ZmallAct.class, intent);
        assertTrue(last(webView(act)).contains("?shopId="));
        String next = server.baseUrl() + "h5/next.html";
        assertTrue(navigate(webView(act), next));
        assertEquals(next, last(webView(act)));
        assertEquals(View.GONE, act.findViewById(R.id.webview_loading).getVisibility());
        // The home button closes the mall screen.
        act.findViewById(R.id.zmall_home).performClick();
        assertTrue(act.isFinishing());
    }

    @Test
    public void wisePageOpensWithTheSecretSharesAndPaysThroughWeChat() throws Exception {
        login();
        CompanyBrandAct host = start(CompanyBrandAct.class);
        // The address ends with "?", so the started URL must be exactly the address followed by
        // uatphone= and word characters.
        String wise = server.baseUrl() + "wise/index.html?";
        new WiseModel().onWiseClick(host, wise, "1");
        Intent intent = null;
        // The screen starts only after an asynchronous step, so the test waits for up to 10 s.
        for (int i = 0; i < 50 && (intent = nextStarted(host)) == null; i++) run(200);
        assertEquals(WiseAct.class.getName(), intent.getComponent().getClassName());
        String url = intent.getStringExtra("url");
        assertTrue(url, url.matches(java.util.regex.Pattern.quote(wise) + "uatphone=\\w+"));
        WiseAct act = start(WiseAct.class, intent);
        WebView view = webView(act);
        assertEquals(url, last(view));

        // the page has loaded: its share options are asked for and the share button shows
        shadowOf(view).getWebViewClient().onPageFinished(view, url);
        ValueCallback<String> options = shadowOf(view).getLastEvaluatedJavascriptCallback();
        options.onReceiveValue("{\"wxData\":{\"desc\":\"d\",\"imgUrl\":\"i\",\"link\":\"http://wise.example/s\",\"title\":\"分红\"}}");
        View share = act.findViewById(R.id.wise_share_btn);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        Intent shared = nextStarted(act);
        assertEquals(JobShareAct.class.getName(), shared.getComponent().getClassName());
        assertEquals("分红", ((ShareInfo) shared.getSerializableExtra("share")).title);

        // the page's pay event: prepay from the server, WeChat pays, the page goes to its return URL
        String rurl = "/wise/pay/done?wid=3&id=7";
        // The pay event carries the order number, the amount and a URL-encoded return path that
        // the page should reach after payment.
        assertTrue(navigate(view, "haleyaction://pay_event?type=1&orderNum=A100&amount=1999&rurl="
                + URLEncoder.encode(rurl, "utf-8")));
        // Gives the prepay request two seconds on the looper before WeChat's answer is simulated.
        run(2000);
        // WeChat's reply is simulated by sending ERR_OK to the entry activity, which finishes it.
        WXPayEntryActivity wx = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        wx.onResp(resp);
        assertTrue(wx.isFinishing());
        runUntil(view, rurl);
        String root = server.baseUrl().replaceAll("(//[^/]+)/.*", "$1");
        assertEquals(root + rurl, last(view));

        // a link the navigation check lets through is loaded, any other address is not
        String next = server.baseUrl() + "wise/next.html";
        assertTrue(navigate(view, next));
        assertEquals(next, last(view));
        // The mailto link is claimed by the client (true) but leaves the last loaded URL
        // unchanged.
        assertTrue(navigate(view, "mailto:hr@wise.example"));
        assertEquals(next, last(view));

        // a link of scheme and host only gives that host
        new WiseModel().onWiseClick(host, root, "1");
        assertEquals(root, WiseModel.WISE_HOST);
    }

    @Test
    public void mallCodeIsSavedWithStoragePermission() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both the write permission and mounted external storage are needed before the save click.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        OpenZMallAct act = start(OpenZMallAct.class);
        act.findViewById(R.id.zmall_save).performClick();
        // Saving finishes the screen, so the test waits up to 10 s for that.
        for (int i = 0; i < 50 && !act.isFinishing(); i++) run(200);
        assertTrue(act.isFinishing());
        assertEquals(app.getString(R.string.success_save), ShadowToast.getTextOfLatestToast());
        // The code is saved in the external storage root, named after the zmall_code string with
        // ".jpg" appended.
        File saved = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.zmall_code) + ".jpg");
        // The saved file must be the same size as the bundled mall_code.png asset.
        assertEquals(app.getAssets().open("mall_code.png").available(), saved.length());
        // The first broadcast asks the media scanner to pick up the saved file.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(app).getBroadcastIntents().get(0).getAction());
    }
}
