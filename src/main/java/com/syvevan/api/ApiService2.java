/*
 * Retrofit declarations for account, profile, identity, wallet, pay password and "me" page calls,
 * grouped by the section comments. Most calls take a @FieldMap; Retrofit turns each value into a
 * string and rejects a null key or value, so callers must fill every entry. Calls without
 * arguments omit @FormUrlEncoded, because Retrofit refuses a form-encoded method that has no
 * fields. Each method returns an Observable that sends its POST only when subscribed. getJobs
 * shares its signature with HeadLineApi.getJobs but posts to a different path.
 */
package com.syvevan.api;

import com.syvevan.model.ApplyWork;
import com.syvevan.model.BankCardList;
import com.syvevan.model.Banner;
import com.syvevan.model.Content;
import com.syvevan.model.HttpResult;
import com.syvevan.model.IdCard;
import com.syvevan.model.Invite;
import com.syvevan.model.Job;
import com.syvevan.model.LearnBean;
import com.syvevan.model.SuggestionType;
import com.syvevan.model.SuiteInfo;
import com.syvevan.model.User;
import com.syvevan.model.WalletDetailList;
import com.syvevan.model.Withdraw;
import com.syvevan.model.WorkBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import rx.Observable;

/**
 * Account, profile, identity, wallet, pay password and the "me" pages.
 */
public interface ApiService2 {

    // account and session

