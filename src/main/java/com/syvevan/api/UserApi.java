/*
 * Two POST calls: getUserSecret sends the user id as a string field and returns a raw HttpResult.
 * The list call parses WalletDetailList, the same model as the ApiService2 wallet and salary
 * details.
 */
package com.syvevan.api;

import com.syvevan.model.HttpResult;
import com.syvevan.model.WalletDetailList;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The wise partner: the user's secret and the wise wallet records.
 */
public interface UserApi {

    @FormUrlEncoded
    @POST("mobile/wise/secret.action")
    Observable<HttpResult> getUserSecret(@Field("userId") String userId);

    /** The same list MyWalletModel posts to raw. */
    @FormUrlEncoded
    @POST("mobile/wise/list.action")
    Observable<HttpResult<WalletDetailList>> getWiseWalletDetail(@FieldMap Map<String, Object> params);
}
