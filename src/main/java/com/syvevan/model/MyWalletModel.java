/*
 * Loads one wallet page by posting the same form to two endpoints, the wage list and the reward
 * list, and merging both answers into one result. Both calls run synchronously, so the method
 * blocks until both replies arrive.
 */
package com.syvevan.model;

import com.syvevan.config.EnvironmentConfig;
import com.syvevan.manager.UserManager;
import com.syvevan.util.JsonUtil;
import com.syvevan.util.Logger;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.FormBody;

/**
 * @Title: MyWalletModel
 * @Package com.syvevan.model
 */
public class MyWalletModel {

    /**
     * Both paths are appended to the environment's base URL.
     */
    private static  String WISE_LIST = "mobile/wise/list.action";//分红工资列表
    private static String REWARD_LIST = "mobile/reward/list.action";//奖励列表

    public static HttpResult<WalletDetailList> requestAll(WalletInfo webData) throws IOException {
        String baseUrl = EnvironmentConfig.getBaseUrl();
        String url_wise=baseUrl+WISE_LIST;
        String url_reward=baseUrl+REWARD_LIST;
        User user = UserManager.getInstance().getUser();

        OkHttpClient okHttpClient = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        // The session header stays on the builder, so both requests below carry it.
        builder.header("sessionId", user.sessionId);

        FormBody.Builder paramsBuilder = new FormBody.Builder();

        // Each list gets half the page size, so together they fill about one page: the default 20
        // asks 10 from each, and an odd 5 asks 2, because integer division drops the remainder.
        paramsBuilder.add("pageSize", String.valueOf(webData.pager.pageSize / 2));
        paramsBuilder.add("pageIndex", String.valueOf(webData.pager.pageIndex));
        paramsBuilder.add("origin", webData.origin);
        paramsBuilder.add("phone", user.mobile);

        Request request_wise = builder.url(url_wise)
                .post(paramsBuilder.build())
                .build();
        // The same builder is reused: url replaces the wage address, while the header and the form
        // values stay the same.
        Request request_reward = builder.url(url_reward)
                .post(paramsBuilder.build())
                .build();

        // The calls run one after the other; a network failure in either throws IOException out of
        // this method.
        String json_wise = okHttpClient.newCall(request_wise).execute().body().string();
        String json_reward = okHttpClient.newCall(request_reward).execute().body().string();


        Logger.log("wise" + json_wise);
        Logger.log("all" + json_reward);

        HttpResult<WalletDetailList> result_wise = JsonUtil.getInstance().parseResult(json_wise, WalletDetailList.class);
        HttpResult<WalletDetailList> result_reward = JsonUtil.getInstance().parseResult(json_reward, WalletDetailList.class);

        // An answer without a payload (an error status) is returned as it is, with its status and
        // message; a list without rows adds none.
        if (result_wise.data == null) {
            return result_wise;
        }
        if (result_reward.data == null) {
            return result_reward;
        }
        // the reward list is returned with the dividend/wage rows appended
        if (result_reward.data.rows == null) {
            result_reward.data.rows = new ArrayList<>();
        }
        if (result_wise.data.rows != null) {
            // In the merged list the reward rows come first, followed by the wage rows.
            result_reward.data.rows.addAll(result_wise.data.rows);
        }


        return result_reward;
    }
}
