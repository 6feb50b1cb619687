/*
 * Shows a fixed mall page in a Cordova-backed WebView and answers two custom page requests, camera
 * and location, by firing events back into the page's script. initData builds, configures and
 * loads the view. ZmallWebViewClient sends http links into the same view, isgprotocol links to
 * handleProtocolUrl, and any other scheme to an external app. A camera request creates a
 * PhotoPicker whose result comes through onActivityResult; onPhotoReady then hands the photo to
 * IdCardPresenter, and showIdCard passes the uploaded URL to the page as cameraCallback. Downloads
 * also leave the app through ACTION_VIEW intents.
 */
package com.syvevan.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.syvevan.manager.CityManager;
import com.syvevan.model.IdCard;
import com.syvevan.photo.PhotoCallback;
import com.syvevan.photo.PhotoPicker;
import com.syvevan.presenter.IdCardPresenter;
import com.syvevan.rx.event.SwitchCityEvent;
import com.syvevan.util.Logger;
import com.syvevan.util.ParamUtils;
import com.syvevan.util.ToastUtils;
import com.syvevan.view.IdCardView;
import com.syvevan.widget.LoadingView;
import com.iShangGang.iShangGang.R;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.LOG;
import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;

/**
 * Zmall 内嵌网页 activity, 支持 isgprotocol 定位与拍照回调
 */
public class ZmallAct extends BaseAct<IdCardPresenter> implements DownloadListener, PhotoCallback, IdCardView {

    @Bind(R.id.wv_container)
    LinearLayout mContainer;

    /**
     * Package-visible and created in initData; nulled in onDestroy, after which goBackIfPossible
     * returns false.
     */
    SystemWebView webView;
    private CordovaWebView cordovaWebView;
    private CordovaInterfaceImpl cordovaInterface;

