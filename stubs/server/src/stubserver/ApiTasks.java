// Replacement for the app's server (a local stand-in, not the real one): counselling room tasks, visitors, consultation notes.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;


/**
 * mytasklist/, myroomtasklist/, roomtaskinfo/, newroomtask/, submitroomtask/, visitorlist/, consultlist/,
 * assistantconsultlist/, assistantroomconsult/. Tasks are sijiao_tasks (data-sijiao.json, status 1 = done), rooms
 * are ApiRooms' rooms_list; consultation notes handed in are tasks_consult_notes (data-tasks.json).
 */
final class ApiTasks implements Api.Area {

    @Override
    public JsonObject call(Store s, int uid, String path, JsonObject in) {
        switch (path) {
            case "mytasklist/":
                return taskList(s, uid, 0);
            case "myroomtasklist/":
                return ApiRooms.room(s, uid, Api.num(in, "room_id")) == null ? Api.fail("不在该咨询室")
                        : taskList(s, uid, Api.num(in, "room_id"));
            case "roomtaskinfo/":
                JsonObject task = task(s, uid, Api.num(in, "id"));
                return task == null ? Api.fail("作业不存在") : info(s, task);
            case "newroomtask/":
                return create(s, uid, in);
            case "submitroomtask/":
                return submit(s, uid, in);
            case "visitorlist/":
                return visitors(s, uid);
            case "consultlist/":
                return assistants(s, uid, Api.num(in, "room_id"));
            case "assistantconsultlist/":
                return assistantRooms(s, uid, Api.num(in, "assistant_uid"));
            case "assistantroomconsult/":
                return notes(s, uid, Api.num(in, "room_id"), Api.num(in, "assistant_uid"));
            default:
                return null;
        }
    }

