/*
 * Sends a payment request form to the server, passes the reply to the payment SDK and reports the
 * outcome to a ResultCallback. A caller creates an instance with create, fills the form with
 * addParams and then calls execute. OkHttp then calls onResponse or onFailure on its own thread.
 * For payType 1, the reply launches the WeChat pay request and subscribes to the next FlagEvent on
 * RxBus, whose flag goes to the callback. A failed or unparsable request shows a toast and never
 * reaches the callback.
 */
package com.syvevan.pay;

import android.widget.Toast;

import com.syvevan.manager.UserManager;
import com.syvevan.config.EnvironmentConfig;
import com.syvevan.util.ThreadTransformers;
import com.syvevan.rx.event.FlagEvent;
import com.syvevan.rx.RxBus;
import com.syvevan.rx.subscriber.EventSubscriber;
import com.syvevan.util.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class PayRequester implements Callback {

    private String url;
    /**
     * Set by addParams and read by execute, so addParams must be called before execute.
     */
    private FormBody.Builder formBuilder;
    /**
     * Set in execute and read when a pay result event arrives.
     */
    private ResultCallback callback;

    private RxAppCompatActivity activity;
    private int payType;

    private PayRequester(RxAppCompatActivity activity, int payType, String url) {
        this.activity = activity;
        this.payType = payType;
        this.url = url;
    }

    /**
     * @param payType 1 for WeChat pay, any other value for Alipay
     */
    public static PayRequester create(RxAppCompatActivity activity, int payType) {
        // For example, payType 1 gives the base URL plus the tenpay prepay path, while 2 or any
        // other value gives the alipay path.
        String suffix = payType == 1
                ? "mobile/pay/app/tenpay/prepay.action"
                : "mobile/pay/alipay/pay.action";
        String url = EnvironmentConfig.getBaseUrl() + suffix;

        return new PayRequester(activity, payType, url);
    }

    /**
     * Forwards this payment's result event to the callback, unless the activity is destroyed first.
     */
    private void listenForPayResult() {
        // Each payment takes its one result, so paying twice on one activity forwards each event
        // once. Binding to DESTROY stops delivery once the activity is gone.
        RxBus.getInstance()
                .toObservable(FlagEvent.class)
                .take(1)
                .compose(activity.<FlagEvent>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers.<FlagEvent>rxSchedulers())
                .subscribe(new EventSubscriber<FlagEvent>() {

                    @Override
                    protected void onEvent(FlagEvent event) {
                        callback.onPayResult(event.flag);
                    }
                });
    }

    private void launchWeChatPay(JSONObject content) {
        try {
            // A missing key throws JSONException, which is only logged. In that case no request is
            // sent and no result listener is registered, because both come after every field is
            // read.
            IWXAPI api = WXAPIFactory.createWXAPI(activity, content.getString("appid"));

            PayReq request = new PayReq();
            request.appId = content.getString("appid");
            request.extData = content.getString("attach");
            request.partnerId = content.getString("partnerid");
            request.prepayId = content.getString("value");
            request.packageValue = content.getString("package");
            request.nonceStr = content.getString("noncestr");
            request.timeStamp = content.getString("timestamp");
            request.sign = content.getString("sign");

            api.sendReq(request);
            // The subscriber later calls the callback that execute stored with the event's flag.
            listenForPayResult();
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    // The Alipay order info is read but not processed further here.
    private void handleAlipayResponse(JSONObject content) {
        try {
            String orderInfo = content.getString("value");
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    public PayRequester addParams(String storeId, String orderId, String orderNumber, String totalFee) {
        // Each call creates a new builder, so calling addParams twice keeps only the second set of
        // fields.
        formBuilder = new FormBody.Builder();

        formBuilder.add("out_trade_no", orderNumber);
        formBuilder.add("total_fee", totalFee);
        formBuilder.add("storeId", storeId);
        formBuilder.add("orderId", orderId);

        return this;
    }

    public void execute(ResultCallback callback) {
        this.callback = callback;

        FormBody body = formBuilder.build();
        // The current user's session id goes in a header, not in the form.
        String sessionId = UserManager.getInstance().getUser().sessionId;

        Request request = new Request.Builder()
                .header("sessionId", sessionId)
                .url(url)
                .post(body)
                .build();

        // enqueue returns at once, and the reply arrives later on an OkHttp thread through this
        // object's onFailure or onResponse.
        new OkHttpClient().newCall(request).enqueue(this);
    }

    @Override
    public void onFailure(Call call, IOException exception) {
        Logger.log("onFailure: 请求失败");
        // OkHttp calls back on a worker thread; toasts must be shown on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, "请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // string() reads the whole body, which can be consumed only once, so the text is kept in
        // json for both logging and parsing.
        String json = response.body().string();
        Logger.log("onResponse: " + json);

        JSONObject root = null;
        JSONObject content = null;
        try {
            root = new JSONObject(json);
            content = root.getJSONObject("contents");
        } catch (JSONException exception) {
            exception.printStackTrace();
            // This call also runs on the OkHttp thread, which is why onFailure posts its toast to
            // the UI thread.
            onFailure(call, new IOException(exception));
        }

        // Malformed JSON or a missing "contents" object leaves content null, and the reply is
        // reported as a failed request. Only payType 1 and 2 are handled.
        if (content != null) {
            switch (payType) {
                case 1:
                    // For WeChat, the final result comes later through RxBus, not from this reply.
                    launchWeChatPay(content);
                    break;
                case 2:
                    handleAlipayResponse(content);
                    break;
            }
        }
    }

}
