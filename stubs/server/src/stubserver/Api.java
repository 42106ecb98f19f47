// Replacement for the app's server (a local stand-in, not the real one): the PUT endpoints of the app's API.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telvinix.university.bean.GetUserCardInfoResult;
import com.telvinix.university.utils.AesUtils;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class Api {
    /** The call carries no valid uid + token pair (answered with HTTP 401). */
    static final class Unauthorized extends Exception {
    }

    private static final String[] EDITABLE = {"avatar", "nickname", "sex", "intro", "year", "month", "day",
            "province", "city", "shipping_address"};
    private static final List<String> BUCKETS = Arrays.asList("image", "audio", "video", "applog");

    private final Store s;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();

    Api(Store s) {
        this.s = s;
    }

    /** An area's own endpoints (one file each): the answer, or null for a path not its own. */
    interface Area {
        JsonObject call(Store s, int uid, String path, JsonObject in) throws Exception;
    }

    /** The areas' endpoints, tried in turn after the sign-in and account ones. */
    static final Area[] AREAS = {
            new ApiCourses(),
            new ApiRooms(),
            new ApiMessages(),
            new ApiSijiao(),
            new ApiClass(),
            new ApiLessons(),
            new ApiServices(),
            new ApiTimeline(),
            new ApiTasks(),
            new ApiChatTools(),
    };

    /** Answers one PUT call, or null for an unknown path. */
    JsonObject call(String path, JsonObject in) throws Exception {
        synchronized (s) {
            switch (path) {
                case "token/":
                    return token(in);
                case "mobilelogin/":
                    return mobileLogin(in);
                case "wxlogin/":
                    return wxLogin(in);
                default:
                    break;
            }
            int uid = auth(in);
            switch (path) {
                case "cardinfo/":
                    return cardInfo(num(in, "target"));
                case "editcard/":
                    return editCard(uid, in);
                case "sms/":
                    return sms(str(in, "mobile"));
                case "smsverify/":
                    return codeOk(in) ? ok() : fail("验证码错误");
                case "bindmobile/":
                    return bindMobile(uid, in);
                case "logout/":
                    s.tokens.remove(str(in, "token"));
                    return ok();
                case "securepwdoff/":
                    if (!s.users.containsKey(uid)) {
                        return fail("请先登录");
                    }
                    s.users.get(uid).addProperty("pwdSwitch", 0);
                    s.users.get(uid).remove("pwd");
                    return ok();
                case "version/":
                    return with(ok(), s.version);
                case "region/":
                    return with(ok(), "data", s.regions.deepCopy());
                case "getuploadtoken/":
                    return uploadToken(in);
                case "feedback/":
                    JsonObject f = new JsonObject();
                    f.addProperty("uid", uid);
                    f.add("content", in.get("content"));
                    f.add("imgs", in.get("imgs"));
                    s.feedbacks.add(f);
                    return ok();
                case "newmsg/":
                    return in.has("room_id") ? ApiRooms.history(s, uid, in) : newMsg(uid, in);
                default:
                    for (Area area : AREAS) {
                        JsonObject out = area.call(s, uid, path, in);
                        if (out != null) {
                            return out;
                        }
                    }
                    return null;
            }
        }
    }

    private int auth(JsonObject in) throws Unauthorized {
        Integer uid = s.tokens.get(str(in, "token"));
        if (uid == null || uid != num(in, "uid")) {
            throw new Unauthorized();
        }
        return uid;
    }

    /** data = AES("1|uid") for a signed-in user or AES("2|deviceId") for a guest (uid 0). */
    private JsonObject token(JsonObject in) throws Exception {
        String[] data;
        try {
            data = AesUtils.decrypt(str(in, "data")).split("\\|", 2);
        } catch (Exception e) {
            return fail("参数错误");
        }
        int uid = 0;
        if (data.length < 2 || data[1].isEmpty() || !("1".equals(data[0]) || "2".equals(data[0]))) {
            return fail("参数错误");
        } else if ("1".equals(data[0])) {
            uid = data[1].matches("\\d{1,9}") ? Integer.parseInt(data[1]) : -1;
            if (!s.users.containsKey(uid)) {
                return fail("用户不存在");
            }
        }
        return with(ok(), "data", AesUtils.encrypt(s.newToken(uid)));
    }

    private JsonObject mobileLogin(JsonObject in) throws Exception {
        JsonObject u = s.userBy("mobile", str(in, "mobile"));
        if (u == null) {
            return fail("该手机号尚未注册");
        }
        // the phone login always sends the user's fixed login code ("code" in the seed), never an sms/ code
        if (!str(in, "code").equals(str(u, "code"))) {
            return fail("验证码错误");
        }
        int uid = u.get("uid").getAsInt();
        JsonObject r = with(ok(), "uid", uid);
        return with(r, "token", AesUtils.encrypt(s.newToken(uid)));
    }

    /** The WeChat code names the user; the call carries the app's token (from token/), the answer the user's own, as mobilelogin/'s. */
    private JsonObject wxLogin(JsonObject in) throws Exception {
        JsonObject u = s.userBy("wechat", str(in, "code"));
        if (u == null) {
            return fail("微信授权失败");
        }
        if (!s.tokens.containsKey(str(in, "token"))) {
            throw new Unauthorized();
        }
        JsonObject r = with(roles(u), "token", AesUtils.encrypt(s.newToken(u.get("uid").getAsInt())));
        return with(r, "mobile", str(u, "mobile"));
    }

    private JsonObject cardInfo(int target) {
        JsonObject u = s.users.get(target);
        if (u == null) {
            return fail("用户不存在");
        }
        JsonObject r = gson.toJsonTree(gson.fromJson(u, GetUserCardInfoResult.class)).getAsJsonObject();
        r.remove("id");
        r.addProperty("success", 1);
        r.addProperty("errorMsg", "");
        with(r, ApiSijiao.card(s, target));
        return with(r, "team_id", num(u, "groupId"));
    }

    /** The phone is not changed here: only bindmobile/ (with an sms code) changes it. */
    private JsonObject editCard(int uid, JsonObject in) {
        JsonObject u = s.users.get(uid);
        if (u == null) {
            return fail("请先登录");
        }
        for (String key : EDITABLE) {
            if (in.has(key) && !in.get(key).isJsonNull()) {
                u.add(key, in.get(key).deepCopy());
            }
        }
        return ok();
    }

    private JsonObject sms(String mobile) {
        if (!mobile.matches("1\\d{10}")) {
            return fail("请输入正确的手机号码");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        s.codes.put(mobile, code);
        System.out.println("[stubserver] sms code for " + mobile + ": " + code);
        return ok();
    }

    private boolean codeOk(JsonObject in) {
        return str(in, "code").equals(s.codes.get(str(in, "mobile")));
    }

    private JsonObject bindMobile(int uid, JsonObject in) {
        JsonObject u = s.users.get(uid);
        if (u == null) {
            return fail("请先登录");
        }
        if (!codeOk(in)) {
            return fail("验证码错误");
        }
        JsonObject owner = s.userBy("mobile", str(in, "mobile"));
        if (owner != null && owner != u) {
            return fail("该手机号已绑定其他账号");
        }
        u.addProperty("mobile", str(in, "mobile"));
        return roles(u);
    }

    /** A Qiniu-form token "ak:sign:urlsafe-base64(putPolicy)", remembered for the upload endpoint. */
    private JsonObject uploadToken(JsonObject in) throws Exception {
        String bucket;
        try {
            bucket = AesUtils.decrypt(str(in, "data"));
        } catch (Exception e) {
            bucket = "";
        }
        if (!BUCKETS.contains(bucket)) {
            return fail("参数错误");
        }
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", bucket);
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        String token = "stub:" + UUID.randomUUID().toString().replace("-", "") + ":"
                + Base64.getUrlEncoder().encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
        s.uploadTokens.add(token);
        return with(ok(), "data", AesUtils.encrypt(token));
    }

    /** Messages after addtime, oldest first, at most 100 a page (stored in PollMsgBean / SystemMsgModel shape). */
    private JsonObject newMsg(int uid, JsonObject in) {
        List<JsonObject> list = s.messagesFor(uid, Store.time(in.get("addtime")));
        list = list.subList(0, Math.min(100, list.size()));
        JsonArray data = new JsonArray();
        for (JsonObject m : list) {
            JsonObject msg = m.deepCopy();
            msg.remove("to");
            data.add(msg);
        }
        if (!list.isEmpty()) {
            s.delivered.merge(uid, Store.time(list.get(list.size() - 1).get("addtime")), Math::max);
        }
        return with(ok(), "data", data);
    }

    private static JsonObject roles(JsonObject u) {
        JsonObject r = with(ok(), "uid", u.get("uid").getAsInt());
        return with(r, "role", u.get("roles").deepCopy());
    }

    static JsonObject ok() {
        JsonObject r = new JsonObject();
        r.addProperty("success", 1);
        r.addProperty("errorMsg", "");
        return r;
    }

    static JsonObject fail(String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("success", 0);
        r.addProperty("errorMsg", msg);
        return r;
    }

    static JsonObject with(JsonObject r, String key, Object value) {
        r.add(key, value instanceof JsonElement ? (JsonElement) value : new Gson().toJsonTree(value));
        return r;
    }

    static JsonObject with(JsonObject r, JsonObject more) {
        for (Map.Entry<String, JsonElement> e : more.entrySet()) {
            r.add(e.getKey(), e.getValue().deepCopy());
        }
        return r;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int num(JsonObject o, String key) {
        try {
            return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }
    /** The element of a list with this id, or null. */
    static JsonObject byId(JsonArray list, int id) {
        for (JsonElement e : list) {
            if (num(e.getAsJsonObject(), "id") == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** One more than the largest id of a list (1 for an empty one). */
    static int nextId(JsonArray list) {
        int max = 0;
        for (JsonElement e : list) {
            max = Math.max(max, num(e.getAsJsonObject(), "id"));
        }
        return max + 1;
    }

    /** A copy of the request's array under key, empty when it has none. */
    static JsonArray array(JsonObject in, String key) {
        return in.has(key) && in.get(key).isJsonArray() ? in.getAsJsonArray(key).deepCopy() : new JsonArray();
    }

    /** Seconds as the app shows a date and time. */
    static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
    }
}