    /** The tasks of the user's rooms (of one room when roomId > 0), as SJTask rows. */
    private static JsonObject taskList(Store s, int uid, int roomId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.seed.getAsJsonArray("sijiao_tasks")) {
            JsonObject t = e.getAsJsonObject();
            if ((roomId == 0 || Api.num(t, "room_id") == roomId) && ApiRooms.room(s, uid, Api.num(t, "room_id")) != null) {
                JsonObject row = new JsonObject();
                row.add("id", t.get("id"));
                row.add("status", t.get("status"));
                row.add("title", t.get("title"));
                row.addProperty("finish_time", t.has("finishtime") ? Api.time(t.get("finishtime").getAsLong()) : "");
                list.add(row);
            }
        }
        return Api.with(Api.ok(), "list", list);
    }

    /** A task of one of the user's rooms, or null. */
    private static JsonObject task(Store s, int uid, int id) {
        for (JsonElement e : s.seed.getAsJsonArray("sijiao_tasks")) {
            JsonObject t = e.getAsJsonObject();
            if (Api.num(t, "id") == id) {
                return ApiRooms.room(s, uid, Api.num(t, "room_id")) == null ? null : t;
            }
        }
        return null;
    }

    private static JsonObject info(Store s, JsonObject t) {
        JsonObject r = Api.with(Api.ok(), "state", t.get("status"));
        Api.with(r, "title", t.get("title"));
        Api.with(r, "detail", Api.str(t, "detail"));
        Api.with(r, "img", t.has("img") ? t.get("img") : new JsonArray());
        Api.with(r, "user_content", Api.str(t, "user_content"));
        Api.with(r, "user_img", t.has("user_img") ? t.get("user_img") : new JsonArray());
        // linked courses named by id, from the one course store (course_items)
        JsonArray courses = new JsonArray();
        for (JsonElement id : t.has("course_ids") ? t.getAsJsonArray("course_ids") : new JsonArray()) {
            JsonObject c = ApiCourses.item(s, id.getAsInt());
            if (c != null) {
                JsonObject course = Api.with(new JsonObject(), "course_id", c.get("id"));
                for (String k : new String[]{"name", "cover", "intro"}) {
                    course.add(k, c.get(k));
                }
                courses.add(course);
            }
        }
        return Api.with(r, "course", courses);
    }

    /** The room's counsellor sets a task: it joins sijiao_tasks and its card is sent to the room's chat. */
    private static JsonObject create(Store s, int uid, JsonObject in) {
        JsonObject room = ApiRooms.room(s, uid, Api.num(in, "room_id"));
        if (room == null || Api.num(room, "teacher") != uid) {
            return Api.fail("只有该咨询室的咨询师可以布置作业");
        }
        JsonArray tasks = s.seed.getAsJsonArray("sijiao_tasks");
        int id = Api.nextId(tasks);
        JsonObject t = new JsonObject();
        t.addProperty("id", id);
        t.add("room_id", room.get("id"));
        t.addProperty("title", Api.str(in, "title"));
        t.addProperty("status", 0);
        t.addProperty("detail", Api.str(in, "content"));
        t.add("img", Api.array(in, "img"));
        t.add("course_ids", Api.array(in, "course_ids"));
        tasks.add(t);
        JsonObject m = message("task-" + id, 0, 4);
        m.addProperty("content", Api.str(in, "title"));
        m.addProperty("room_task_id", id);
        ApiRooms.post(s, uid, room, m);
        return Api.with(Api.ok(), "task_id", id);
    }

    /** The room's visitor answers a task: it is done, and "作业完成" goes to the room's chat (subtype 9). */
    private static JsonObject submit(Store s, int uid, JsonObject in) {
        JsonObject t = task(s, uid, Api.num(in, "task_id"));
        JsonObject room = t == null ? null : ApiRooms.room(s, uid, Api.num(t, "room_id"));
        if (room == null || Api.num(room, "visitor") != uid) {
            return Api.fail("只有该咨询室的来访者可以提交作业");
        }
        t.addProperty("status", 1);
        t.addProperty("user_content", Api.str(in, "content"));
        t.add("user_img", Api.array(in, "img"));
        t.addProperty("finishtime", System.currentTimeMillis() / 1000);
        JsonObject m = message("task-done-" + t.get("id"), 9, 1);
        m.add("content", t.get("title"));
        m.add("room_task_id", t.get("id"));
        ApiRooms.post(s, uid, room, m);
        return Api.ok();
    }

    /** A room chat message from uid (the shape sendmsg/ stores). */
    private static JsonObject message(String id, int subtype, int dataType) {
        JsonObject m = new JsonObject();
        m.addProperty("id", "room-" + id);
        m.addProperty("subtype", subtype);
        m.addProperty("data_type", dataType);
        m.addProperty("length", 0);
        return m;
    }

    /** The visitors of the rooms the user serves, with each room's task progress. */
    private static JsonObject visitors(Store s, int uid) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.seed.getAsJsonArray("rooms_list")) {
            JsonObject room = e.getAsJsonObject();
            if (!ApiRooms.member(room, uid) || Api.num(room, "visitor") == uid) {
                continue;
            }
            JsonObject visitor = ApiRooms.user(s, Api.num(room, "visitor"), room);
            JsonObject v = new JsonObject();
            v.add("room_id", room.get("id"));
            v.add("uid", visitor.get("uid"));
            v.add("name", visitor.get("name"));
            v.add("avatar", visitor.get("avatar"));
            v.addProperty("service_name", ApiRooms.serviceName(s, room));
            v.addProperty("can_use_num", Api.num(room, "total_num") - Api.num(room, "used_num"));
            v.add("endtime", room.get("expire_time"));
            v.addProperty("is_underway", ApiRooms.slots(room)[0] == null ? 0 : 1);
            int[] tasks = ApiRooms.taskCounts(s, room);
            v.addProperty("total_task_num", tasks[0]);
            v.addProperty("done_task_num", tasks[1]);
            list.add(v);
        }
        return Api.with(Api.ok(), "list", list);
    }

    /** The assistants of the user's rooms (of one room when roomId > 0). */
    private static JsonObject assistants(Store s, int uid, int roomId) {
        JsonArray list = new JsonArray();
        JsonArray seen = new JsonArray();
        for (JsonElement e : s.seed.getAsJsonArray("rooms_list")) {
            JsonObject room = e.getAsJsonObject();
            if (ApiRooms.member(room, uid) && (roomId == 0 || Api.num(room, "id") == roomId)
                    && room.has("assistant") && !seen.contains(room.get("assistant"))) {
                seen.add(room.get("assistant"));
                JsonObject u = s.users.get(Api.num(room, "assistant"));
                JsonObject a = new JsonObject();
                a.add("uid", room.get("assistant"));
                a.add("name", u.get("nickname"));
                a.add("avatar", u.get("avatar"));
                a.add("intro", u.get("intro"));
                a.add("tags", new JsonArray());
                list.add(a);
            }
        }
        return Api.with(Api.ok(), "list", list);
    }

    /** The rooms an assistant serves that the user sees, with the notes handed in for each. */
    private static JsonObject assistantRooms(Store s, int uid, int assistant) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.seed.getAsJsonArray("rooms_list")) {
            JsonObject room = e.getAsJsonObject();
            if (Api.num(room, "assistant") != assistant || !ApiRooms.member(room, uid)) {
                continue;
            }
            JsonObject visitor = ApiRooms.user(s, Api.num(room, "visitor"), room);
            JsonObject r = new JsonObject();
            r.add("room_id", room.get("id"));
            r.addProperty("assistant_uid", assistant);
            r.add("visitor_uid", visitor.get("uid"));
            r.add("visitor_name", visitor.get("name"));
            r.add("visitor_avatar", visitor.get("avatar"));
            r.addProperty("service_name", ApiRooms.serviceName(s, room));
            r.add("total_num", room.get("total_num"));
            r.add("used_num", room.get("used_num"));
            r.addProperty("consult_num", handedIn(s, room, assistant).getAsJsonArray("records").size());
            r.add("status", room.get("is_over"));
            list.add(r);
        }
        return Api.with(Api.ok(), "list", list);
    }

    /** A room's ended sessions, each with its assistant's record, and the room's plan (陪护计划) and case (个案概念化) forms. */
    private static JsonObject notes(Store s, int uid, int roomId, int assistant) {
        JsonObject room = ApiRooms.room(s, uid, roomId);
        if (room == null || Api.num(room, "visitor") == uid || Api.num(room, "assistant") != assistant) {
            return Api.fail("无权查看咨询记录");
        }
        JsonObject notes = handedIn(s, room, assistant);
        JsonArray list = new JsonArray();
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement e : room.getAsJsonArray("timeline")) {
            JsonObject slot = e.getAsJsonObject();
            if (slot.get("endtime").getAsLong() < now) {
                JsonObject form = new JsonObject();
                form.addProperty("assistant_id", assistant);
                form.add("begintime", slot.get("begintime"));
                form.add("endtime", slot.get("endtime"));
                form.add("room_time_id", slot.get("id"));
                form.addProperty("status", notes.getAsJsonArray("records").contains(slot.get("id")) ? 1 : 0);
                list.add(form);
            }
        }
        JsonObject r = Api.with(Api.ok(), "list", list);
        Api.with(r, "peihu_status", Api.num(notes, "peihu_status"));
        return Api.with(r, "geian_status", Api.num(notes, "geian_status"));
    }

    /** The notes an assistant has handed in for a room: records (session ids), peihu_status, geian_status. */
    private static JsonObject handedIn(Store s, JsonObject room, int assistant) {
        for (JsonElement e : s.seed.getAsJsonArray("tasks_consult_notes")) {
            JsonObject n = e.getAsJsonObject();
            if (n.get("room_id").equals(room.get("id")) && Api.num(n, "assistant") == assistant) {
                return n;
            }
        }
        return Api.with(new JsonObject(), "records", new JsonArray());
    }
}
