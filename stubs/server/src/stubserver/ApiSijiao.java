// Replacement for the app's server (a local stand-in): the counselling (sijiao) endpoints.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class ApiSijiao implements Api.Area {

    @Override
    public JsonObject call(Store s, int uid, String path, JsonObject in) {
        switch (path) {
            case "teacherlist/":
                JsonArray list = new JsonArray();
                for (JsonElement t : card(s, uid).getAsJsonArray("teacher_uids")) {
                    list.add(teacher(s, t.getAsInt()).deepCopy());
                }
                return Api.with(Api.ok(), "list", list);
            case "teacherinfo/":
                JsonObject t = teacher(s, Api.num(in, "target"));
                if (t == null) {
                    return Api.fail("咨询师不存在");
                }
                JsonObject r = Api.with(Api.ok(), "nickname", t.get("name"));
                Api.with(r, "avatar", t.get("avatar"));
                Api.with(r, "intro", t.get("intro"));
                return Api.with(r, "tag", t.get("tags"));
            case "assistantinfo/":
                JsonObject a = s.users.get(Api.num(in, "target"));
                if (a == null) {
                    return Api.fail("用户不存在");
                }
                JsonObject info = Api.with(Api.ok(), "name", a.get("nickname"));
                Api.with(info, "avatar", a.get("avatar"));
                return Api.with(info, "intro", a.get("intro"));
            case "visitorinfo/":
                return visitor(s, uid, Api.num(in, "target"));
            default:
                return null;
        }
    }

    /** A visitor's card and intake forms: for the visitor and the staff of the visitor's rooms only. */
    private static JsonObject visitor(Store s, int uid, int target) {
        boolean allowed = uid == target;
        for (JsonElement e : s.seed.getAsJsonArray("rooms_list")) {
            JsonObject room = e.getAsJsonObject();
            allowed |= Api.num(room, "visitor") == target && ApiRooms.member(room, uid);
        }
        JsonObject v = byUid(s.seed.getAsJsonArray("sijiao_visitors"), target);
        if (v == null || !allowed) {
            return Api.fail("无权查看该来访者");
        }
        JsonObject r = Api.with(Api.ok(), v);
        r.remove("uid");
        Api.with(r, "avatar", s.users.get(target).get("avatar"));
        return Api.with(r, "mobile", s.users.get(target).get("mobile"));
    }

    /** The ids of the user's rooms (ApiRooms' store), their teachers, tasks and services (for cardinfo/). */
    static JsonObject card(Store s, int uid) {
        JsonArray rooms = new JsonArray(), teachers = new JsonArray(), tasks = new JsonArray(), services = new JsonArray();
        for (JsonElement e : s.seed.getAsJsonArray("rooms_list")) {
            JsonObject room = e.getAsJsonObject();
            if (!ApiRooms.member(room, uid)) {
                continue;
            }
            rooms.add(room.get("id"));
            addOnce(teachers, room.get("teacher"));
            addOnce(services, room.get("service_id"));
            for (JsonElement task : s.seed.getAsJsonArray("sijiao_tasks")) {
                if (task.getAsJsonObject().get("room_id").equals(room.get("id"))) {
                    tasks.add(task.getAsJsonObject().get("id"));
                }
            }
        }
        JsonObject r = Api.with(new JsonObject(), "room_ids", rooms);
        Api.with(r, "teacher_uids", teachers);
        Api.with(r, "task_ids", tasks);
        return Api.with(r, "service_ids", services);
    }

    private static void addOnce(JsonArray a, JsonElement e) {
        if (!a.contains(e)) {
            a.add(e);
        }
    }

    private static JsonObject teacher(Store s, int uid) {
        return byUid(s.seed.getAsJsonArray("sijiao_teachers"), uid);
    }

    private static JsonObject byUid(JsonArray list, int uid) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("uid").getAsInt() == uid) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
