package com.syvevan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.imageio.ImageIO;

import static com.syvevan.server.ReplacementServer.GSON;
import static com.syvevan.server.ReplacementServer.log;

/**
 * The paths of the replacement server (see ReplacementServer) and the in-memory state they work
 * on: accounts, sessions, SMS codes, jobs, applications, résumé records, ID-card checks, wallet
 * records, bank cards, pay passwords and withdrawals, and the files it serves. Paths are those of
 * the com.syvevan.api interfaces and the raw calls of MyWalletModel and PayRequester. Answers use
 * the app's envelopes: HttpResult {status, msg, contents}, HttpResult2 {status, model}, Content
 * {rows}; status 0 is success and 200 an unknown session.
 */
class Routes {

    interface Handler {
        Object handle(ReplacementServer.Request r, Account a) throws Exception;
    }

    /** One user: the public User JSON and what the server keeps beside it. */
    static class Account {
        JsonObject user;
        String password;
        String payPassword;
        String openId;
        String secret;
        String withdrawToken;
        JsonObject idCard;
        JsonObject totals;
        JsonArray learns;
        JsonArray works;
        JsonArray bankCards;
        JsonArray wallet;
        JsonArray applies;
        JsonArray favorites;
        JsonArray invites;
    }

    final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Account> sessions = new HashMap<>();
    private final Map<String, Handler> open = new HashMap<>();
    private final Map<String, Handler> user = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<Account> accounts = new ArrayList<>();
    private final List<JsonObject> jobs = new ArrayList<>();
    private final Map<Integer, Integer> postOfItem = new HashMap<>();
    private final List<JsonObject> suggestions = new ArrayList<>();
    private final JsonObject seed;
    private final String base;
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1000;

