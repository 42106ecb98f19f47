// Replacement for the app's server (a local stand-in, not the real one): counselling rooms, their chat and history.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * roomlist/, roominfo/, roomonlinenotice/, sendmsg/ (type 5), roommsgrecall/, systemmsg/, and newmsg/ with room_id (older messages,
 * with the sessions' begin/end marks of ApiServices).
 * rooms_list (data-rooms.json) is the one store of rooms; cardinfo/'s ids (ApiSijiao) come from it too.
 */
final class ApiRooms implements Api.Area {
    /** A room's members, one uid each (a trainee, role 5, only in some rooms). */
    static final String[] ROLES = {"visitor", "assistant", "teacher", "trainee"};
    private int nextId = 1;

    @Override
    public JsonObject call(Store s, int uid, String path, JsonObject in) {
        switch (path) {
            case "roomlist/":
                JsonArray list = new JsonArray();
                for (JsonElement e : s.seed.getAsJsonArray("rooms_list")) {
                    if (member(e.getAsJsonObject(), uid)) {
                        list.add(listItem(s, e.getAsJsonObject()));
                    }
                }
                return Api.with(Api.ok(), "list", list);
            case "roominfo/":
                JsonObject room = room(s, uid, Api.num(in, "id"));
                return room == null ? Api.fail("咨询室不存在") : info(s, uid, room);
            case "roomonlinenotice/":
                room = room(s, uid, Api.num(in, "room_id"));
                if (room == null) {
                    return Api.fail("咨询室不存在");
                }
                if (!room.has("online")) {
                    room.add("online", new JsonObject());
                }
                room.getAsJsonObject("online").addProperty(String.valueOf(uid), Api.num(in, "type") == 1 ? 1 : 0);
                return Api.ok();
            case "sendmsg/":
                return Api.num(in, "type") == 5 ? send(s, uid, in) : null;
            case "roommsgrecall/":
                return recall(s, uid, Api.str(in, "id"));
            case "systemmsg/":
                JsonArray sys = new JsonArray();
                for (JsonObject m : s.messagesFor(uid, -1)) {
                    if (Api.num(m, "type") == 3) {
                        JsonObject o = new JsonObject();
                        o.add("addtime", m.get("addtime"));
                        o.add("content", m.get("text"));
                        sys.add(o);
                    }
                }
                return Api.with(Api.ok(), "list", sys);
            default:
                return null;
        }
    }

    static boolean member(JsonObject room, int uid) {
        for (String r : ROLES) {
            if (room.has(r) && Api.num(room, r) == uid) {
                return true;
            }
        }
        return false;
    }

    static JsonObject room(Store s, int uid, int id) {
        for (JsonElement e : s.seed.getAsJsonArray("rooms_list")) {
            if (Api.num(e.getAsJsonObject(), "id") == id) {
                return member(e.getAsJsonObject(), uid) ? e.getAsJsonObject() : null;
            }
        }
        return null;
    }

    static JsonObject user(Store s, int uid, JsonObject room) {
        JsonObject u = s.users.get(uid);
        JsonObject m = new JsonObject();
        m.addProperty("uid", uid);
        m.addProperty("name", Api.str(u, "nickname"));
        m.addProperty("avatar", Api.str(u, "avatar"));
        m.addProperty("role", u.getAsJsonArray("roles").get(0).getAsInt());
        JsonObject online = room.getAsJsonObject("online");
        m.addProperty("online", online == null ? 0 : Api.num(online, String.valueOf(uid)));
        return m;
    }

