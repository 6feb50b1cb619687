/*
 * Holds the current user as one static object, merges updates into it and saves it as JSON under
 * the user key of the user_info preferences. getInstance must run before any other method, because
 * it creates the empty user that they read. getUser restores the saved copy only while no session
 * id is held in memory.
 */
package com.syvevan.manager;

import com.syvevan.act.CustomApplication;
import com.syvevan.model.User;
import com.syvevan.util.PrefsHelper;
import com.syvevan.util.ZmcInfoHelper;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class UserManager {
    private static UserManager instance;

    /**
     * Created in getInstance. getUser may replace it with the object parsed from preferences.
     */
    private static User user;

    private UserManager() {}

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
            user = new User();
        }
        return instance;
    }

    public void saveUser(User user) {
        // A null session id, or a null or empty mobile, keeps the stored value, so a partial
        // update does not clear the login. The other fields below are copied exactly as given.
        if (user.sessionId != null) {
            UserManager.user.sessionId = user.sessionId;
        }
        if (user.mobile != null
                && !user.mobile.isEmpty()) {
            UserManager.user.mobile = user.mobile;
        }

        UserManager.user.checkIdcard = user.checkIdcard;
        UserManager.user.eid = user.eid;
        UserManager.user.idCard = user.idCard;
        UserManager.user.nikeName = user.nikeName;
        UserManager.user.companyBrands = user.companyBrands;
        UserManager.user.totalaccount = user.totalaccount;
        UserManager.user.totalIncome = user.totalIncome;
        UserManager.user.totalPay = user.totalPay;
        UserManager.user.nikeImg = user.nikeImg;
        UserManager.user.isPayPassword = user.isPayPassword;
        UserManager.user.userId = user.userId;
        UserManager.user.wechatFlag = user.wechatFlag;
        // Only a false flag is copied, so once it is false it stays false until logout sets it
        // back to true.
        if (!user.bindPhoneFlag) {
            UserManager.user.bindPhoneFlag = user.bindPhoneFlag;
        }
        persistUser();
    }

    public User getUser() {
        // Reads preferences only while no session id is in memory. If nothing was saved, the
        // current user is returned unchanged.
        if (user.sessionId == null) {
            Map<String, Object> map = PrefsHelper.getAllPrefs(CustomApplication.getInstance(), "user_info");
            String userJson = (String) map.get("user");
            if (userJson != null) {
                Gson gson = new Gson();
                user = gson.fromJson(userJson, User.class);
            }
        }
        return user;
    }

    public boolean isLoggedIn() {
        return user.sessionId != null;
    }

    public void logout() {
        // Clears identity fields but keeps mobile, userId, the account totals and wechatFlag, then
        // saves the result.
        user.sessionId = null;
        user.nikeName = null;
        user.nikeImg = null;
        user.companyBrands = null;
        user.eid = null;
        user.idCard = null;
        user.bindPhoneFlag = true;
        persistUser();
        ZmcInfoHelper.clearZmcInfo();
    }

    public void persistUser() {
        Map<String, Object> map = new HashMap<>();
        map.put("user", new Gson().toJson(user));
        PrefsHelper.savePrefs(map, CustomApplication.getInstance(), "user_info");
    }

    public void refreshUser() {
        // This reloads from preferences only when no session is in memory.
        getUser();
    }
}