    Routes(String base, String seedText) throws IOException {
        this.base = base;
        seed = new JsonParser().parse(seedText.replace("{base}", base)).getAsJsonObject();
        for (Account a : GSON.fromJson(seed.get("accounts"), Account[].class)) accounts.add(filled(a));
        for (JsonElement job : seed.getAsJsonArray("jobs")) jobs.add(job.getAsJsonObject());
        for (JsonElement c : seed.getAsJsonArray("classifies"))
            for (JsonElement post : c.getAsJsonObject().getAsJsonArray("child"))
                for (JsonElement item : post.getAsJsonObject().getAsJsonArray("child"))
                    postOfItem.put(num(item, "id"), num(post, "id"));
        makeFiles();

        // ApiService
        open.put("mobile/version/check.action", this::version);
        open.put("mobile/version/bundle.action", (r, a) -> ok(obj("updateUrl", base + "files/" + r.get("componentName") + ".zip",
                "hasCode", str(seed.getAsJsonObject("bundle"), "hasCode"))));
        open.put("mobile/dict/targets.action", (r, a) -> seed.getAsJsonObject("targets").has(r.get("dataModel"))
                ? ok(rows(seed.getAsJsonObject("targets").getAsJsonArray(r.get("dataModel")))) : fail("未知的数据类型"));
        open.put("mobile/home/earnMoney.action", (r, a) -> ok(seed.get("earnMoney")));
        open.put("mobile/city/list.action", (r, a) -> ok(rows(seed.getAsJsonArray("cities"))));
        // the posts the user picked in the job settings (JobSettingAct shows and edits them), none until then
        open.put("mobile/position/list.action", (r, a) -> ok(picked(a == null ? "" : str(a.user, "positionIds"))));
        user.put("mobile/position/submit.action", (r, a) -> {
            // the submit carries one type's picks (fullPartMark): the other type's stay
            List<String> ids = new ArrayList<>();
            for (JsonElement p : picked(str(a.user, "positionIds")))
                if (num(p, "positionType") != r.num("fullPartMark", 0)) ids.add(str(p.getAsJsonObject(), "id"));
            if (r.has("positionIds")) ids.add(r.get("positionIds"));
            a.user.addProperty("positionIds", String.join(",", ids));
            a.user.addProperty("fullPartMark", r.num("fullPartMark", 0));
            return ok(null);
        });
        // ApiService2: account and session
        open.put("mobile/user/getSession.action", this::getSession);
        open.put("mobile/user/login.action", this::login);
        open.put("mobile/user/fastLoginRegist.action", this::fastLogin);
        open.put("mobile/user/register.action", this::register);
        open.put("mobile/user/resetPassword.action", this::resetPassword);
        open.put("mobile/user/sendSmsCode.action", (r, a) -> r.has("mobile") ? sendCode(r.get("mobile")) : fail("请输入手机号"));
        user.put("mobile/user/changeMobile.action", (r, a) -> byMobile(r.get("mobile")) != null ? fail("该手机号已注册")
                : r.has("mobile") ? sendCode(r.get("mobile")) : fail("请输入手机号"));
        user.put("mobile/user/changeMobileWithCode.action", this::changeMobile);
        // ApiService2: profile
        user.put("mobile/user/info.action", (r, a) -> ok(userView(a)));
        user.put("mobile/user/detail.action", (r, a) -> ok(userView(a)));
        user.put("mobile/resume/update.action", this::updateProfile);
        user.put("mobile/resume/saveSettings.action", (r, a) -> {
            // EditTextAct sends the field's type as key: most are the User JSON names, two go by another
            for (Map.Entry<String, String> e : r.fields.entrySet())
                if (!Arrays.asList("userId", "sessionId", "totalaccount", "zmcBalanceAmount", "checkIdcard", "mobile", "username")
                        .contains(e.getKey())) a.user.addProperty(e.getKey().equals("trueName") ? "nikeName"
                        : e.getKey().equals("detailArea") ? "address" : e.getKey(), e.getValue());
            return ok(null);
        });
        user.put("mobile/resume/submitAuth.action", (r, a) -> upsert(a.works, r, "company", "postion", "entryTime",
                "leaveTime", "area", "leaderName", "reterencemobile"));
        user.put("mobile/user/uploadAvatar.action", (r, a) -> {
            if (r.files.get("format") == null) return fail("请选择图片");
            String url = store(r.files.get("format"));
            a.user.addProperty("nikeImg", url);
            return ok(obj("url", url));
        });
        // ApiService2: identity
        user.put("mobile/upload/img.action", (r, a) -> picture(r.files.get("img")));
        user.put("mobile/idcard/upload.action", (r, a) -> picture(r.files.containsKey("idcardPic")
                ? r.files.get("idcardPic") : r.files.get("format")));
        user.put("mobile/idcard/get.action", (r, a) -> ok(a.idCard));
        user.put("mobile/idcard/submitAuthInfo.action", this::submitAuthInfo);
        // ApiService2: wallet and bank cards
        user.put("mobile/wallet/detail.action", (r, a) -> ok(walletList(a, r, r.get("origin"), r.get("type"))));
        user.put("mobile/wallet/salary.action", (r, a) -> ok(walletList(a, r, "salary", null)));
        user.put("mobile/wise/list.action", (r, a) -> ok(walletList(a, r, "wise", null)));
        user.put("mobile/reward/list.action", (r, a) -> ok(walletList(a, r, "reward", null)));
        user.put("mobile/wallet/status.action", (r, a) -> {
            JsonObject answer = ok(null);
            answer.addProperty("code", a.withdrawToken = token());
            return answer;
        });
        user.put("mobile/bankcard/list.action", (r, a) -> ok(rows(a.bankCards)));
        user.put("mobile/bankcard/cardList.action", (r, a) -> ok(rows(a.bankCards)));
        user.put("mobile/wallet/withdraw.action", this::withdraw);
        user.put("mobile/bankcard/delete.action", (r, a) -> remove(a.bankCards, r.num("id", -1)));
        user.put("mobile/bankcard/bind.action", (r, a) -> r.has("cardNum") ? upsert(a.bankCards, r, "userName", "mobile",
                "bankName", "cardNum", "cardType", "bankLogo", "ownerName", "cardAddress", "imgPath") : fail("请输入银行卡号"));
        // ApiService2: pay password and check code, in the DES/MD5 envelope
        user.put("mobile/paypwd/add.action", (r, a) -> {
            JsonObject req = opened(r);
            if (req == null || str(req, "payPassword").isEmpty()) return envelopeFail("参数错误");
            a.payPassword = str(req, "payPassword");
            return ok(null);
        });
        user.put("mobile/paypwd/check.action", (r, a) -> {
            JsonObject req = opened(r);
            if (req == null) return envelopeFail("参数错误");
            return a.payPassword != null && a.payPassword.equals(str(req, "payPassword")) ? ok(null) : envelopeFail("支付密码错误");
        });
        user.put("mobile/paypwd/sendCheckCode.action", (r, a) -> {
            JsonObject req = opened(r);
            return req == null || str(req, "mobile").isEmpty() ? envelopeFail("参数错误") : sendCode(str(req, "mobile"));
        });
        user.put("mobile/paypwd/validateCheckCode.action", (r, a) -> {
            JsonObject req = opened(r);
            if (req == null) return envelopeFail("参数错误");
            return checkCode(str(a.user, "mobile"), str(req, "checkCode")) ? ok(null) : envelopeFail("验证码错误");
        });
        // ApiService2: other
        open.put("mobile/brand/suite.action", (r, a) -> {
            JsonObject suites = seed.getAsJsonObject("suites");
            if (!suites.has(r.get("brandId"))) return fail("品牌不存在");
            JsonObject suite = copy(suites.getAsJsonObject(r.get("brandId")));
            if (a != null) suite.addProperty("employeeCode", "ASG" + num(a.user, "userId"));
            return ok(suite);
        });
        open.put("mobile/suggestion/types.action", (r, a) -> ok(obj("userSuggestionTypes", seed.get("suggestionTypes"))));
        user.put("mobile/suggestion/submit.action", (r, a) -> {
            if (!r.has("suggestion")) return fail("请输入意见内容");
            suggestions.add(GSON.toJsonTree(r.fields).getAsJsonObject());
            return ok(null);
        });
        open.put("mobile/invite/list.action", (r, a) -> {
            JsonArray invites = a == null ? new JsonArray() : a.invites, out = new JsonArray();
            for (int i = 0; i < invites.size() && i < r.num("limit", invites.size()); i++) out.add(invites.get(i));
            return ok(rows(out));
        });
        open.put("mobile/banner/list.action", (r, a) -> {
            JsonArray out = new JsonArray();
            for (JsonElement b : seed.getAsJsonArray("banners"))
                if (str(b.getAsJsonObject(), "identify").equals(String.valueOf(r.num("identify", 0)))) out.add(b);
            return ok(rows(out));
        });
        user.put("mobile/brand/select.action", this::selectBrand);
        user.put("mobile/learn/list.action", (r, a) -> ok(rows(a.learns)));
        user.put("mobile/learn/delete.action", (r, a) -> remove(a.learns, r.num("id", -1)));
        user.put("mobile/work/list.action", (r, a) -> ok(rows(a.works)));
        user.put("mobile/work/delete.action", (r, a) -> remove(a.works, r.num("id", -1)));
        user.put("mobile/apply/list.action", (r, a) -> {
            List<JsonObject> hits = new ArrayList<>();
            for (JsonElement w : a.applies)
                if (!r.has("status") || str(w.getAsJsonObject(), "applyStatus").equals(r.get("status"))) hits.add(w.getAsJsonObject());
            return ok(rows(page(hits, r)));
        });
        user.put("mobile/favorite/list.action", (r, a) -> {
            List<JsonObject> hits = new ArrayList<>();
            for (JsonElement id : a.favorites) if (job(id.getAsInt()) != null) hits.add(withDistance(job(id.getAsInt()), r));
            return ok(rows(page(hits, r)));
        });
        // HeadLineApi
        open.put("mobile/headline/list.action", (r, a) -> ok(rows(seed.getAsJsonArray("headLines"))));
        open.put("mobile/job/list.action", this::jobList);
        open.put("mobile/job/detail.action", this::jobDetail);
        user.put("mobile/job/apply.action", (r, a) -> apply(a, r.num("id", -1)));
        user.put("mobile/job/collect.action", (r, a) -> {
            // the detail's favourite button: favourite, or no longer favourite when it is one
            JsonPrimitive id = new JsonPrimitive(r.num("id", -1));
            if (job(id.getAsInt()) == null) return fail("职位不存在");
            if (!a.favorites.remove(id)) a.favorites.add(id);
            return ok(null);
        });
        user.put("mobile/user/applyCertification.action", (r, a) -> apply(a, r.num("type", -1)));
        user.put("mobile/user/updateUserInfo.action", (r, a) -> {
            String[][] names = {{"nikename", "nikeName"}, {"sex", "sex"}, {"email", "email"}, {"province", "provinceName"},
                    {"city", "cityName"}, {"area", "regionName"}};
            for (String[] n : names) if (r.has(n[0])) a.user.addProperty(n[1], r.get(n[0]));
            return ok(null);
        });
        // hot categories (the recruit tab's chips open the job list by their id as positionId): the posts level,
        // full-time ones for list.action, part-time ones for byType.action (the part-time tab, its only caller)
        open.put("mobile/classify/list.action", (r, a) -> model(hotPosts(1)));
        open.put("mobile/classify/byType.action", (r, a) -> model(hotPosts(2)));
        open.put("mobile/classify/typeList.action", (r, a) -> model(classifies(r.num("type", 0))));
        // AccountService (WeChat: the open id stands for what WeChat would answer for the auth code)
        open.put("mobile/wechat/login.action", (r, a) -> {
            Account bound = byOpenId("wx" + r.get("code"));
            return bound == null ? ok(obj("openId", "wx" + r.get("code"), "bindUserPhoneFlag", false))
                    : ok(obj("openId", bound.openId, "bindUserPhoneFlag", true, "sessionId", newSession(bound)));
        });
        open.put("mobile/wechat/sendVerifyCode.action", (r, a) -> r.has("mobile") ? sendCode(r.get("mobile")) : fail("请输入手机号"));
        open.put("mobile/wechat/bindMobile.action", (r, a) -> {
            if (!checkCode(r.get("mobile"), r.get("verifyCode"))) return fail("验证码错误");
            Account b = byMobile(r.get("mobile"));
            if (b == null) accounts.add(b = newAccount(r.get("mobile"), null));
            b.openId = r.get("openId");
            return ok(obj("openId", b.openId, "bindUserPhoneFlag", true, "sessionId", newSession(b)));
        });
        user.put("mobile/wechat/unbind.action", (r, a) -> {
            a.openId = null;
            return ok(null);
        });
        user.put("mobile/wechat/bind.action", (r, a) -> {
            if (!r.has("code") || byOpenId("wx" + r.get("code")) != null) return fail("该微信已绑定其他账号");
            a.openId = "wx" + r.get("code");
            return ok(null);
        });
        // UserApi
        open.put("mobile/wise/secret.action", (r, a) -> {
            Account owner = null;
            for (Account each : accounts) if (str(each.user, "userId").equals(r.get("userId"))) owner = each;
            if (owner == null) return fail("用户不存在");
            if (owner.secret == null) owner.secret = token();
            JsonObject answer = ok(null);
            answer.addProperty("secret", owner.secret);
            return answer;
        });
        // PayRequester
        user.put("mobile/pay/app/tenpay/prepay.action", (r, a) -> prepay(r, true));
        user.put("mobile/pay/alipay/pay.action", (r, a) -> prepay(r, false));
    }

