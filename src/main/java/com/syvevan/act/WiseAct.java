/*
 * Shows a web page in a Cordova-backed WebView inside an activity, with a toolbar title, a loading
 * indicator, back navigation and a share button driven by the page's script. initData builds the
 * SystemWebView, wraps it in a CordovaWebViewImpl, configures it and loads the URL from the intent
 * extras. The nested clients report page events back to the activity: page start and finish toggle
 * the loader, finish asks the page for share options, titles update the toolbar, and haleyaction
 * links go to the WebViewPresenter. shareOptions is written by the script callback and read by the
 * presenter through getShareOptions.
 */
package com.syvevan.act;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.syvevan.presenter.WebViewPresenter;
import com.syvevan.util.Logger;
import com.syvevan.view.WiseView;
import com.syvevan.widget.LoadingView;
import com.iShangGang.iShangGang.R;

import java.lang.reflect.Method;
import java.util.ArrayList;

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
 * Wise 内嵌网页 activity, 支持 js 分享
 */
public class WiseAct extends BaseAct<WebViewPresenter> implements WiseView {

    @Bind(R.id.wv_container)
    LinearLayout mContainer;

    /**
     * Created in initData rather than bound from the layout, added to mContainer at runtime and
     * set to null in onDestroy, which is why the client callbacks check it before use.
     */
    private SystemWebView webView;
    private CordovaWebView cordovaWebView;
    /**
     * Built from this activity in initData; setStatusBarColor reaches the window through it, so
     * that method may only run once initData has created it.
     */
    private CordovaInterfaceImpl cordovaInterface;