    @FormUrlEncoded
    @POST("mobile/user/getSession.action")
    Observable<HttpResult<User>> getSession(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("mobile/user/login.action")
    Observable<HttpResult<User>> login(@FieldMap Map<String, Object> params);

    /**
     * The payload here is a plain String, unlike login and register, which parse a User.
     */
    @FormUrlEncoded
    @POST("mobile/user/fastLoginRegist.action")
    Observable<HttpResult<String>> fastLoginRegister(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("mobile/user/register.action")
    Observable<HttpResult<User>> register(@FieldMap Map<String, Object> params);

    /**
     * ChangeMobilePresenter also posts its mobile change through this call, sending mobile, code
     * and changeUsername.
     */
    @FormUrlEncoded
    @POST("mobile/user/resetPassword.action")
    Observable<HttpResult> resetPassword(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("mobile/user/sendSmsCode.action")
    Observable<HttpResult> sendSmsCode(@FieldMap Map<String, Object> params);

    /**
     * Neither change-mobile call declares a payload type; each returns a raw HttpResult.
     */
    @FormUrlEncoded
    @POST("mobile/user/changeMobile.action")
    Observable<HttpResult> changeMobile(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("mobile/user/changeMobileWithCode.action")
    Observable<HttpResult> changeMobileWithCode(@FieldMap Map<String, Object> params);

    // user profile

    @POST("mobile/user/info.action")
    Observable<HttpResult<User>> getUserInfo();

    /**
     * getUserInfo and getUser post to different paths but both parse a User.
     */
    @POST("mobile/user/detail.action")
    Observable<HttpResult<User>> getUser();

    @FormUrlEncoded
    @POST("mobile/resume/update.action")
    Observable<HttpResult> updateProfile(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("mobile/resume/saveSettings.action")
    Observable<HttpResult> saveSettings(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("mobile/resume/submitAuth.action")
    Observable<HttpResult> submitAuth(@FieldMap Map<String, Object> params);

    /** The map holds the picture's bytes under "format", so its values go as parts. */
    @Multipart
    @POST("mobile/user/uploadAvatar.action")
    Observable<HttpResult<User>> uploadAvatar(@PartMap Map<String, Object> params);

    // identity and uploads

    @Multipart
    @POST("mobile/upload/img.action")
    Observable<HttpResult<IdCard>> uploadIdCard(@Part MultipartBody.Part img);

    @Multipart
    @POST("mobile/idcard/upload.action")
    Observable<HttpResult<IdCard>> uploadIdCard(@Part MultipartBody.Part format, @Part MultipartBody.Part idcardPic);

    @POST("mobile/idcard/get.action")
    Observable<HttpResult<IdCard>> getIdCard();

    @FormUrlEncoded
    @POST("mobile/idcard/submitAuthInfo.action")
    Observable<HttpResult> submitAuthInfo(@FieldMap Map<String, Object> params);

    // wallet and bank cards

    @FormUrlEncoded
    @POST("mobile/wallet/detail.action")
    Observable<HttpResult<WalletDetailList>> getWalletDetail(@FieldMap Map<String, Object> params);

    /**
     * The wallet and salary details share the WalletDetailList model with
     * UserApi.getWiseWalletDetail, so one model type reads all three answers.
     */
    @FormUrlEncoded
    @POST("mobile/wallet/salary.action")
    Observable<HttpResult<WalletDetailList>> getSalaryDetail(@FieldMap Map<String, Object> params);

    @POST("mobile/wallet/status.action")
    Observable<HttpResult> getStatus();

    /**
     * getBankCards and getBankCardList post to different paths but parse the same BankCardList.
     */
    @POST("mobile/bankcard/list.action")
    Observable<HttpResult<BankCardList>> getBankCards();

    @POST("mobile/bankcard/cardList.action")
    Observable<HttpResult<BankCardList>> getBankCardList();

    /**
     * Withdraw is the only wallet write with a typed payload; deleteBankCard and bindBankCard
     * return a raw HttpResult.
     */
    @FormUrlEncoded
    @POST("mobile/wallet/withdraw.action")
    Observable<HttpResult<Withdraw>> withdraw(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("mobile/bankcard/delete.action")
    Observable<HttpResult> deleteBankCard(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("mobile/bankcard/bind.action")
    Observable<HttpResult> bindBankCard(@FieldMap Map<String, Object> params);

    // pay password and check code (signed DES envelopes)

    @FormUrlEncoded
    @POST("mobile/paypwd/add.action")
    Observable<HttpResult> addPayPassword(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("mobile/paypwd/check.action")
    Observable<HttpResult> checkPayPassword(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("mobile/paypwd/sendCheckCode.action")
    Observable<HttpResult> sendCheckCode(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("mobile/paypwd/validateCheckCode.action")
    Observable<HttpResult> validateCheckCode(@FieldMap Map<String, Object> params);

    // other

    @FormUrlEncoded
    @POST("mobile/brand/suite.action")
    Observable<HttpResult<SuiteInfo>> getSuiteInfo(@Field("brandId") String brandId);

    /**
     * Parses a single SuggestionType object, not a list.
     */
    @POST("mobile/suggestion/types.action")
    Observable<HttpResult<SuggestionType>> getSuggestionTypes();

    @FormUrlEncoded
    @POST("mobile/suggestion/submit.action")
    Observable<HttpResult> submitSuggestion(@FieldMap Map<String, Object> params);

    /**
     * Invites, banners, applied jobs and favourites each arrive as a list inside a Content wrapper
     * within HttpResult.
     */
    @FormUrlEncoded
    @POST("mobile/invite/list.action")
    Observable<HttpResult<Content<List<Invite>>>> getInvites(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("mobile/banner/list.action")
    Observable<HttpResult<Content<List<Banner>>>> getBanners(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("mobile/brand/select.action")
    Observable<HttpResult> selectBrand(@FieldMap Map<String, Object> params);

    /**
     * The learning and work records each come back as one bean, and their delete calls take a form
     * map.
     */
    @POST("mobile/learn/list.action")
    Observable<HttpResult<LearnBean>> getLearns();

    @FormUrlEncoded
    @POST("mobile/learn/delete.action")
    Observable<HttpResult> deleteLearn(@FieldMap Map<String, Object> params);

    @POST("mobile/work/list.action")
    Observable<HttpResult<WorkBean>> getWorks();

    @FormUrlEncoded
    @POST("mobile/work/delete.action")
    Observable<HttpResult> deleteWork(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("mobile/apply/list.action")
    Observable<HttpResult<Content<List<ApplyWork>>>> getApplyWorks(@FieldMap Map<String, Object> params);

    /** The user's favourite jobs. */
    @FormUrlEncoded
    @POST("mobile/favorite/list.action")
    Observable<HttpResult<Content<List<Job>>>> getJobs(@FieldMap Map<String, Object> params);
}