    Object handle(ReplacementServer.Request r) throws Exception {
        if (r.path.startsWith("files/")) return files.get(r.path.substring("files/".length()));
        Account a = r.sessionId == null ? null : sessions.get(r.sessionId);
        if (open.containsKey(r.path)) return open.get(r.path).handle(r, a);
        if (!user.containsKey(r.path)) return null;
        return a == null ? status(200, "登录已失效，请重新登录") : user.get(r.path).handle(r, a);
    }

    // ---- envelopes

    private JsonObject ok(Object contents) {
        JsonObject o = status(0, "ok");
        o.add("contents", contents instanceof JsonElement ? (JsonElement) contents : GSON.toJsonTree(contents));
        o.addProperty("zmcDownloadUrl", base + "files/zmc.apk");
        return o;
    }

    private JsonObject fail(String msg) {
        return status(1, msg);
    }

    private static JsonObject status(int status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        return o;
    }

    /** A refusal of an enveloped call: SimpleSubscriber opens contents with DES and shows its "message". */
    private JsonObject envelopeFail(String msg) throws Exception {
        JsonObject o = fail(msg);
        o.addProperty("contents", des(Cipher.ENCRYPT_MODE, obj("message", msg).toString()));
        return o;
    }

    private static JsonObject model(JsonElement model) {
        JsonObject o = status(0, "ok");
        o.add("model", model);
        return o;
    }