    @Bind(R.id.webview_loading)
    LoadingView mLoadingView;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.toolbar_title)
    TextView mToolbarTitle;

    private ArrayList<String> titleHistory = new ArrayList<>();

    private String url;
    /**
     * Created on each camera request and kept so that onActivityResult can hand it the camera
     * result; null before the first request.
     */
    PhotoPicker cameraHelper;
    /**
     * Last photo file delivered by the picker; deleted in showIdCard once the upload result
     * arrives.
     */
    private File photoFile;

    // 转义后可安全放入单引号包裹的 js 字符串
    private static String escapeJs(String value) {
        // Null passes through unchanged, and string concatenation then writes the text null into
        // the script.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled before quotes are escaped; in the opposite order the backslash
        // added before each quote would be doubled as well. Example: a'b becomes a\'b, and a\b
        // becomes a\\b.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    private void handleProtocolUrl(String url) {
        // Only these two exact URLs act; any other isgprotocol URL, including one with a query
        // string, is ignored.
        if (TextUtils.equals(url, "isgprotocol://camera")) {
            this.cameraHelper = new PhotoPicker(this, this);
            cameraHelper.requestCamera();
        } else if (TextUtils.equals(url, "isgprotocol://location")) {
            SwitchCityEvent cityEvent = CityManager.getInstance().getSwitchCityEvent();
            Map<String, String> params = new HashMap<>();
            params.put("lat", String.valueOf(cityEvent.latitude));
            params.put("lng", String.valueOf(cityEvent.longitude));
            params.put("address", cityEvent.locationHint);
            params.put("city", cityEvent.currentCity);

            // Passes the location as a JSON string argument, escaped so that a quote or backslash
            // in the address or city cannot end the single-quoted literal early.
            webView.loadUrl("javascript:Isg.fireEvent('locationCallback','" + escapeJs(ParamUtils.toJson(params)) + "')");
        }
    }

    /**
     * Lollipop and later only; it reaches the window through cordovaInterface, so it must run
     * after initData creates it.
     */
    private void setStatusBarColor(String hexString) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || hexString == null || hexString.isEmpty()) {
            return;
        }

        Window window = cordovaInterface.getActivity().getWindow();

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        try {
            Method setStatusBarColor = window.getClass().getMethod("setStatusBarColor", new Class[]{Integer.TYPE});
            setStatusBarColor.invoke(window, Color.parseColor(hexString));
        } catch (IllegalArgumentException ignore) {
            LOG.e(TAG, "Invalid hexString argument, use f.i. '#999999'");
        } catch (Exception ignore) {
            LOG.w(TAG, "Method window.setStatusBarColor not found for SDK level " + Build.VERSION.SDK_INT);
        }
    }

    /**
     * Returns true after stepping back one page, and false when the view is gone or has no
     * history; callers finish the activity on false.
     */
    private boolean goBackIfPossible() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zmall_view;
    }

    @Override
    public void showIdCard(IdCard card) {
        // The local photo is removed before the page is told, so the file exists only while the
        // upload runs; this method does not hide the loader.
        if (photoFile != null && photoFile.exists()) {
            photoFile.delete();
        }

        // card.url is sent to the page's cameraCallback event, escaped for the single-quoted
        // string.
        webView.loadUrl("javascript:Isg.fireEvent('cameraCallback','" + escapeJs(card.url) + "')");
    }

    @Override
    public void onPhotoReady(String photoPath, File file, Bitmap bitmap, Uri photoUri) {
        // Keeps the file so showIdCard can delete it, and shows the loader, which hideLoading
        // clears.
        photoFile = file;
        mLoadingView.setVisibility(View.VISIBLE);
        presenter.uploadIdCard(this, photoPath, file, bitmap, photoUri);
    }

    @Override
    protected void initData() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The page address is fixed here rather than read from the intent, so the empty check
        // below always passes.
        url = "http://mall.example/list?shopId=1839&kind=00&type=0&from=singlemessage&isappinstalled=1";
        if (!TextUtils.isEmpty(url)) {
            Logger.log("WebViewAct loadUrl : " + url);

            webView = new SystemWebView(this);

            ConfigXmlParser parser = new ConfigXmlParser();
            parser.parse(this);

            this.cordovaWebView = new CordovaWebViewImpl(new SystemWebViewEngine(webView));
            this.cordovaInterface = new CordovaInterfaceImpl(this);

            cordovaWebView.init(this.cordovaInterface, parser.getPluginEntries(), parser.getPreferences());

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            webView.setLayoutParams(params);

            mContainer.addView(webView);

            setStatusBarColor("#D23023");
            SystemWebViewEngine viewEngine = (SystemWebViewEngine) cordovaWebView.getEngine();

            WebSettings webSettings = webView.getSettings();
            ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            // An available network bypasses the cache; without one, cached content is used when
            // present.
            if (info != null && info.isAvailable()) {
                webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            } else {
                webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }

            webSettings.setJavaScriptEnabled(true);// 启用js
            webSettings.setDomStorageEnabled(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setAppCacheEnabled(true);

            // 在kitkat以上版本的调试包，可以使用chrome远程调试调试web
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Debugging is enabled only for debuggable builds and applies to every WebView in
                // the process.
                WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            }

            webView.setWebChromeClient(new ZmallChromeClient(viewEngine));
            webView.setWebViewClient(new ZmallWebViewClient(viewEngine));
            // Downloads started by the page are passed to onDownloadStart.
            webView.setDownloadListener(this);

            webView.loadUrl(url);
        }
    }

    @Override
    protected void initListener() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar arrow steps back through page history and finishes only when there
                // is none.
                if (!goBackIfPossible()) {
                    finish();
                }
            }
        });
    }

    @OnClick(R.id.zmall_home)
    public void toHome() {
        // Leaves the mall at once, whatever page history remains.
        finish();
    }

    @Override
    protected void initPresenter() {
        presenter = new IdCardPresenter(this, this);
    }

    @Override
    public void finish() {
        super.finish();
        finishSlideOutRight();
    }

    @Override
    public void hideLoading() {
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results for request codes 7 or 6 reach cameraHelper only with RESULT_OK, so a cancelled
        // capture is dropped; every other request code goes to cordovaInterface whatever its
        // result code.
        if (resultCode == Activity.RESULT_OK || (requestCode != 7 && requestCode != 6)) {
            if (requestCode == 7 || requestCode == 6) {
                if (requestCode != 0) {
                    try {
                        // Any exception here, including one caused by a null cameraHelper, shows
                        // the camera-failure toast instead of propagating.
                        cameraHelper.handleResult(intent);
                    } catch (Exception e) {
                        ToastUtils.showToastRes(this, R.string.photo_camera_fail, true);
                    }
                }
            } else {
                this.cordovaInterface.onActivityResult(requestCode, resultCode, intent);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cordova cleanup errors are printed and ignored so the view is still detached, destroyed
        // and nulled; super.onDestroy runs last.
        if (webView != null) {
            try {
                if (this.cordovaWebView != null) {
                    this.cordovaWebView.clearHistory();
                    this.cordovaWebView.handleDestroy();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            webView.removeAllViews();
            ViewGroup parent = ((ViewGroup) webView.getParent());
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.setTag(null);
            webView.destroy();
            webView = null;
        }

        super.onDestroy();
    }

    @Override
    public void onDownloadStart(String url, String userAgent,
                                String contentDisposition, String mimetype,
                                long contentLength) {
        // The download URL is handed to whichever app handles ACTION_VIEW for it; the agent,
        // disposition, type and length are not used.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key up and always consumed: one page back when possible, otherwise
        // finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!goBackIfPossible()) {
                finish();
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * zmall internal chrome client
     */
    public class ZmallChromeClient extends SystemWebChromeClient {

        public ZmallChromeClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            super.onGeolocationPermissionsShowPrompt(origin, callback);

            // Grants every origin's geolocation request without remembering the grant.
            callback.invoke(origin, true, false);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The page's own title is ignored; the toolbar always shows the main_mall string.
            mToolbarTitle.setText(R.string.main_mall);
        }

    }

    public class ZmallWebViewClient extends SystemWebViewClient {

        public ZmallWebViewClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.log("WebViewAct shouldOverrideUrlLoading url : " + url);
            // The prefix match covers both http and https; the method returns true on every path,
            // so the WebView never navigates by itself.
            if (url.startsWith("http")) {
                // http or https
                if (!super.shouldOverrideUrlLoading(view, url)) {
                    // Loads in this view unless the Cordova base client claims the URL.
                    webView.loadUrl(url);
                }
                return true;
            } else {
                try {
                    if (url.startsWith("isgprotocol://")) {
                        handleProtocolUrl(url);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // The target activity starts in a new task; if the URL cannot be parsed or
                        // no app handles it, the exception is caught and logged and the link is
                        // still not loaded.
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                } catch (Exception ex) {
                    Logger.log("WebViewAct shouldOverrideUrlLoading  Exception : " + ex.toString());
                }

                return true;
            }
        }
    }

}