    /** The slot under way now and the next one to come (begin/end in seconds), from the room's timeline. */
    static JsonObject[] slots(JsonObject room) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject underway = null;
        JsonObject next = null;
        for (JsonElement e : room.getAsJsonArray("timeline")) {
            JsonObject t = e.getAsJsonObject();
            long begin = t.get("begintime").getAsLong();
            if (begin <= now && now < t.get("endtime").getAsLong()) {
                underway = t;
            } else if (begin > now && (next == null || begin < next.get("begintime").getAsLong())) {
                next = t;
            }
        }
        return new JsonObject[]{underway, next};
    }

    private static void times(JsonObject out, JsonObject[] slots) {
        out.addProperty("is_underway", slots[0] == null ? 0 : 1);
        out.addProperty("underway_begintime", slots[0] == null ? 0 : slots[0].get("begintime").getAsLong());
        out.addProperty("underway_endtime", slots[0] == null ? 0 : slots[0].get("endtime").getAsLong());
        out.addProperty("next_begintime", slots[1] == null ? 0 : slots[1].get("begintime").getAsLong());
        out.addProperty("next_endtime", slots[1] == null ? 0 : slots[1].get("endtime").getAsLong());
    }

    private static JsonObject listItem(Store s, JsonObject room) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "is_over", "total_num", "used_num"}) {
            o.add(k, room.get(k));
        }
        o.addProperty("service_name", serviceName(s, room));
        JsonObject teacher = user(s, Api.num(room, "teacher"), room);
        JsonObject visitor = user(s, Api.num(room, "visitor"), room);
        o.add("teacher_name", teacher.get("name"));
        o.add("teacher_avatar", teacher.get("avatar"));
        o.add("visitor_name", visitor.get("name"));
        o.add("visitor_avatar", visitor.get("avatar"));
        o.addProperty("can_use_num", Api.num(room, "total_num") - Api.num(room, "used_num"));
        JsonObject[] slots = slots(room);
        times(o, slots);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        o.addProperty("time_tip", Api.num(room, "is_over") == 1 ? "服务已结束"
                : slots[0] != null ? "咨询进行中"
                : slots[1] != null ? "下次咨询：" + f.format(new Date(slots[1].get("begintime").getAsLong() * 1000)) : "暂无预约");
        return o;
    }

    private static JsonObject info(Store s, int uid, JsonObject room) {
        JsonObject o = Api.ok();
        for (String k : new String[]{"id", "room_title", "room_number", "total_num", "used_num",
                "expire_time", "bar_tip", "is_over", "timeline"}) {
            o.add(k, room.get(k).deepCopy());
        }
        o.addProperty("service_name", serviceName(s, room));
        int[] tasks = taskCounts(s, room);
        o.addProperty("total_task_num", tasks[0]);
        o.addProperty("uncomplete_num", tasks[0] - tasks[1]);
        int role = s.users.get(uid).getAsJsonArray("roles").get(0).getAsInt();
        o.addProperty("task_right", role == 3 ? 1 : 0);
        o.addProperty("survey_right", role == 2 ? 1 : 0);
        o.addProperty("consult_right", role == 2 || role == 3 ? 1 : 0);
        JsonObject[] slots = slots(room);
        times(o, slots);
        JsonObject current = slots[0] != null ? slots[0] : slots[1];
        o.addProperty("begintime", current == null ? 0 : current.get("begintime").getAsLong());
        o.addProperty("endtime", current == null ? 0 : current.get("endtime").getAsLong());
        JsonArray members = new JsonArray();
        for (String r : ROLES) {
            if (room.has(r)) {
                members.add(user(s, Api.num(room, r), room));
            }
        }
        return Api.with(o, "members", members);
    }

    /** The room's homework counts from its tasks (sijiao_tasks, status 1 = done): {all, done}. */
    static int[] taskCounts(Store s, JsonObject room) {
        int total = 0, done = 0;
        for (JsonElement t : s.seed.getAsJsonArray("sijiao_tasks")) {
            if (t.getAsJsonObject().get("room_id").equals(room.get("id"))) {
                total++;
                done += Api.num(t.getAsJsonObject(), "status") == 1 ? 1 : 0;
            }
        }
        return new int[]{total, done};
    }

    /** The name of the room's service (sijiao_services). */
    static String serviceName(Store s, JsonObject room) {
        for (JsonElement e : s.seed.getAsJsonArray("sijiao_services")) {
            if (e.getAsJsonObject().get("id").equals(room.get("service_id"))) {
                return Api.str(e.getAsJsonObject(), "name");
            }
        }
        return "";
    }

    /** Stored in the room's history and delivered (newmsg/, sub) to every member, the sender too. */
    private JsonObject send(Store s, int uid, JsonObject in) {
        JsonObject room = room(s, uid, Api.num(in, "room_id"));
        if (room == null) {
            return Api.fail("不在该咨询室");
        }
        if (Api.num(room, "is_over") == 1) {
            return Api.fail("咨询服务已结束");
        }
        if (Api.str(in, "data").trim().isEmpty()) {
            return Api.fail("消息不能为空");
        }
        JsonObject m = new JsonObject();
        m.addProperty("id", "room-" + nextId++);
        m.addProperty("subtype", Api.num(in, "subtype"));
        m.addProperty("data_type", Api.num(in, "data_type"));
        m.addProperty("content", Api.str(in, "data"));
        m.addProperty("length", in.has("length") ? in.get("length").getAsFloat() : 0);
        post(s, uid, room, m);
        return Api.with(Api.ok(), "id", m.get("id").getAsString());
    }

    /** A message from uid, stamped now (in the session under way unless it names one), kept in the room's history and delivered to every member. */
    static void post(Store s, int uid, JsonObject room, JsonObject m) {
        m.addProperty("addtime", String.format("%.5f", System.currentTimeMillis() / 1000.0));
        m.addProperty("type", 5);
        m.add("room_id", room.get("id"));
        if (!m.has("room_time_id")) {
            JsonObject underway = slots(room)[0];
            m.addProperty("room_time_id", underway == null ? 0 : underway.get("id").getAsInt());
        }
        JsonObject sinfo = user(s, uid, room);
        sinfo.remove("online");
        m.add("sinfo", sinfo);
        deliver(s, room, m);
    }

    /** Kept in the room's history and handed (newmsg/, sub) to every member. */
    private static void deliver(Store s, JsonObject room, JsonObject m) {
        s.seed.getAsJsonArray("rooms_messages").add(m);
        for (String r : ROLES) {
            if (!room.has(r)) {
                continue;
            }
            JsonObject copy = m.deepCopy();
            copy.addProperty("to", Api.num(room, r));
            s.messages.add(copy);
        }
        s.notifyAll();
    }

    /** Only the sender recalls; the message leaves the history and the undelivered copies. */
    private static JsonObject recall(Store s, int uid, String id) {
        JsonArray history = s.seed.getAsJsonArray("rooms_messages");
        for (int i = 0; i < history.size(); i++) {
            JsonObject m = history.get(i).getAsJsonObject();
            if (id.equals(Api.str(m, "id"))) {
                if (Api.num(m.getAsJsonObject("sinfo"), "uid") != uid) {
                    return Api.fail("只能撤回自己的消息");
                }
                history.remove(i);
                s.messages.removeIf(c -> id.equals(Api.str(c, "id")));
                return Api.ok();
            }
        }
        return Api.fail("消息不存在");
    }

    /** newmsg/ with room_id: the room's messages older than addtime (all when empty), newest first, 100 a page. */
    static JsonObject history(Store s, int uid, JsonObject in) {
        if (room(s, uid, Api.num(in, "room_id")) == null) {
            return Api.fail("不在该咨询室");
        }
        String before = Api.str(in, "addtime");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : ApiServices.roomHistory(s, Api.num(in, "room_id"))) {
            JsonObject m = e.getAsJsonObject();
            if (Api.num(m, "room_id") == Api.num(in, "room_id")
                    && (before.isEmpty() || Store.time(m.get("addtime")) < Store.time(in.get("addtime")))) {
                list.add(m);
            }
        }
        list.sort((a, b) -> Double.compare(Store.time(b.get("addtime")), Store.time(a.get("addtime"))));
        JsonArray data = new JsonArray();
        list.subList(0, Math.min(100, list.size())).forEach(m -> data.add(m.deepCopy()));
        return Api.with(Api.ok(), "data", data);
    }
}