    private static JsonObject rows(JsonArray rows) {
        JsonObject o = new JsonObject();
        o.add("rows", rows);
        return o;
    }

    private static JsonArray page(List<JsonObject> all, ReplacementServer.Request r) {
        int size = Math.max(1, r.num("pageSize", 20)), index = Math.max(1, r.num("pageIndex", 1));
        JsonArray out = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(all.size(), index * size); i++) out.add(all.get(i));
        return out;
    }

    // ---- DES request data and MD5 sign, as util/DesCipher, ParamUtils.buildSignString and Md5Util make them

    private static String des(int mode, String text) throws Exception {
        byte[] key = "12345678".getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)), new IvParameterSpec(key));
        if (mode == Cipher.ENCRYPT_MODE)
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    static String signString(Map<String, String> fields) {
        List<String> pairs = new ArrayList<>();
        for (Map.Entry<String, String> e : fields.entrySet())
            if (e.getValue() != null && !e.getValue().isEmpty() && !e.getKey().equals("sign")) pairs.add(e.getKey() + "=" + e.getValue());
        String[] sorted = pairs.toArray(new String[0]);
        Arrays.sort(sorted);
        return String.join("&", sorted);
    }

    static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    /** The request data of an enveloped call, or null when the sign does not match or reqData does not open. */
    private static JsonObject opened(ReplacementServer.Request r) {
        try {
            if (!md5(signString(r.fields)).equalsIgnoreCase(r.get("sign"))) return null;
            return new JsonParser().parse(des(Cipher.DECRYPT_MODE, r.get("reqData"))).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }
    }

    // ---- accounts, sessions, SMS codes

    private JsonObject sendCode(String mobile) {
        String code = String.format("%04d", random.nextInt(10000)); // the screens take 4 digits
        smsCodes.put(mobile, code);
        log("SMS to " + mobile + ": code " + code);
        return ok(null);
    }

    private boolean checkCode(String mobile, String code) {
        return code != null && code.equals(smsCodes.get(mobile));
    }

    private String token() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    private String newSession(Account a) {
        String id = token();
        sessions.put(id, a);
        return id;
    }

    private Account byMobile(String mobile) {
        for (Account a : accounts) if (str(a.user, "mobile").equals(mobile) || str(a.user, "username").equals(mobile)) return a;
        return null;
    }

    private Account byOpenId(String openId) {
        for (Account a : accounts) if (openId.equals(a.openId)) return a;
        return null;
    }

    private Account newAccount(String mobile, String password) {
        Account a = new Account();
        a.user = obj("userId", nextId++, "username", mobile, "mobile", mobile, "totalaccount", "0.00",
                "zmcBalanceAmount", "0.00", "checkIdcard", "0", "height", "0", "weight", "0", "expectProvince", "",
                "expectCity", "", "expectRegion", "");
        a.totals = obj("waitTaskAmount", "0.00", "asgWaitTaskAmount", "0.00", "totalTaskAmount", "0.00");
        a.password = password;
        return filled(a);
    }

    private static Account filled(Account a) {
        if (a.user.get("companyBrands") == null) a.user.add("companyBrands", new JsonArray());
        if (a.totals == null) a.totals = new JsonObject();
        if (a.learns == null) a.learns = new JsonArray();
        if (a.works == null) a.works = new JsonArray();
        if (a.bankCards == null) a.bankCards = new JsonArray();
        if (a.wallet == null) a.wallet = new JsonArray();
        if (a.applies == null) a.applies = new JsonArray();
        if (a.favorites == null) a.favorites = new JsonArray();
        if (a.invites == null) a.invites = new JsonArray();
        return a;
    }

    private JsonObject userView(Account a) {
        JsonObject u = copy(a.user);
        u.addProperty("isPayPassword", a.payPassword != null);
        u.addProperty("wechatFlag", a.openId != null ? 1 : 0);
        return u;
    }

    /** Both login answers carry the new session in contents and at the top. */
    private JsonObject withSession(Account a) {
        String session = newSession(a);
        JsonObject u = a == null ? new JsonObject() : userView(a);
        u.addProperty("sessionId", session);
        if (a != null) u.addProperty("bindPhoneFlag", !str(a.user, "mobile").isEmpty());
        JsonObject answer = ok(u);
        answer.addProperty("sessionId", session);
        return answer;
    }

    private Object getSession(ReplacementServer.Request r, Account a) {
        if (!r.has("mobile")) return fail("请输入手机号");
        sendCode(r.get("mobile"));
        return withSession(null);
    }

    private Object login(ReplacementServer.Request r, Account a) {
        Account found = byMobile(r.get("username"));
        if (found == null || found.password == null || !found.password.equals(r.get("password"))) return fail("用户名或密码错误");
        return withSession(found);
    }

    private Object register(ReplacementServer.Request r, Account a) {
        if (!r.has("mobile") || !r.has("password")) return fail("请输入手机号和密码");
        if (!checkCode(r.get("mobile"), r.get("code"))) return fail("验证码错误");
        if (byMobile(r.get("mobile")) != null) return fail("该手机号已注册");
        smsCodes.remove(r.get("mobile"));
        Account created = newAccount(r.get("mobile"), r.get("password"));
        accounts.add(created);
        return withSession(created);
    }

    private Object fastLogin(ReplacementServer.Request r, Account a) throws Exception {
        JsonObject req = opened(r);
        if (req == null || str(req, "mobile").isEmpty()) return envelopeFail("参数错误");
        String mobile = str(req, "mobile");
        if (req.has("code") && !checkCode(mobile, str(req, "code"))) return envelopeFail("验证码错误");
        Account found = byMobile(mobile);
        if (found == null) accounts.add(found = newAccount(mobile, null));
        JsonObject answer = ok(null);
        answer.addProperty("contents", des(Cipher.ENCRYPT_MODE, obj("sessionId", newSession(found)).toString()));
        return answer;
    }

    /** Either a forgotten password (username, newPassword, code) or, for the session's user, a new user name (mobile, code, changeUsername). */
    private Object resetPassword(ReplacementServer.Request r, Account a) {
        if (r.has("username")) {
            Account found = byMobile(r.get("username"));
            if (found == null) return fail("用户不存在");
            if (!checkCode(r.get("username"), r.get("code"))) return fail("验证码错误");
            if (!r.has("newPassword")) return fail("请输入新密码");
            found.password = r.get("newPassword");
            return ok(null);
        }
        if (a == null) return status(200, "登录已失效，请重新登录");
        return changeMobile(r, a);
    }

    private Object changeMobile(ReplacementServer.Request r, Account a) {
        String mobile = r.get("mobile");
        if (!checkCode(mobile, r.get("code"))) return fail("验证码错误");
        Account other = byMobile(mobile);
        if (other != null && other != a) return fail("该手机号已注册");
        a.user.addProperty("mobile", mobile);
        a.user.addProperty("username", mobile);
        return ok(null);
    }

    // ---- résumé, identity, brands

    private Object updateProfile(ReplacementServer.Request r, Account a) {
        if (r.has("trainName")) {
            if (r.has("type")) r.fields.put("trainType", r.get("type"));
            return upsert(a.learns, r, "trainName", "trainType", "startTime", "endTime", "organization", "certificate");
        }
        for (String k : new String[]{"education", "birth", "provinceName", "cityName", "regionName", "expectProvince",
                "expectCity", "expectRegion", "sex", "healthCertificate"})
            if (r.has(k)) a.user.addProperty(k, r.get(k));
        return ok(null);
    }

    /** Adds a record to the list, or changes the one with the given id. */
    private Object upsert(JsonArray list, ReplacementServer.Request r, String... keys) {
        JsonObject record = null;
        for (JsonElement e : list) if (r.has("id") && str(e.getAsJsonObject(), "id").equals(r.get("id"))) record = e.getAsJsonObject();
        if (record == null && r.has("id")) return fail("记录不存在");
        if (record == null) {
            list.add(record = obj("id", nextId++, "addTime", now(), "createTime", now()));
        }
        for (String k : keys) if (r.get(k) != null) record.addProperty(k, r.get(k));
        return ok(null);
    }

    private Object remove(JsonArray list, int id) {
        for (int i = 0; i < list.size(); i++) {
            if (num(list.get(i), "id") == id) {
                list.remove(i);
                return ok(null);
            }
        }
        return fail("记录不存在");
    }

    private String store(byte[] bytes) {
        String name = "pic-" + nextId++ + ".png";
        files.put(name, bytes);
        return base + "files/" + name;
    }

    private Object picture(byte[] bytes) {
        if (bytes == null || bytes.length == 0) return fail("请选择图片");
        String url = store(bytes);
        return ok(obj("picId", Integer.parseInt(url.replaceAll(".*pic-(\\d+).*", "$1")), "url", url));
    }

    /** Checks the name, the ID number (its check digit) and that both pictures were uploaded: 1 passed, -1 refused. */
    private Object submitAuthInfo(ReplacementServer.Request r, Account a) {
        String front = "pic-" + r.get("idcardFrontId") + ".png", back = "pic-" + r.get("idcardBackId") + ".png";
        if (!files.containsKey(front) || !files.containsKey(back)) return fail("请上传身份证照片");
        if (!r.has("username") || !r.has("idCard")) return fail("请输入姓名和身份证号");
        int check = validIdNumber(r.get("idCard")) ? 1 : -1;
        a.idCard = obj("idCard", r.get("idCard"), "userName", r.get("username"), "checkIdcard", check,
                "picId", r.num("idcardFrontId", 0), "url", base + "files/" + front, "idFrontImg", base + "files/" + front,
                "idBackImg", base + "files/" + back);
        a.user.addProperty("checkIdcard", String.valueOf(check));
        a.user.addProperty("idCard", r.get("idCard"));
        return ok(null);
    }

    static boolean validIdNumber(String id) {
        if (id.matches("\\d{15}")) return true;
        if (!id.matches("\\d{17}[\\dXx]")) return false;
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * weights[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    private Object selectBrand(ReplacementServer.Request r, Account a) {
        JsonObject brand = null;
        for (JsonElement b : seed.getAsJsonArray("brands"))
            if (str(b.getAsJsonObject(), "brandId").equals(r.get("brandId"))) brand = b.getAsJsonObject();
        if (brand == null) return fail("品牌不存在");
        JsonArray mine = a.user.getAsJsonArray("companyBrands");
        boolean present = false;
        for (JsonElement b : mine) {
            boolean chosen = str(b.getAsJsonObject(), "brandId").equals(r.get("brandId"));
            b.getAsJsonObject().addProperty("default", chosen);
            present |= chosen;
        }
        if (!present) {
            JsonObject added = copy(brand);
            added.addProperty("default", true);
            mine.add(added);
        }
        return ok(null);
    }

    // ---- jobs and categories

    private JsonArray posts() {
        JsonArray out = new JsonArray();
        for (JsonElement c : seed.getAsJsonArray("classifies")) out.addAll(c.getAsJsonObject().getAsJsonArray("child"));
        return out;
    }

    private JsonArray picked(String ids) {
        JsonArray out = new JsonArray();
        List<String> wanted = Arrays.asList(ids.split(","));
        for (JsonElement p : posts()) if (wanted.contains(str(p.getAsJsonObject(), "id"))) out.add(p);
        return out;
    }

    private JsonArray classifies(int type) {
        JsonArray out = new JsonArray();
        for (JsonElement c : seed.getAsJsonArray("classifies")) if (type == 0 || num(c, "type") == type) out.add(c);
        return out;
    }

    private JsonArray hotPosts(int type) {
        JsonArray out = new JsonArray();
        for (JsonElement c : classifies(type)) {
            for (JsonElement p : c.getAsJsonObject().getAsJsonArray("child")) {
                out.add(obj("id", num(p, "id"), "name", str(p.getAsJsonObject(), "positionName")));
            }
        }
        return out;
    }

    private JsonObject job(int id) {
        for (JsonObject j : jobs) if (num(j, "id") == id) return j;
        return null;
    }

    private static boolean near(String wanted, String have) {
        return wanted == null || wanted.isEmpty() || (!have.isEmpty() && (have.contains(wanted) || wanted.contains(have)));
    }

    /** A pay choice ("3000-5000", "3000以下", "8000以上") as a range, checked against the job's payBelow..payAbove. */
    private static boolean payFits(String pay, JsonObject job) {
        if (pay == null || pay.isEmpty()) return true;
        List<Double> numbers = new ArrayList<>();
        for (Matcher m = Pattern.compile("\\d+(\\.\\d+)?").matcher(pay); m.find(); ) numbers.add(Double.parseDouble(m.group()));
        if (numbers.isEmpty()) return true;
        double low = numbers.get(0), high = numbers.size() > 1 ? numbers.get(1) : Double.MAX_VALUE;
        if (numbers.size() == 1 && pay.contains("以下")) {
            high = low;
            low = 0;
        }
        return money(str(job, "payAbove")).doubleValue() >= low && money(str(job, "payBelow")).doubleValue() <= high;
    }

    private JsonObject withDistance(JsonObject job, ReplacementServer.Request r) {
        JsonObject out = copy(job);
        if (r.has("lat") && r.has("lon") && job.has("latitude")) {
            double lat1 = Math.toRadians(Double.parseDouble(r.get("lat"))), lat2 = Math.toRadians(job.get("latitude").getAsDouble());
            double dLon = Math.toRadians(job.get("longtitude").getAsDouble() - Double.parseDouble(r.get("lon")));
            double km = 6371 * Math.acos(Math.min(1, Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(dLon)));
            out.addProperty("distance", String.format("%.1f", km));
            out.addProperty("km", km);
        }
        return out;
    }

    private Object jobList(ReplacementServer.Request r, Account a) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject j : jobs) {
            if (!near(r.get("province"), str(j, "province")) || !near(r.get("city"), str(j, "city"))
                    || !near(r.get("area"), str(j, "area"))) continue;
            if (r.num("fullPartMark", 0) > 0 && num(j, "fullPartMark") != r.num("fullPartMark", 0)) continue;
            if (r.num("recommend", 0) == 1 && num(j, "recommend") != 1) continue;
            if (r.num("hotZone", 0) > 0 && !j.getAsJsonArray("hotZones").contains(new JsonPrimitive(r.num("hotZone", 0)))) continue;
            int position = r.num("positionId", 0);
            if (position > 0 && num(j, "positionId") != position
                    && !Integer.valueOf(position).equals(postOfItem.get(num(j, "positionId")))) continue;
            if (r.has("recName") && !str(j, "recName").contains(r.get("recName")) && !str(j, "position").contains(r.get("recName"))) continue;
            if (!payFits(r.get("pay"), j)) continue;
            if (r.has("settleAccount") && !str(j, "settleAccount").equals(r.get("settleAccount"))) continue;
            hits.add(withDistance(j, r));
        }
        Comparator<JsonObject> order;
        if ("distance".equals(r.get("orderField"))) {
            order = Comparator.comparingDouble(j -> j.has("km") ? j.get("km").getAsDouble() : Double.MAX_VALUE);
        } else if ("payment".equals(r.get("orderField"))) {
            order = Comparator.comparing((JsonObject j) -> money(str(j, "payAbove"))).reversed();
        } else {
            order = Comparator.comparing((JsonObject j) -> str(j, "releaseTime")).reversed();
        }
        hits.sort(order);
        return ok(rows(page(hits, r)));
    }

    private Object jobDetail(ReplacementServer.Request r, Account a) {
        JsonObject j = job(r.num("id", -1));
        if (j == null) return fail("职位不存在");
        JsonObject out = copy(j);
        out.addProperty("collect", a != null && a.favorites.contains(new JsonPrimitive(num(j, "id"))));
        out.addProperty("applyStatus", -1);
        if (a != null) for (JsonElement w : a.applies)
            if (num(w, "recId") == num(j, "id")) out.add("applyStatus", w.getAsJsonObject().get("applyStatus"));
        return ok(out);
    }

    private Object apply(Account a, int jobId) {
        JsonObject j = job(jobId);
        if (j == null) return fail("职位不存在");
        for (JsonElement w : a.applies) if (num(w, "recId") == jobId) return fail("您已申请过该职位");
        a.applies.add(obj("applyId", nextId++, "recId", jobId, "recName", str(j, "recName"), "logo", str(j, "logo"),
                "merImagePath", str(j, "logo"), "area", str(j, "city") + str(j, "area"), "payment", str(j, "payment"),
                "startTime", str(j, "workStartTime"), "endTime", str(j, "workEndTime"), "startDateFormat", str(j, "workStartDate"),
                "endDateFormat", str(j, "workEndDate"), "applyStatus", 0, "applyStatusValue", "待操作"));
        j.addProperty("applyCount", num(j, "applyCount") + 1);
        return ok(null);
    }

    private Object version(ReplacementServer.Request r, Account a) {
        JsonObject latest = seed.getAsJsonObject("version");
        String[] have = String.valueOf(r.get("appVersion")).split("\\D+"), offer = str(latest, "versionName").split("\\D+");
        for (int i = 0; i < offer.length; i++) {
            int mine = i < have.length && !have[i].isEmpty() ? Integer.parseInt(have[i]) : 0, theirs = Integer.parseInt(offer[i]);
            if (mine != theirs) return mine < theirs ? ok(latest) : fail(null);
        }
        // no newer version: a refusal with no message, so the app shows no dialog and no toast
        return fail(null);
    }

    // ---- wallet

    /** The user's wallet records of one origin (all when empty) and type, newest first, a page of them, with the totals. */
    private JsonObject walletList(Account a, ReplacementServer.Request r, String origin, String type) {
        List<JsonObject> hits = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO, withdrawn = BigDecimal.ZERO;
        for (JsonElement e : a.wallet) {
            JsonObject rec = e.getAsJsonObject();
            if (str(rec, "origin").equals("WITHDRAW_CASH")) withdrawn = withdrawn.add(money(str(rec, "reward")));
            if (origin != null && !origin.isEmpty() && !origin.equals(str(rec, "origin"))) continue;
            if (type != null && !type.equals(str(rec, "type"))) continue;
            hits.add(rec);
            total = total.add(money(str(rec, "reward")));
        }
        hits.sort(Comparator.comparing((JsonObject rec) -> str(rec, "createTime")).reversed());
        JsonObject list = copy(a.totals);
        list.addProperty("totalAmount", yuan(total));
        list.addProperty("withdrawAmount", yuan(withdrawn));
        list.add("rows", page(hits, r));
        return list;
    }

    /** Needs the token of mobile/wallet/status.action (once), a card of the user's and a balance that covers the amount. */
    private Object withdraw(ReplacementServer.Request r, Account a) {
        if (a.withdrawToken == null || !a.withdrawToken.equals(r.get("code"))) return fail("请求已失效，请重新进入提现页面");
        a.withdrawToken = null;
        BigDecimal amount = money(r.get("amount"));
        if (amount.signum() <= 0) return fail("请输入提现金额");
        JsonObject card = null;
        for (JsonElement c : a.bankCards) if (str(c.getAsJsonObject(), "id").equals(r.get("bankCardId"))) card = c.getAsJsonObject();
        if (card == null) return fail("请选择银行卡");
        String account = "zmc".equals(r.get("system")) ? "zmcBalanceAmount" : "totalaccount";
        BigDecimal balance = money(str(a.user, account));
        if (amount.compareTo(balance) > 0) return fail("余额不足");
        String left = yuan(balance.subtract(amount));
        a.user.addProperty(account, left);
        String cardNum = str(card, "cardNum");
        a.wallet.add(obj("origin", "WITHDRAW_CASH", "originStr", "WITHDRAW_CASH", "type", "1", "reward", yuan(amount),
                "dataName", "提现", "dataTime", now(), "createTime", now(),
                "message", str(card, "bankName") + " " + cardNum.substring(Math.max(0, cardNum.length() - 4))));
        return ok(obj("accountTotalAmount", left, "withdrawedAmount", yuan(amount)));
    }

    /** The order answer that PayRequester reads: for WeChat the prepay fields with their sign, for Alipay the order string. */
    private Object prepay(ReplacementServer.Request r, boolean wechat) throws Exception {
        if (!r.has("out_trade_no") || money(r.get("total_fee")).signum() <= 0) return fail("订单信息不全");
        Map<String, String> order = new HashMap<>();
        order.put("value", (wechat ? "wx" : "ali") + token());
        if (wechat) {
            order.put("appid", seed.get("wechatAppId").getAsString());
            order.put("partnerid", seed.get("wechatPartnerId").getAsString());
            order.put("attach", r.get("orderId"));
            order.put("package", "Sign=WXPay");
            order.put("noncestr", token());
            order.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // Unlike WeChat Pay's own signing, which adds the merchant key as "&key=..." before
            // hashing, this sign is the upper-case MD5 of the sorted pairs alone. The pairs
            // include "value" and "attach", and they are signed with no key.
            order.put("sign", md5(signString(order)).toUpperCase());
        } else {
            // Unlike an Alipay app-pay order string, which carries its own sign and sign_type,
            // this string is three plain pairs with no sign at all. Its trade_no is the random
            // "ali" token made above.
            order.put("value", "out_trade_no=" + r.get("out_trade_no") + "&total_amount=" + r.get("total_fee") + "&trade_no=" + order.get("value"));
        }
        return ok(GSON.toJsonTree(order));
    }

    // ---- files: the app's APK, the partner mall's APK, React Native bundle zips, a picture

    private void makeFiles() throws IOException {
        // Unlike a real APK, these files are zips holding only a plain-text AndroidManifest.xml.
        // They have no dex code, signature or binary XML, so Android's package installer would
        // refuse them. Only the package name in the manifest tells the two apart.
        files.put("app.apk", zip("AndroidManifest.xml", "<manifest package=\"com.iShangGang.iShangGang\"/>"));
        files.put("zmc.apk", zip("AndroidManifest.xml", "<manifest package=\"" + seed.get("mallPackage").getAsString() + "\"/>"));
        List<String> bundles = new ArrayList<>();
        bundles.add(seed.get("appBundle").getAsString());
        for (JsonElement b : seed.getAsJsonArray("brands")) bundles.add(str(b.getAsJsonObject(), "componentName"));
        for (String name : bundles)
            files.put(name + ".zip", zip(name + "/index.android.bundle", "// React Native bundle of " + name + "\n"));
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) image.setRGB(x, y, 0x3F8FE0);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        files.put("pic.png", png.toByteArray());
    }

    private static byte[] zip(String entry, String text) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry(entry));
            zip.write(text.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    // ---- JSON helpers

    private static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2)
            o.add((String) keysAndValues[i], keysAndValues[i + 1] instanceof JsonElement
                    ? (JsonElement) keysAndValues[i + 1] : GSON.toJsonTree(keysAndValues[i + 1]));
        return o;
    }

    private static JsonObject copy(JsonObject o) {
        return o == null ? null : new JsonParser().parse(o.toString()).getAsJsonObject();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int num(JsonElement o, String key) {
        String s = str(o.getAsJsonObject(), key);
        return s.isEmpty() ? 0 : (int) Double.parseDouble(s);
    }

    private static BigDecimal money(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }

    private static String yuan(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
