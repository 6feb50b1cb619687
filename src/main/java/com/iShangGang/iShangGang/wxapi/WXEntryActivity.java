/*
 * Lets the WeChat SDK parse the intent WeChat starts this screen with, then closes. Both onCreate
 * and onNewIntent pass the current intent to handleIntent, which calls back onReq or onResp on
 * this object. Only a SendAuth response with ERR_OK reaches RxBus. Every other answer, a cancel or
 * a denial included, ends without an event.
 */
package com.iShangGang.iShangGang.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syvevan.rx.RxBus;
import com.syvevan.rx.event.MessageEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat hands its answers to this activity. A granted log-in is posted on RxBus as a MessageEvent
 * with the auth code, which LoginAct and AccountBindAct wait for.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created in onCreate. onNewIntent only reaches an instance that already exists, so the field
     * is set by then.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this latest intent rather than the one the activity
        // started with.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests from WeChat are not handled; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            MessageEvent event = new MessageEvent();
            event.message = ((SendAuth.Resp) resp).code;
            RxBus.getInstance().post(event);
        }
        finish();
    }
}
