/*
 * Lets the WeChat SDK parse the pay result intent, passed to handleIntent from both onCreate and
 * onNewIntent, and always finishes after the callback. Only pay-type responses are posted. A
 * failed or cancelled payment is posted too, with the flag false, so the waiting side hears every
 * outcome.
 */
package com.iShangGang.iShangGang.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syvevan.rx.RxBus;
import com.syvevan.rx.event.FlagEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat hands the pay result to this activity. It is posted on RxBus as a FlagEvent (true when
 * paid), which PayRequester waits for.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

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
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of any other command type are dropped without an event.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            FlagEvent event = new FlagEvent();
            // Any errCode other than ERR_OK, a user cancel among them, gives false.
            event.flag = resp.errCode == BaseResp.ErrCode.ERR_OK;
            RxBus.getInstance().post(event);
        }
        finish();
    }
}
