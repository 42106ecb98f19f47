// Replacement for the app's server (a local stand-in, not the real one): messages, chat and follows.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;

/** sendmsg/, msgrecall/, endlive/, chatremove/, friendlist/, attention/, cancelattention/, praiselist/, replylist/, commentreply/. */
final class ApiMessages implements Api.Area {
    private int nextId = 1;

    @Override
    public JsonObject call(Store s, int uid, String path, JsonObject in) {
        switch (path) {
            case "sendmsg/":
                return send(s, uid, in);
            case "msgrecall/":
                return recall(s, uid, Api.str(in, "id"));
            case "endlive/":
                return endLive(s, uid, Api.num(in, "id"));
            case "chatremove/":
                return remove(s, uid, Api.num(in, "target"));
            case "friendlist/":
                return friends(s, uid, Api.num(in, "type"));
            case "attention/":
            case "cancelattention/":
                return follow(s, uid, Api.num(in, "target"), "attention/".equals(path));
            case "praiselist/":
                return Api.with(Api.ok(), "list", list(s, "msg_praise", uid));
            case "replylist/":
                return Api.with(Api.ok(), "list", list(s, "msg_reply", uid));
            case "commentreply/":
                return reply(s, uid, in);
            default:
                return null;
        }
    }

    private static JsonObject info(Store s, int uid) {
        JsonObject u = s.users.get(uid);
        JsonObject i = new JsonObject();
        i.addProperty("uid", uid);
        i.addProperty("name", Api.str(u, "nickname"));
        i.addProperty("avatar", Api.str(u, "avatar"));
        i.addProperty("role", u.getAsJsonArray("roles").get(0).getAsInt());
        return i;
    }

    /** A live lesson (type 6) by id, or null. */
    private static JsonObject live(Store s, int id) {
        JsonObject lesson = ApiCourses.item(s, id);
        return lesson != null && Api.num(lesson, "type") == 6 ? lesson : null;
    }

    /**
     * Type 1 goes to the receiver and the sender, type 2 to every member of the class, type 4 (the live room of
     * lesson gid) to its other members, the lecturers and who entered the room (livereport/), until the live ends.
     */
    private JsonObject send(Store s, int uid, JsonObject in) {
        int type = Api.num(in, "type");
        int gid = Api.num(in, "gid");
        int ruid = Api.num(in, "ruid");
        JsonObject lesson = type == 4 ? live(s, gid) : null;
        if (type == 4) {
            if (lesson == null || Api.num(lesson, "ended") == 1 || !s.users.containsKey(uid)) {
                return Api.fail(lesson == null ? "直播不存在" : s.users.containsKey(uid) ? "直播已结束" : "请先登录");
            }
        } else if (type == 1 ? !s.users.containsKey(ruid) || ruid == uid : type != 2 || Api.num(s.users.get(uid), "groupId") != gid) {
            return Api.fail(type == 1 ? "用户不存在" : "不在该班级");
        }
        if (Api.str(in, "data").trim().isEmpty()) {
            return Api.fail("消息不能为空");
        }
        JsonObject m = new JsonObject();
        m.addProperty("id", "msg-" + nextId++);
        m.addProperty("addtime", String.format("%.5f", System.currentTimeMillis() / 1000.0));
        m.addProperty("type", type);
        m.addProperty("data_type", Api.num(in, "data_type"));
        m.addProperty("content", Api.str(in, "data"));
        m.addProperty("length", in.has("length") ? in.get("length").getAsFloat() : 0);
        m.add("sinfo", info(s, uid));
        if (type == 1) {
            m.add("rinfo", info(s, ruid));
            deliver(s, m, uid);
            deliver(s, m, ruid);
        } else if (type == 4) {
            m.addProperty("gid", gid);
            m.add("gname", lesson.get("name"));
            m.add("logo", lesson.get("cover"));
            JsonObject visitors = ApiLessons.map(s, "lessons_live_members");
            for (int member : s.users.keySet()) {
                if (member != uid && (master(lesson, member) || visitors.has(member + ":" + gid))) {
                    deliver(s, m, member);
                }
            }
        } else {
            JsonObject u = s.users.get(uid);
            m.addProperty("gid", gid);
            m.addProperty("gname", Api.str(u, "groupName"));
            m.addProperty("logo", Api.str(u, "groupLogo"));
            for (JsonObject member : s.users.values()) {
                if (Api.num(member, "groupId") == gid) {
                    deliver(s, m, member.get("uid").getAsInt());
                }
            }
        }
        s.notifyAll();
        return Api.with(Api.ok(), "id", m.get("id").getAsString());
    }

    private static void deliver(Store s, JsonObject m, int to) {
        JsonObject copy = m.deepCopy();
        copy.addProperty("to", to);
        s.messages.add(copy);
    }

    /** Only the sender recalls; every copy leaves the store, so no one pulls it any more. */
    private static JsonObject recall(Store s, int uid, String id) {
        JsonObject m = s.messages.stream().filter(c -> id.equals(Api.str(c, "id"))).findFirst().orElse(null);
        if (m == null || Api.num(m, "type") == 5) {
            return Api.fail("消息不存在");
        }
        if (Api.num(m.getAsJsonObject("sinfo"), "uid") != uid) {
            return Api.fail("只能撤回自己的消息");
        }
        s.messages.removeIf(c -> id.equals(Api.str(c, "id")));
        return Api.ok();
    }

    private static boolean master(JsonObject lesson, int uid) {
        for (JsonElement e : lesson.getAsJsonArray("master")) {
            if (Api.num(e.getAsJsonObject(), "uid") == uid) {
                return true;
            }
        }
        return false;
    }

