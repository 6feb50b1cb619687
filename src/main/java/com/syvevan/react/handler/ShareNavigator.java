/*
 * Carries out page actions that JavaScript requests: closing or opening pages, starting the login
 * screen, reporting the session, and sharing. Share requests arrive as JSON strings that
 * parseShareInfo turns into a ShareInfo. That ShareInfo either opens JobShareAct or goes straight
 * to a ShareHelper channel. Two static fields hold state across calls: shareType for the
 * share-done event and brandId for the session reply.
 */
package com.syvevan.react.handler;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.syvevan.act.login.LoginAct;
import com.syvevan.act.recuit.JobShareAct;
import com.syvevan.manager.UserManager;
import com.syvevan.model.CompanyBrand;
import com.syvevan.model.ShareInfo;
import com.syvevan.model.User;
import com.syvevan.util.AppUtil;
import com.syvevan.util.Logger;
import com.syvevan.util.ParamUtils;
import com.syvevan.util.ShareHelper;
import com.syvevan.util.StringUtil;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.iShangGang.iShangGang.R;

import java.util.Map;

public class ShareNavigator {
    /**
     * Written by startShare before dispatching and read by EventEmitter.sendShareDone, so the
     * event reports the most recent share.
     */
    public static String shareType;
    /**
     * Read by getSessionId and sent as the brandId whenever the user has a default company brand.
     */
    public static String brandId;

    public static void closeActivity(Activity activity) {
        if (activity != null) {
            activity.finish();
            activity.overridePendingTransition(R.anim.finish_in_from_right, R.anim.finish_out_from_left);
        } else {
            Log.e("ReactModule", "activity is null");
        }
    }

    /**
     * Logs the user out through UserManager before opening LoginAct; a null activity does neither.
     */
    public static void openLogin(Activity activity) {
        if (activity != null) {
            UserManager.getInstance().logout();
            activity.startActivity(new Intent(activity, LoginAct.class));
            activity.overridePendingTransition(R.anim.start_in_translate_from_bottom, R.anim.translate_default);
        } else {
            Log.e("ReactModule", "activity is null");
        }
    }

    /**
     * Does nothing apart from the log line if either the activity or the ShareInfo is null.
     */
    public static void openShareAct(Activity activity, ShareInfo shareInfo) {
        if (activity != null && shareInfo != null) {
            Intent intent = new Intent(activity, JobShareAct.class);
            intent.putExtra("share", shareInfo);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.start_in_alpha, R.anim.translate_default);
        } else {
            Log.e("ReactModule", "activity is null");
        }
    }

    /**
     * Replies to JavaScript with sessionId and appVersion, plus brandId when any company brand is
     * the default. An empty sessionId, or any exception such as a null user or null sessionId,
     * sends "login fail" and opens the login page. A null activity sends "login fail" only.
     */
    public static void getSessionId(Activity activity, Callback successBlock, Callback errorBlock) {
        if (activity != null) {
            try {
                User user = UserManager.getInstance().getUser();
                if (!user.sessionId.isEmpty()) {
                    WritableMap userInfo = new WritableNativeMap();
                    userInfo.putString("sessionId", user.sessionId);
                    userInfo.putString("appVersion", AppUtil.getAppVersion(activity));
                    // The loop only decides whether to add brandId; the value sent is the static
                    // brandId, not data from the matched brand.
                    if (user.companyBrands != null && user.companyBrands.size() != 0) {
                        for (CompanyBrand companyBrand : user.companyBrands) {
                            if (companyBrand.isDefault) {
                                userInfo.putString("brandId", brandId);
                                break;
                            }
                        }
                    }
                    successBlock.invoke(userInfo);
                } else {
                    errorBlock.invoke("login fail");
                    openLogin(activity);
                }
            } catch (Exception e) {
                Log.e("ReactEventModule", "Exception: " + e.toString());

                errorBlock.invoke("login fail");
                openLogin(activity);
            }
        } else {
            Log.e("ReactEventModule", "activity is null");
            errorBlock.invoke("login fail");
        }
    }

    /**
     * Opens the same screen as openShareAct, but from a JSON string; JSON lacking title or url
     * opens nothing and logs nothing.
     */
    public static void openShare(Activity activity, String shareContent) {
        Logger.log("openSharePage shareInfo : " + StringUtil.nullToEmpty(shareContent));
        if (activity != null && shareContent != null) {
            ShareInfo shareInfo = parseShareInfo(shareContent);
            if (shareInfo != null) {
                Intent intent = new Intent(activity, JobShareAct.class);
                intent.putExtra("share", shareInfo);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.start_in_alpha, R.anim.translate_default);
            }
        } else {
            Log.e("ReactModule", "activity is null");
        }
    }

    public static void startShare(Activity activity, String shareContent, String shareType) {
        Logger.log("startShare shareInfo : " + StringUtil.nullToEmpty(shareContent) + "; " + shareType);
        if (activity != null && shareContent != null) {
            ShareInfo shareInfo = parseShareInfo(shareContent);
            Logger.log(String.valueOf(shareInfo));
            if (shareInfo != null) {
                shareInfo.activity = activity;
                // Stored before the share starts so that a later share-done event can report which
                // channel was used.
                ShareNavigator.shareType = shareType;
                // Accepted types are wxFriend, wxFriendCircle, qq, QQZone and sms, matched
                // case-sensitively. Any other value, or null (mapped to ""), shares nothing.
                switch (StringUtil.nullToEmpty(shareType)) {
                    case "wxFriend":
                        ShareHelper.shareToWeChatFriends(shareInfo);
                        break;
                    case "wxFriendCircle":
                        ShareHelper.shareToWeChatTimeline(shareInfo);
                        break;
                    case "qq":
                        ShareHelper.shareToQq(shareInfo);
                        break;
                    case "QQZone":
                        ShareHelper.shareToQzone(shareInfo);
                        break;
                    case "sms":
                        ShareHelper.shareBySms(shareInfo);
                        break;
                }
            }
        } else {
            Log.e("ReactModule", "activity is null");
        }
    }

    /**
     * Returns null unless both title and url are present. Example: {"title":"T","url":"u"} yields
     * content null and the built-in logo drawable, while adding "shareIcon" uses that value
     * instead of the drawable.
     */
    private static ShareInfo parseShareInfo(String shareInfo) {
        ShareInfo shareInfoObject = new ShareInfo();
        Map<String, String> shareInfoMap = ParamUtils.jsonToMap(shareInfo);
        shareInfoObject.title = shareInfoMap.get("title");
        shareInfoObject.url = shareInfoMap.get("url");
        if (shareInfoObject.title != null && shareInfoObject.url != null) {
            shareInfoObject.content = shareInfoMap.get("content");
            if (shareInfoMap.containsKey("shareIcon")) {
                shareInfoObject.shareIcon = shareInfoMap.get("shareIcon").toString();
            } else {
                shareInfoObject.drawable = R.drawable.logo;
            }
        } else {
            shareInfoObject = null;
        }

        return shareInfoObject;
    }

}