    @Bind(R.id.webview_loading)
    LoadingView mLoadingView;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.toolbar_title)
    TextView mToolbarTitle;
    @Bind(R.id.wise_share_btn)
    TextView shareBtn;

    /**
     * Distinct consecutive page titles in the order received; only the last element is read, to
     * skip repeated title callbacks.
     */
    private ArrayList<String> titleHistory = new ArrayList<>();

    private String url;
    /**
     * Raw result string from the page's script, possibly the literal text null; it stays null
     * until the first page finishes loading.
     */
    private String shareOptions;

    /**
     * Acts only on Lollipop and later; older releases and a null or empty string return without
     * touching the window.
     */
    private void setStatusBarColor(String hexString) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || hexString == null || hexString.isEmpty()) {
            return;
        }

        Window window = cordovaInterface.getActivity().getWindow();

        // Translucent status is cleared and system bar backgrounds are enabled before a status bar
        // color can show.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        try {
            // Color.parseColor runs before invoke, so a malformed string such as D23023 without
            // its hash throws IllegalArgumentException into the first catch; reflection failures
            // go to the general catch, which must stay after the narrower one.
            Method setStatusBarColor = window.getClass().getMethod("setStatusBarColor", new Class[]{Integer.TYPE});
            setStatusBarColor.invoke(window, Color.parseColor(hexString));
        } catch (IllegalArgumentException ignore) {
            LOG.e(TAG, "Invalid hexString argument, use f.i. '#999999'");
        } catch (Exception ignore) {
            LOG.w(TAG, "Method window.setStatusBarColor not found for SDK level " + Build.VERSION.SDK_INT);
        }
    }

    // 获取js分享配置信息
    private void loadShareOptions() {
        // evaluateJavascript delivers the result on the UI thread as a JSON-encoded string, so a
        // null or undefined result arrives as the text null rather than a Java null.
        webView.evaluateJavascript("javascript:WiseShare.getOptions()", new ValueCallback() {
            @Override
            public void onReceiveValue(Object o) {
                applyShareOptions((String) o);
            }

            public void applyShareOptions(String value) {
                shareOptions = value;
                // The share button is hidden for an empty result or the literal null and shown for
                // anything else, such as a JSON object string.
                int visibility = (TextUtils.isEmpty(shareOptions) || shareOptions.equals("null"))
                        ? View.GONE : View.VISIBLE;

                shareBtn.setVisibility(visibility);
            }
        });
    }

    private void handleBack() {
        // With a pending return URL contained in the current page, the return URL is cleared first
        // and the view steps back three history entries; otherwise it steps back one, and with no
        // history the activity finishes.
        if (presenter.getReturnUrl() != null && webView.getUrl().contains(presenter.getReturnUrl())) {
            presenter.clearReturnUrl();
            webView.goBack();
            webView.goBack();
            webView.goBack();
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.web_view;
    }

    @Override
    protected void initData() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // url stays null when the intent has no extras, and that null reaches loadUrl at the end.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            url = bundle.getString("url");
        }

        Logger.log("WiseAct传入地址：" + url);

        webView = new SystemWebView(this);

        ConfigXmlParser parser = new ConfigXmlParser();
        parser.parse(this);

        // The Cordova engine drives this same SystemWebView, so the settings and clients applied
        // to webView below act on the Cordova-managed view.
        this.cordovaWebView = new CordovaWebViewImpl(new SystemWebViewEngine(webView));
        this.cordovaInterface = new CordovaInterfaceImpl(this);

        cordovaWebView.init(this.cordovaInterface, parser.getPluginEntries(), parser.getPreferences());

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);

        mContainer.addView(webView);

        // Runs after cordovaInterface is assigned, which setStatusBarColor needs to reach the
        // window.
        setStatusBarColor("#D23023");
        SystemWebViewEngine viewEngine = (SystemWebViewEngine) cordovaWebView.getEngine();

        WebSettings webSettings = webView.getSettings();
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With an available network every load bypasses the cache; with none, or with null network
        // info, cached content is used when present.
        if (info != null && info.isAvailable()) {
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        webSettings.setJavaScriptEnabled(true);// 启用js
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);

        // 设置UA
        String originUA = webSettings.getUserAgentString();
        // The suffix is appended directly with no separating space, so the page sees the stock
        // agent string ending in uatwebview.
        webSettings.setUserAgentString(originUA + "uatwebview");

        // 在kitkat以上版本的调试包，可以使用chrome远程调试调试web
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Content debugging is enabled only for debuggable builds; the setting is static and
            // covers every WebView in the process.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        // Both clients are inner classes of this activity and get the engine obtained above.
        webView.setWebChromeClient(new WiseChromeClient(viewEngine));
        webView.setWebViewClient(new WiseWebViewClient(viewEngine));

        webView.loadUrl(url);
    }

    @Override
    public void openUrl(String text) {
        Logger.log("支付结果跳转：" + text);
        // Called through WiseView; the given URL replaces the current page in the same view and is
        // added to its history.
        webView.loadUrl(text);
    }

    @Override
    protected void initListener() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBack();
            }
        });
    }

    // 分享wap页面
    @OnClick(R.id.wise_share_btn)
    public void clickShare() {
        presenter.shareToWechat();
    }

    @Override
    protected void initPresenter() {
        presenter = new WebViewPresenter(this, this);
    }

    @Override
    public void finish() {
        super.finish();
        finishSlideOutRight();
    }

    @Override
    public String getShareOptions() {
        return shareOptions;
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released first, before the Cordova and WebView teardown and before
        // super.onDestroy.
        presenter.releaseView();

        if (webView != null) {
            // Cordova cleanup failures are printed and ignored so that the WebView teardown below
            // still runs.
            try {
                if (this.cordovaWebView != null) {
                    this.cordovaWebView.clearHistory();
                    this.cordovaWebView.handleDestroy();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The view is emptied, detached from its parent and destroyed, then the field is
            // nulled so later client callbacks see it gone.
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

    /**
     * wise internal chrome client
     */
    public class WiseChromeClient extends SystemWebChromeClient {

        public WiseChromeClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            super.onGeolocationPermissionsShowPrompt(origin, callback);

            // Grants geolocation to every requesting origin; the false retain flag means the grant
            // is not remembered, so later requests prompt again.
            callback.invoke(origin, true, false);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // A null or empty title shows the app name and is not recorded; a non-empty title is
            // shown only when it differs from the last recorded one, so titles A, A, B record and
            // display A, then B.
            if (title != null && !title.isEmpty()) {
                if (titleHistory.size() > 0) {
                    String lastTitle = titleHistory.get(titleHistory.size() - 1);
                    if (!lastTitle.equals(title)) {
                        titleHistory.add(title);
                        mToolbarTitle.setText(title);
                    }
                } else {
                    titleHistory.add(title);
                    mToolbarTitle.setText(title);
                }
            } else {
                mToolbarTitle.setText(R.string.app_name);
            }
        }

    }

    public class WiseWebViewClient extends SystemWebViewClient {

        public WiseWebViewClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (mLoadingView != null)
                mLoadingView.setVisibility(View.GONE);
            // webView is null after onDestroy, so a late finish callback skips the share-options
            // query.
            if (WiseAct.this.webView != null) {
                // 加载完毕后，加载js分享配置
                loadShareOptions();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (mLoadingView != null)
                mLoadingView.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            Logger.log("WiseAct Loading: " + url);
            // Returns true on every path, so the WebView never navigates by itself: haleyaction
            // links go to the presenter and are not loaded, and other links load in this view
            // unless the Cordova base client claims them.
            if (url.startsWith("haleyaction://")) {
                // jsbridge主动调用分享或支付 (shareClick, pay_event)
                presenter.onUrlIntercepted(url);
                return true;
            } else {
                // 新页面加载逻辑
                if (!super.shouldOverrideUrlLoading(view, url)) {
                    WiseAct.this.webView.loadUrl(url);
                }
                return true;
            }
        }
    }

}
