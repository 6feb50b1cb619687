/*
 * Retrofit declarations for headlines, job lists and details, job actions, certification, a user
 * update and job categories. The category calls parse HttpResult2 instead of HttpResult, so their
 * envelope differs from every other call in this interface. getJobs here posts to the general job
 * list path.
 */
package com.syvevan.api;

import com.syvevan.model.Classify;
import com.syvevan.model.Content;
import com.syvevan.model.HeadLine;
import com.syvevan.model.HttpResult;
import com.syvevan.model.HttpResult2;
import com.syvevan.model.Job;
import com.syvevan.model.JobDetail;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Headlines, jobs and their categories.
 */
public interface HeadLineApi {

    @POST("mobile/headline/list.action")
    Observable<HttpResult<Content<List<HeadLine>>>> getHeadLines();

    @FormUrlEncoded
    @POST("mobile/job/list.action")
    Observable<HttpResult<Content<List<Job>>>> getJobs(@FieldMap Map<String, Object> params);

    /**
     * The int id is sent as its decimal string, so 42 goes as id=42.
     */
    @FormUrlEncoded
    @POST("mobile/job/detail.action")
    Observable<HttpResult<JobDetail>> getJobDetail(@Field("id") int id);

    @FormUrlEncoded
    @POST("mobile/job/apply.action")
    Observable<HttpResult> applyJob(@Field("id") int id);

    @FormUrlEncoded
    @POST("mobile/job/collect.action")
    Observable<HttpResult> collectJob(@Field("id") int id);

    @FormUrlEncoded
    @POST("mobile/user/applyCertification.action")
    Observable<HttpResult> applyCertification(@Field("type") int type);

    /**
     * A user update on its own path, separate from ApiService2.updateProfile.
     */
    @FormUrlEncoded
    @POST("mobile/user/updateUserInfo.action")
    Observable<HttpResult> updateUserInfo(@FieldMap Map<String, Object> params);

    /**
     * Category lists arrive as bare lists inside HttpResult2, with no Content wrapper like the one
     * around headlines and jobs.
     */
    @POST("mobile/classify/list.action")
    Observable<HttpResult2<List<Classify>>> getClassifies();

    @POST("mobile/classify/byType.action")
    Observable<HttpResult2<List<Classify>>> getClassifiesByType();

    @FormUrlEncoded
    @POST("mobile/classify/typeList.action")
    Observable<HttpResult2<List<Classify>>> getClassifyList(@Field("type") int type);
}
