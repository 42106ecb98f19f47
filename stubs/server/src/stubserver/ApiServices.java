// Replacement for the app's server (a local stand-in, not the real one): counselling services, room surveys, app lock.
package stubserver;

import static stubserver.Api.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * servicelist/, serviceinfo/, touristbuy/ from sijiao_services (data-sijiao.json); roomsurvey/, roomsurveylist/
 * on sijiao_surveys (data-services.json) and the rooms of ApiRooms; securepwdset/, securepwdverify/ on the user's
 * stored "pwd" (the md5 the app sends; securepwdoff/ in Api clears it); and the rooms' session marks in their history.
 */
final class ApiServices implements Api.Area {

    @Override
    public JsonObject call(Store s, int uid, String path, JsonObject in) {
        for (Map.Entry<String, JsonElement> f : s.seed.getAsJsonObject("services_files").entrySet()) {
            s.files.putIfAbsent(f.getKey(), java.util.Base64.getDecoder().decode(f.getValue().getAsString()));
        }
        JsonObject user = s.users.get(uid);
        switch (path) {
            case "servicelist/":
                // the services of the user's rooms, as cardinfo/'s service_ids
                JsonArray list = new JsonArray();
                for (JsonElement id : ApiSijiao.card(s, uid).getAsJsonArray("service_ids")) {
                    JsonObject service = service(s, id.getAsInt());
                    JsonObject row = with(new JsonObject(), "service_id", id);
                    with(row, "name", service.get("name"));
                    list.add(with(row, "intro", service.get("intro")));
                }
                return with(ok(), "list", list);
            case "serviceinfo/":
                JsonObject service = service(s, num(in, "id"));
                if (service == null) {
                    return fail("服务不存在");
                }
                JsonObject info = with(ok(), "name", service.get("name"));
                with(info, "contract_img", service.get("contract_img"));
                return with(info, "detail", service.get("detail"));
            case "touristbuy/":
                JsonObject offer = ok();
                offer.add("sijiao", new JsonArray());
                offer.add("yanxiu", new JsonArray());
                for (JsonElement e : s.seed.getAsJsonArray("sijiao_services")) {
                    JsonObject row = with(new JsonObject(), "id", e.getAsJsonObject().get("id"));
                    with(row, "name", e.getAsJsonObject().get("name"));
                    offer.getAsJsonArray(str(e.getAsJsonObject(), "kind")).add(with(row, "tip", e.getAsJsonObject().get("tip")));
                }
                return offer;
            case "roomsurveylist/":
                if (ApiRooms.room(s, uid, num(in, "room_id")) == null) {
                    return fail("不在该咨询室");
                }
                JsonArray surveys = new JsonArray();
                for (JsonElement e : s.seed.getAsJsonArray("sijiao_surveys")) {
                    if (num(e.getAsJsonObject(), "room_id") == num(in, "room_id")) {
                        surveys.add(e.deepCopy());
                    }
                }
                return with(ok(), "list", surveys);
            case "roomsurvey/":
                return invite(s, uid, in);
            case "securepwdset/":
                if (user == null) {
                    return fail("请先登录");
                }
                if (str(in, "pwd").isEmpty()) {
                    return fail("请输入安全密码");
                }
                user.addProperty("pwd", str(in, "pwd"));
                user.addProperty("pwdSwitch", 1);
                return ok();
            case "securepwdverify/":
                if (user == null || !user.has("pwd")) {
                    return fail("尚未设置安全密码");
                }
                return str(user, "pwd").equals(str(in, "pwd")) ? ok() : fail("安全密码错误");
            default:
                return null;
        }
    }

    /** The room's assistant sends its visitor a survey (type 1007: the partial one, 1008: the final one) as a room message. */
    private static JsonObject invite(Store s, int uid, JsonObject in) {
        JsonObject room = ApiRooms.room(s, uid, num(in, "room_id"));
        if (room == null || num(room, "assistant") != uid) {
            return fail("没有邀请评价的权限");
        }
        if (num(room, "is_over") == 1) {
            return fail("咨询服务已结束");
        }
        if (num(in, "type") != 1007 && num(in, "type") != 1008) {
            return fail("参数错误");
        }
        JsonArray surveys = s.seed.getAsJsonArray("sijiao_surveys");
        int id = Math.max(501, nextId(surveys));
        JsonObject survey = with(new JsonObject(), "id", id);
        with(survey, "room_id", room.get("id"));
        with(survey, "type", num(in, "type") == 1008 ? 2 : 1);
        with(survey, "status", 0);
        surveys.add(with(survey, "addtime", System.currentTimeMillis() / 1000));
        JsonObject m = with(new JsonObject(), "id", "survey-" + id);
        with(m, "subtype", num(in, "type") - 1000);
        with(m, "survey_id", id);
        with(m, "content", "满意度问卷");
        ApiRooms.post(s, uid, room, m);
        return ok();
    }

    /**
     * The room's stored messages and, for each of its sessions (timeline) begun or ended by now, a begin (subtype 3)
     * and an end (subtype 6) mark at that time: newmsg/ with room_id reads these.
     */
    static JsonArray roomHistory(Store s, int roomId) {
        JsonArray all = new JsonArray();
        all.addAll(s.seed.getAsJsonArray("rooms_messages"));
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement e : s.seed.getAsJsonArray("rooms_list")) {
            if (num(e.getAsJsonObject(), "id") != roomId) {
                continue;
            }
            for (JsonElement t : e.getAsJsonObject().getAsJsonArray("timeline")) {
                String[][] marks = {{"begintime", "3", "本次咨询开始"}, {"endtime", "6", "本次咨询结束"}};
                for (String[] mark : marks) {
                    long time = t.getAsJsonObject().get(mark[0]).getAsLong();
                    if (time <= now) {
                        JsonObject m = with(new JsonObject(), "id", "room-" + roomId + "-t" + num(t.getAsJsonObject(), "id") + "-" + mark[1]);
                        with(m, "addtime", time + ".00000");
                        with(m, "type", 5);
                        with(m, "room_id", roomId);
                        with(m, "room_time_id", t.getAsJsonObject().get("id"));
                        with(m, "subtype", Integer.parseInt(mark[1]));
                        all.add(with(m, "content", mark[2]));
                    }
                }
            }
        }
        return all;
    }

    private static JsonObject service(Store s, int id) {
        for (JsonElement e : s.seed.getAsJsonArray("sijiao_services")) {
            if (num(e.getAsJsonObject(), "id") == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