    /** Only a lecturer (the lesson's master) ends the live; its room then takes no more messages. */
    private static JsonObject endLive(Store s, int uid, int id) {
        JsonObject lesson = live(s, id);
        if (lesson == null) {
            return Api.fail("直播不存在");
        }
        if (!master(lesson, uid)) {
            return Api.fail("只有主讲人可以结束直播");
        }
        if (Api.num(lesson, "ended") == 1) {
            return Api.fail("直播已结束");
        }
        lesson.addProperty("ended", 1);
        lesson.addProperty("endtime", System.currentTimeMillis() / 1000);
        return Api.ok();
    }

    /** Drops the user's copies of a conversation (target = the other uid, or the gid of a class chat). */
    private static JsonObject remove(Store s, int uid, int target) {
        boolean found = false;
        for (Iterator<JsonObject> it = s.messages.iterator(); it.hasNext(); ) {
            JsonObject m = it.next();
            int type = Api.num(m, "type");
            boolean ofIt = type == 2 ? Api.num(m, "gid") == target
                    : type == 1 && (other(m, "sinfo", uid) == target || other(m, "rinfo", uid) == target);
            if (ofIt && Api.num(m, "to") == uid) {
                it.remove();
                found = true;
            }
        }
        return found ? Api.ok() : Api.fail("会话不存在");
    }

    private static int other(JsonObject m, String key, int uid) {
        int id = m.has(key) ? Api.num(m.getAsJsonObject(key), "uid") : 0;
        return id == uid ? -1 : id;
    }

    private static boolean follows(Store s, int a, int b) {
        JsonArray list = s.seed.getAsJsonObject("msg_follows").getAsJsonArray(String.valueOf(a));
        return list != null && list.contains(new com.google.gson.JsonPrimitive(b));
    }

    /** 0 = users I follow (not back), 1 = my fans I don't follow, 2 = friends (both ways). */
    private static JsonObject friends(Store s, int uid, int type) {
        JsonArray list = new JsonArray();
        for (int other : s.users.keySet()) {
            boolean mine = follows(s, uid, other);
            boolean theirs = follows(s, other, uid);
            if (other != uid && (type == 0 ? mine && !theirs : type == 1 ? theirs && !mine : type == 2 && mine && theirs)) {
                JsonObject u = s.users.get(other);
                JsonObject item = new JsonObject();
                item.addProperty("uid", String.valueOf(other));
                item.addProperty("name", Api.str(u, "nickname"));
                item.addProperty("avatar", Api.str(u, "avatar"));
                item.addProperty("brief", Api.str(u, "intro"));
                list.add(item);
            }
        }
        return Api.with(Api.ok(), "list", list);
    }

    private static JsonObject follow(Store s, int uid, int target, boolean on) {
        if (!s.users.containsKey(target) || target == uid) {
            return Api.fail("用户不存在");
        }
        if (on == follows(s, uid, target)) {
            return Api.fail(on ? "已关注" : "未关注");
        }
        JsonObject all = s.seed.getAsJsonObject("msg_follows");
        if (!all.has(String.valueOf(uid))) {
            all.add(String.valueOf(uid), new JsonArray());
        }
        JsonArray list = all.getAsJsonArray(String.valueOf(uid));
        if (on) {
            list.add(target);
        } else {
            list.remove(new com.google.gson.JsonPrimitive(target));
        }
        return Api.ok();
    }

    private static JsonArray list(Store s, String key, int uid) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.seed.getAsJsonArray(key)) {
            if (Api.num(e.getAsJsonObject(), "to") == uid) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                item.remove("to");
                out.add(item);
            }
        }
        return out;
    }

    /** A reply to a comment: stored, and shown in the comment author's reply list. */
    private JsonObject reply(Store s, int uid, JsonObject in) {
        int id = Api.num(in, "id");
        JsonObject parent = null;
        for (JsonElement e : s.seed.getAsJsonArray("msg_comments")) {
            if (Api.num(e.getAsJsonObject(), "id") == id) {
                parent = e.getAsJsonObject();
            }
        }
        if (parent == null) {
            return null; // not a message-centre comment: a lesson's (the lessons area answers)
        }
        if (Api.str(in, "content").trim().isEmpty()) {
            return Api.fail("回复不能为空");
        }
        int newId = 10000 + nextId++;
        JsonObject c = new JsonObject();
        c.addProperty("id", newId);
        c.addProperty("uid", uid);
        c.addProperty("content", Api.str(in, "content"));
        c.addProperty("parent", id);
        s.seed.getAsJsonArray("msg_comments").add(c);
        int author = Api.num(parent, "uid");
        if (author != uid) {
            JsonObject r = new JsonObject();
            r.addProperty("to", author);
            r.addProperty("avatar", Api.str(s.users.get(uid), "avatar"));
            r.addProperty("name", Api.str(s.users.get(uid), "nickname"));
            r.addProperty("content", Api.str(in, "content"));
            r.addProperty("pContent", Api.str(parent, "content"));
            r.addProperty("pContentId", newId);
            r.addProperty("datetime", String.valueOf(System.currentTimeMillis() / 1000));
            r.addProperty("resourceType", Api.num(parent, "resourceType"));
            r.addProperty("resourceId", Api.num(parent, "resourceId"));
            s.seed.getAsJsonArray("msg_reply").add(r);
        }
        return Api.with(Api.ok(), "comment_id", newId);
    }
}
