/*
 * Handles custom-scheme URLs intercepted from a web page. A pay_event URL is parsed into
 * parameters that start a payment through PayRequester, after which the page named by rurl is
 * opened again. A shareClick URL reads share options from the view as JSON and opens the share
 * screen. returnUrl is shared state: handlePayEvent sets it, getReturnUrl reads it and
 * clearReturnUrl resets it. releaseView can null the view, which the share and payment callbacks
 * check before use.
 */
package com.syvevan.presenter;

import com.syvevan.model.ShareInfo;
import com.syvevan.model.WiseModel;
import com.syvevan.pay.PayRequester;
import com.syvevan.pay.ResultCallback;
import com.syvevan.react.handler.ShareNavigator;
import com.syvevan.util.Logger;
import com.syvevan.view.WiseView;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * js和android交互
 */

public class WebViewPresenter extends BasePresenter<WiseView, RxAppCompatActivity> {
    /**
     * Holds the decoded rurl up to and including its first "?", set on each pay event until
     * cleared.
     */
    private String returnUrl;

    public WebViewPresenter(WiseView view, RxAppCompatActivity host) {
        super(view, host);
    }

    public String getReturnUrl() {
        // The literal text "null" is used only for the log line; the caller still gets the real
        // field value, which may be null.
        String returnString = returnUrl == null ? "null" : returnUrl;
        Logger.log("PayTag:" + returnString);
        return returnUrl;
    }

    public void onUrlIntercepted(String url) {
        // Matching is by prefix, so a query string may follow either action name; URLs matching
        // neither prefix are ignored.
        if (url.startsWith("haleyaction://pay_event")) {
            Map<String, String> params = parseQuery(url);
            handlePayEvent(params);
        } else if (url.startsWith("haleyaction://shareClick")) {
            shareToWechat();
        }
    }

    public void clearReturnUrl() {
        returnUrl = null;
    }

    public void shareToWechat() {
        if (view != null) {
            String output = view.getShareOptions();
            ShareInfo shareInfo = new ShareInfo();
            try {
                // Expects an object like {"wxData":{"desc","imgUrl","link","title"}}; malformed
                // JSON or any missing key throws JSONException, and the method returns without
                // opening the share screen.
                JSONObject jsonObject = new JSONObject(output);
                JSONObject wxData = jsonObject.getJSONObject("wxData");
                shareInfo.content = wxData.getString("desc");
                shareInfo.shareIcon = wxData.getString("imgUrl");
                shareInfo.url = wxData.getString("link");
                shareInfo.title = wxData.getString("title");
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            ShareNavigator.openShareAct(host, shareInfo);
        }
    }

    public void releaseView() {
        // After this, a pending payment callback and later shareToWechat calls skip their view
        // calls because both check for null.
        view = null;
    }

    private void handlePayEvent(Map<String, String> params) {
        String rurl = params.get("rurl");
        rurl = decodeUrl(rurl);
        // For example, a decoded rurl of "/pay/done?wid=3&id=7" stores "/pay/done?" as returnUrl,
        // while the full rurl is appended to WISE_HOST for the page opened after payment.
        returnUrl = rurl.substring(0, rurl.indexOf("?") + 1);
        final String fullUrl = WiseModel.WISE_HOST + rurl;
        int type = Integer.valueOf(params.get("type"));
        String orderNum = params.get("orderNum");
        // The amount arrives in hundredths: "1250" becomes 12.5f and is passed on as "12.5".
        float amount = Float.valueOf(params.get("amount")) / 100;
        // wid and id come from rurl's own query, not from the outer pay_event URL.
        Map<String, String> subParams = parseQuery(rurl);
        String wid = subParams.get("wid");
        String id = subParams.get("id");

        PayRequester.create(host, type)
                .addParams(wid, id, orderNum, String.valueOf(amount))
                .execute(new ResultCallback() {
                    @Override
                    public void onPayResult(boolean checked) {
                        // The checked flag is ignored, so the return page is opened after every
                        // payment result, successful or not.
                        if (view != null) {
                            view.openUrl(fullUrl);
                        }
                    }
                });
    }

    private String decodeUrl(String source) {
        String res = null;
        try {
            // UTF-8 is a charset every Java platform must support, so this catch path is not
            // expected to run; if it did, null would be returned.
            res = URLDecoder.decode(source, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return res;
    }

    /**
     * Everything after the first "?" is split on "&" and then "="; when no "?" exists, indexOf
     * gives -1 and the whole string is parsed. Pieces like "flag" or "a=b=c" are dropped because
     * they do not split into exactly two parts, and a repeated key keeps its last value. Values
     * are not decoded here, so an inner URL such as rurl must arrive percent-encoded to stay one
     * component, and it is decoded later in handlePayEvent.
     */
    private Map<String, String> parseQuery(String url) {
        String queryString = url.substring(url.indexOf("?") + 1, url.length());
        String[] components = queryString.split("&");
        Map<String, String> params = new HashMap<>();
        for (String component : components) {
            String[] keyValues = component.split("=");
            if (keyValues.length == 2) {
                params.put(keyValues[0], keyValues[1]);
            }
        }

        return params;
    }
}
