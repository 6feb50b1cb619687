/*
 * Retrofit declarations for app-wide data: version and bundle checks, dictionary targets, the city
 * and position lists, and saving chosen positions. Every answer comes in HttpResult, and the list
 * answers of targets and cities add a Content layer around the list.
 */
package com.syvevan.api;

import com.syvevan.model.BundleInfo;
import com.syvevan.model.City;
import com.syvevan.model.Content;
import com.syvevan.model.EarnMoney;
import com.syvevan.model.HttpResult;
import com.syvevan.model.Post;
import com.syvevan.model.Target;
import com.syvevan.model.Version;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Versions, bundles, dictionaries, cities and job intents.
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("mobile/version/check.action")
    Observable<HttpResult<Version>> getVersion(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("mobile/version/bundle.action")
    Observable<HttpResult<BundleInfo>> getBundleInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("mobile/dict/targets.action")
    Observable<HttpResult<Content<List<Target>>>> getTargets(@Field("dataModel") String dataModel);

    @POST("mobile/home/earnMoney.action")
    Observable<HttpResult<List<EarnMoney>>> getEarnMoney();

    @POST("mobile/city/list.action")
    Observable<HttpResult<Content<List<City>>>> getCityList();

    @POST("mobile/position/list.action")
    Observable<HttpResult<List<Post>>> getPostList();

    @FormUrlEncoded
    @POST("mobile/position/submit.action")
    Observable<HttpResult> submitPositions(@FieldMap Map<String, Object> params);
}
