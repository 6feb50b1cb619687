/*
 * Retrofit declarations for WeChat account calls. Each returns an RxJava Observable that sends its
 * POST only when subscribed, to a path relative to the client's base URL. Calls that send form
 * fields carry @FormUrlEncoded. getAccountInfo has no fields and so cannot carry it, because
 * Retrofit rejects a form-encoded method without fields.
 */
package com.syvevan.api;

import com.syvevan.model.HttpResult;
import com.syvevan.model.WxInfo;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * WeChat sign-in, phone binding and the WeChat account link.
 */
public interface AccountService {

    @FormUrlEncoded
    @POST("mobile/wechat/login.action")
    Observable<HttpResult<WxInfo>> loginByWechat(@Field("code") String code);

    @FormUrlEncoded
    @POST("mobile/wechat/sendVerifyCode.action")
    Observable<HttpResult> sendVerifyCode(@Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("mobile/wechat/bindMobile.action")
    Observable<HttpResult<WxInfo>> bindMobile(@FieldMap Map<String, Object> params);

    /** AccountBindAct uses this one to unbind WeChat from the account. */
    @POST("mobile/wechat/unbind.action")
    Observable<HttpResult> getAccountInfo();

    /** AccountBindAct uses this one to bind WeChat with the auth code it got. */
    @FormUrlEncoded
    @POST("mobile/wechat/bind.action")
    Observable<HttpResult> unbindAccount(@Field("code") String code);
}
