/*
 * Runs the log-in flows of an account screen: fetching a session for a mobile number before a
 * verification code, password log-in, a signed and encrypted fast log-in, and WeChat log-in. Each
 * method except the WeChat one builds a request map from ParamsObservable.emptyParams(), then
 * turns it into an ApiService2 call with flatMap. Every request is tied to the host activity so it
 * is dropped on DESTROY, and it reports back to the LoginView. Results end up in UserManager,
 * either as a session id written onto its current user or as a newly built User. Every subscriber
 * calls hideLoading from complete without looking at its flag.
 */
package com.syvevan.presenter.account;

import com.syvevan.api.AccountService;
import com.syvevan.api.ApiService2;
import com.syvevan.manager.UserManager;
import com.syvevan.model.HttpResult;
import com.syvevan.model.User;
import com.syvevan.model.WxInfo;
import com.syvevan.presenter.BasePresenter;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.util.ApiClient;
import com.syvevan.util.DesCipher;
import com.syvevan.util.Md5Util;
import com.syvevan.util.ParamUtils;
import com.syvevan.util.ParamsObservable;
import com.syvevan.util.ThreadTransformers;
import com.syvevan.view.account.LoginView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Map;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.functions.Func1;

public class LoginPresenter extends BasePresenter<LoginView, RxAppCompatActivity> {


    public LoginPresenter(LoginView view, RxAppCompatActivity host) {
        super(view, host);
    }

    /**
     * Fetches a session for the mobile number and writes the returned session id onto the object
     * UserManager.getInstance().getUser() already returns, instead of saving a new User; then the
     * view is told a code was sent.
     */
    public void requestVerifyCode(final String mobile) {

        ParamsObservable.emptyParams()
                .map(new Func1<Map<String, Object>, Map<String,
                        Object>>() {
                    @Override
                    public Map<String, Object> call(Map<String, Object> mapper) {
                        mapper.put("mobile", mobile);
                        return mapper;
                    }
                }).flatMap(new Func1<Map<String, Object>, Observable<HttpResult<User>>>() {
            @Override
            public Observable<HttpResult<User>> call(Map<String,
                    Object> params) {
                return ApiClient.createService(ApiService2.class).getSession(params);
            }
        }).compose(host.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers.rxSchedulers()).subscribe(new SimpleSubscriber<HttpResult<User>>() {
            @Override
            public void success(HttpResult<User> result) {
                UserManager.getInstance().getUser().sessionId = result.data.sessionId;
                view.onVerifyCodeSent();
            }

            @Override
            public void complete(boolean complete) {
                view.hideLoading();
            }
        });

    }

    /**
     * Sends the user name and password as plain map entries, without the DesCipher and sign steps
     * that loginFast uses.
     */
    public void loginByPassword(final String username, final String password) {
        ParamsObservable.emptyParams()
                .map(new Func1<Map<String, Object>, Map<String,
                        Object>>() {
                    @Override
                    public Map<String, Object> call(Map<String, Object> mapper) {
                        mapper.put("username", username);
                        mapper.put("password", password);
                        return mapper;
                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult<User>>>() {
                    @Override
                    public Observable<HttpResult<User>> call(Map<String, Object> params) {
                        return ApiClient.createService(ApiService2.class).login(params);
                    }
                }).compose(host.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers.rxSchedulers())
                .subscribe(new SimpleSubscriber<HttpResult<User>>() {
                    @Override
                    public void success(HttpResult<User> result) {
                        // Built new rather than taken from UserManager, so the saved user carries
                        // only the user name as mobile, plus the response's session id and
                        // bindPhoneFlag.
                        User user = new User();
                        user.mobile = username;
                        user.sessionId = result.data.sessionId;
                        user.bindPhoneFlag = result.data.bindPhoneFlag;
                        UserManager.getInstance().saveUser(user);
                        view.onLoggedIn();
                    }

                    @Override
                    public void complete(boolean complete) {
                        view.hideLoading();
                    }
                });

    }

    /**
     * The caller's params are the business payload, and the emitted map is a separate envelope
     * that gets version, merchantId, sid, the encrypted payload and a sign. The response data is
     * an encrypted string, which is decrypted and parsed back into a map that holds sessionId.
     */
    public void loginFast(final Map<String, Object> params) {
        ParamsObservable.emptyParams()
                .map(new Func1<Map<String, Object>, Map<String,
                        Object>>() {
                    @Override
                    public Map<String, Object> call(Map<String, Object> mapper) {
                        // request data is encrypted, then the whole parameter map is signed
                        mapper.put("version", "1");
                        mapper.put("merchantId", "YOUR_MERCHANT_ID");
                        mapper.put("sid", "fastLoginRegist");
                        // Serialises the caller's whole map, including the mobile key that is read
                        // back on success, into one JSON string before it is encrypted.
                        mapper.put("reqData", DesCipher.encryptString(ParamUtils.toJson(params)));
                        // Put last, so version, merchantId, sid and reqData are already in the map
                        // when md5Map reads it; a key put after this line would not be part of it.
                        mapper.put("sign", Md5Util.md5Map(mapper));
                        return mapper;
                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult<String>>>() {
                    @Override
                    public Observable<HttpResult<String>> call(Map<String, Object> params) {
                        return ApiClient.createService(ApiService2.class).fastLoginRegister(params);
                    }
                }).compose(host.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers.rxSchedulers())
                .subscribe(new SimpleSubscriber<HttpResult<String>>() {
                    @Override
                    public void success(HttpResult<String> result) {
                        Map<String, String> map = null;
                        try {
                            map = ParamUtils.jsonToMap(DesCipher.decryptString(result.data));
                        } catch (Exception e) {
                            e.printStackTrace();
                            // an answer that can't be read is a failed log-in: onError shows it
                            throw Exceptions.propagate(e);
                        }
                        User user = new User();
                        // The mobile comes from the caller's map, not from the response, so it
                        // stays null unless the caller put it there.
                        user.mobile = (String) params.get("mobile");
                        // map is non-null here, because a failed decrypt or parse leaves the
                        // method through the throw above.
                        user.sessionId = map.get("sessionId");
                        UserManager.getInstance().saveUser(user);
                        view.onLoggedIn();
                    }

                    @Override
                    public void complete(boolean complete) {
                        view.hideLoading();
                    }
                });
    }

    /**
     * Passes the code straight to AccountService, with no parameter map, encryption or sign.
     */
    public void loginByWechat(String code) {
        ApiClient.createService(AccountService.class).loginByWechat(code).doOnNext(new Action1<HttpResult<WxInfo>>() {
            @Override
            public void call(HttpResult<WxInfo> wxInfoHttpResult) {
                // This doOnNext runs before the lifecycle and scheduler transformers, so the
                // session is stored before the view sees the result. It is saved only when ret is
                // 0 and bindUserPhoneFlag is true; otherwise nothing is written.
                if (wxInfoHttpResult.ret == 0) {
                    WxInfo data = wxInfoHttpResult.data;
                    if (data.bindUserPhoneFlag) {
                        User user = new User();
                        user.sessionId = data.sessionId;
                        UserManager.getInstance().saveUser(user);
                    }
                }
            }
        }).compose(host.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers.rxSchedulers())
                .subscribe(new SimpleSubscriber<HttpResult<WxInfo>>() {
                    @Override
                    public void success(HttpResult<WxInfo> wxInfoHttpResult) {
                        // The view gets the WxInfo whether or not a session was saved above.
                        view.showWxInfo(wxInfoHttpResult.data);
                    }

                    @Override
                    public void complete(boolean complete) {
                        view.hideLoading();
                    }
                });
    }


}
