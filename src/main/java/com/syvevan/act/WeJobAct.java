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
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.syvevan.manager.CityManager;
import com.syvevan.photo.PhotoCallback;
import com.syvevan.photo.PhotoPicker;
import com.syvevan.presenter.IdCardPresenter;
import com.syvevan.util.ParamUtils;
import com.syvevan.util.ToastUtils;
import com.syvevan.util.Logger;
import com.syvevan.view.IdCardView;
import com.syvevan.model.IdCard;
import com.syvevan.rx.event.SwitchCityEvent;
import com.syvevan.widget.LoadingView;
import com.iShangGang.iShangGang.R;

import java.io.File;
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

public class WeJobAct extends BaseAct<IdCardPresenter> implements DownloadListener, PhotoCallback,
        IdCardView {

    /**
     * Receives the WebView, which initData builds in code rather than taking it from the layout.
     */
    @Bind(R.id.wv_container)
    LinearLayout mContainer;
    @Bind(R.id.webview_loading)
    LoadingView mLoadingView;

    /**
     * Created in initData and nulled in onDestroy; the clients, protocol handlers and back
     * handling all drive this one instance.
     */
    SystemWebView webView;

    private CordovaWebView cordovaWebView;

    /**
     * Forwards activity results to Cordova plugins and supplies the window in setStatusBarColor,
     * so it must exist before that method runs.
     */
    private CordovaInterfaceImpl cordovaInterface;

    private String url;
    private ArrayList<String> titleHistory = new ArrayList<>();


    private void dispatchProtocolUrl(String url) {
        if (TextUtils.equals(url, "isgprotocol://camera")) {
            // A fresh picker for each request, kept in cameraCapture so onActivityResult can pass
            // it the camera result. It is given this activity, which implements PhotoCallback.
            cameraCapture = new PhotoPicker(this, this);
            cameraCapture.requestCamera();
        } else if (TextUtils.equals(url, "isgprotocol://location")) {
            // The position is taken from CityManager's SwitchCityEvent, not requested here, and is
            // sent as one JSON object with the keys lat, lng, address and city.
            SwitchCityEvent locationEvent = CityManager.getInstance().getSwitchCityEvent();
            Map<String, String> params = new HashMap<>();
            params.put("lat", String.valueOf(locationEvent.latitude));
            params.put("lng", String.valueOf(locationEvent.longitude));
            params.put("address", locationEvent.locationHint);
            params.put("city", locationEvent.city);
            // Loading a javascript: URL runs the script in the current page, passing the JSON to
            // Isg.fireEvent as a single-quoted string.
            webView.loadUrl("javascript:Isg.fireEvent('locationCallback','" + ParamUtils.toJson(params) + "')");
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_we_job;
    }

    @Override
    public void showIdCard(IdCard bean) {
        if (photoFile != null && photoFile.exists()) {
            photoFile.delete();
        }
        webView.loadUrl("javascript:Isg.fireEvent('cameraCallback','" + bean.url + "')");
    }


    /**
     * 拍照结束后
     */
    @Override
    public void onPhotoReady(String photoPath, File file, Bitmap bitmap, Uri fileUri) {
        // Kept so showIdCard can delete the file later; the loading view stays up until
        // hideLoading runs.
        this.photoFile = file;

        mLoadingView.setVisibility(View.VISIBLE);

        presenter.uploadIdCard(this, photoPath, file, bitmap, fileUri);
    }

    @Override
    protected void initData() {

        // Without extras, url stays null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            url = bundle.getString("url");
        }

        Logger.log("WebViewAct loadUrl : " + url);

        webView = new SystemWebView(this);
        // The parsed plugin entries and preferences are what cordovaWebView.init needs below.
        ConfigXmlParser parser = new ConfigXmlParser();
        parser.parse(this);
        // The engine wraps the same SystemWebView that is added to mContainer, so Cordova and this
        // activity share one WebView.
        cordovaWebView = new CordovaWebViewImpl(new SystemWebViewEngine(webView));
        cordovaInterface = new CordovaInterfaceImpl(this);

        cordovaWebView.init(cordovaInterface, parser.getPluginEntries(), parser.getPreferences());

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );

        webView.setLayoutParams(params);
        mContainer.addView(webView);

        // Must come after cordovaInterface is created, because setStatusBarColor reaches the
        // window through it.
        setStatusBarColor("#D23023");

        // This is the engine built above; both custom clients pass it to their Cordova
        // superclasses.
        SystemWebViewEngine engine = (SystemWebViewEngine) cordovaWebView.getEngine();

        WebSettings setting = webView.getSettings();

        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // With a usable network, pages are always fetched fresh. With no active network
        // (networkInfo null) or an unavailable one, cached copies are used even when stale.
        if (networkInfo != null && networkInfo.isAvailable()) {
            setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            setting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        setting.setJavaScriptEnabled(true);
        setting.setDomStorageEnabled(true);
        setting.setDatabaseEnabled(true);
        setting.setAppCacheEnabled(true);

        // Pages can call window.WebActivity.finish() to close this activity.
        webView.addJavascriptInterface(new WeJobJsBridge(), "WebActivity");


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of the page is on only in debuggable builds, and only from KitKat,
            // where this static method exists.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        webView.setWebChromeClient(new WeJobChromeClient(engine));
        webView.setWebViewClient(new WeJobWebViewClient(engine));
        webView.setDownloadListener(this);

        webView.loadUrl(url);
    }

    @Override
    protected void initListener() {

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

    /**
     * Set in onPhotoReady and deleted in showIdCard.
     */
    private File photoFile;
    PhotoPicker cameraCapture;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Codes other than the photo codes always reach Cordova plugins, whatever the result.
        // Photo results are acted on only with RESULT_OK, so a cancelled capture does nothing.
        if (resultCode == Activity.RESULT_OK || (requestCode != 7 && requestCode != 6)) {
            // 6 and 7 are the photo picker's request codes
            if (requestCode != 7 && requestCode != 6) {
                cordovaInterface.onActivityResult(requestCode, resultCode, intent);
            } else if (requestCode != 0) {
                try {
                    // Any failure while processing the picture, including a cameraCapture that was
                    // never set, ends in the failure toast instead of a crash.
                    cameraCapture.handleResult(intent);
                } catch (Exception e) {
                    ToastUtils.showToastRes(this, R.string.photo_camera_fail, true);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cordova is torn down inside its own try, so a failure there still lets the WebView be
        // detached and destroyed.
        if (webView != null) {
            try {
                if (cordovaWebView != null) {
                    cordovaWebView.clearHistory();
                    cordovaWebView.handleDestroy();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            webView.removeAllViews();
            // The view leaves its container before destroy(); webView is then nulled so the guard
            // above prevents a second teardown.
            ViewGroup parent = (ViewGroup) webView.getParent();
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
        // Downloads are handed to whichever app can view the URL instead of being fetched in-app.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }


    class WeJobJsBridge {

        @JavascriptInterface
        public void finish() {
            WeJobAct.this.finish();
        }
    }

    private boolean goBackInWebView() {
        // Returns false when there is no history, so callers finish the activity instead.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    private void setStatusBarColor(String color) {
        // just return if API < 21
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        // A null or empty color leaves the status bar unchanged.
        if (color == null || color.isEmpty()) {
            return;
        }

        Window window = cordovaInterface.getActivity().getWindow();

        // The window applies a status bar color only when translucent status is cleared and system
        // bar backgrounds are drawn.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        try {
            // Called by reflection. A malformed color string, such as one without the leading '#',
            // makes Color.parseColor throw IllegalArgumentException and gets the first log. Any
            // reflection failure gets the second.
            window.getClass().getMethod("setStatusBarColor", int.class).invoke(window, Color.parseColor(color));
        } catch (IllegalArgumentException ignore) {
            LOG.e(TAG, "Invalid hexString argument, use f.i. '#999999'");
        } catch (Exception ignore) {
            LOG.w(TAG, "Method window.setStatusBarColor not found for SDK level " + Build.VERSION.SDK_INT);
        }
    }

    public class WeJobWebViewClient extends SystemWebViewClient {

        public WeJobWebViewClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            Logger.log("WebViewAct shouldOverrideUrlLoading url : " + url);

            if (!url.startsWith("http")) {

                try {

                    if (url.startsWith("isgprotocol://")) {
                        dispatchProtocolUrl(url);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }

                }  catch (Exception e) {
                    Logger.log("WebViewAct shouldOverrideUrlLoading  Exception : " + e.toString());
                }
            } else if (!super.shouldOverrideUrlLoading(view, url)) {
                webView.loadUrl(url);
            }
            // Always true, so the WebView never navigates on its own and every load goes through
            // the branches above.
            return true;
        }
    }


    public class WeJobChromeClient extends SystemWebChromeClient {


        public WeJobChromeClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
            // After Cordova's handling, location access is granted to every origin, with retain
            // false so the grant is not remembered.
            callback.invoke(origin, true, false);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back walks the page history first and closes the activity only when none is left;
        // returning true stops the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!goBackInWebView()) {
                finish();
            }
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }
}
