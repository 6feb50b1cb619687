/*
 * Calls the app's api interfaces, built by ApiClient, against the loopback test server, blocking
 * on each reply with toBlocking().single() and then checking the ret status and model fields.
 * Login comes from the base class login helper and UserManager, and the authenticated calls use
 * the session id that UserManager saved. The pay-password calls send a signed envelope built with
 * DES and MD5. The wallet test goes through MyWalletModel instead of a single api call.
 */
package com.syvevan.api;

import com.syvevan.AppTestBase;
import com.syvevan.manager.UserManager;
import com.syvevan.model.Content;
import com.syvevan.model.HttpResult;
import com.syvevan.model.Job;
import com.syvevan.model.MyWalletModel;
import com.syvevan.model.User;
import com.syvevan.model.WalletDetail;
import com.syvevan.model.WalletDetailList;
import com.syvevan.model.WalletInfo;
import com.syvevan.util.ApiClient;
import com.syvevan.util.DesCipher;
import com.syvevan.util.Md5Util;
import com.syvevan.util.ParamUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The server jobs of issue 4 through ApiClient, the api interfaces and the app's models, against
 * the replacement server on loopback.
 */
public class ServerApiTest extends AppTestBase {

    /**
     * A fresh service on every call; nothing is cached here.
     */
    private static ApiService2 api() {
        return ApiClient.createService(ApiService2.class);
    }

    @Test
    public void registerWithSmsCodeThenLoginAndReadUser() {
        String mobile = "13912345678";
        // A ret of 0 means success throughout this file; any other value is a refusal.
        HttpResult<User> session = api().getSession(params("mobile", mobile)).toBlocking().single();
        assertEquals(0, session.ret);
        assertNotNull(session.data.sessionId);

        Map<String, Object> register = params("mobile", mobile, "password", "123456", "code", "wrong");
        assertNotEquals(0, api().register(register).toBlocking().single().ret);
        // The server keeps the code it sent for this mobile, so the real code replaces the wrong
        // one in the same map.
        register.put("code", server.smsCode(mobile));
        HttpResult<User> registered = api().register(register).toBlocking().single();
        assertEquals(0, registered.ret);
        assertNotNull(registered.data.sessionId);

        login(mobile, "123456");
        HttpResult<User> info = api().getUserInfo().toBlocking().single();
        assertEquals(0, info.ret);
        assertEquals(mobile, info.data.mobile);

        // an unknown session comes back as HTTP 200 with the status SimpleSubscriber takes as expired
        UserManager.getInstance().getUser().sessionId = "no-such-session";
        assertEquals(200, api().getUserInfo().toBlocking().single().ret);
    }

    @Test
    public void jobSearchFiltersOrdersAndPages() {
        // Two jobs per page. The same map is reused with only pageIndex changed, so both pages
        // share one filter and one order.
        Map<String, Object> request = params("province", "广东", "city", "深圳", "fullPartMark", 1,
                "pay", "3000-5000", "orderField", "payment", "pageIndex", 1, "pageSize", 2);
        HeadLineApi headLineApi = ApiClient.createService(HeadLineApi.class);
        HttpResult<Content<List<Job>>> first = headLineApi.getJobs(request).toBlocking().single();
        request.put("pageIndex", 2);
        HttpResult<Content<List<Job>>> second = headLineApi.getJobs(request).toBlocking().single();

        List<Integer> ids = new ArrayList<>();
        for (Job job : first.data.data) ids.add(job.id);
        // -1 marks the page boundary: page one holds jobs 1 and 3 and page two holds job 4, three
        // matches in all, ordered by payment.
        ids.add(-1);
        for (Job job : second.data.data) ids.add(job.id);
        assertEquals("[1, 3, -1, 4]", ids.toString());
        assertEquals("餐厅服务员", first.data.data.get(0).name);
    }

    /**
     * Wraps the pay password as the pay-password calls expect it: the password as JSON,
     * DES-encrypted into reqData beside version, merchantId and sid.
     */
    private static Map<String, Object> payPasswordEnvelope(String merchantId, String sid, String payPassword) {
        Map<String, Object> data = params("payPassword", payPassword);
        Map<String, Object> map = params("version", "1.1.0", "merchantId", merchantId, "sid", sid,
                "reqData", DesCipher.encryptString(ParamUtils.toJson(data)));
        // The MD5 sign is computed over the map before sign is added, so the signature covers the
        // four other fields but not itself.
        map.put("sign", Md5Util.md5Map(map));
        return map;
    }

    @Test
    public void payPasswordIsAddedThenCheckedRightAndWrong() {
        // A seeded account; the pay password is set once, then checked against the same value and
        // against a different one.
        login("13800000001", "123456");
        assertEquals(0, api().addPayPassword(payPasswordEnvelope("asgApi", "addPayPassword", "246810"))
                .toBlocking().single().ret);
        assertEquals(0, api().checkPayPassword(payPasswordEnvelope("YOUR_MERCHANT_ID", "checkPayPassword", "246810"))
                .toBlocking().single().ret);
        assertNotEquals(0, api().checkPayPassword(payPasswordEnvelope("YOUR_MERCHANT_ID", "checkPayPassword", "135790"))
                .toBlocking().single().ret);
    }

    @Test
    public void walletModelMergesRewardAndWiseRecords() throws Exception {
        login("13800000001", "123456");
        WalletInfo info = new WalletInfo();
        // With origin empty, requestAll returns both kinds of record. The expected rows list task
        // rewards first, then wise records, each from the larger amount to the smaller, four rows
        // for a page size of four.
        info.origin = "";
        info.pager.pageIndex = 1;
        info.pager.pageSize = 4;

        HttpResult<WalletDetailList> result = MyWalletModel.requestAll(info);

        List<String> rows = new ArrayList<>();
        for (WalletDetail row : result.data.rows) rows.add(row.origin + " " + row.reward);
        assertEquals("[TASK_REWARD 50.00, TASK_REWARD 20.00, WISE 35.00, WISE 28.50]", rows.toString());
    }
}
