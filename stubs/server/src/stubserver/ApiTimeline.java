// Replacement for the app's server (a local stand-in, not the real one): counselling timetables and rescheduling.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * mytimeline/, teachertimeline/, addtimeline/, deletetimeline/, changeroomtime/, teacherchangeroomtime/,
 * roomtimechangeinfo/ and auditchangeroomtime/. The bookings are the rooms' timeline in rooms_list
 * (data-rooms.json), so a change moves the booking there. data-timeline.json holds the teachers'
 * bookable times (timeline_free), each room's changes left (timeline_change_num), the teachers'
 * change requests (timeline_changes) and the visitors' tips. Times are in seconds; a bookable time
 * is taken while a booking of its teacher overlaps it.
 */
final class ApiTimeline implements Api.Area {
    /** A booking can be changed until two hours before it begins. */
    private static final long CHANGE_LIMIT = 2 * 3600;
    private static final int PENDING = 1, AGREED = 2, REFUSED = 3, EXPIRED = 4;

    @Override
    public JsonObject call(Store s, int uid, String path, JsonObject in) {
        switch (path) {
            case "mytimeline/":
                return myTimeline(s, uid, in);
            case "teachertimeline/":
                return teacherTimeline(s, Api.num(in, "target"));
            case "addtimeline/":
                return add(s, uid, Api.array(in, "times"));
            case "deletetimeline/":
                return delete(s, uid, Api.array(in, "ids"));
            case "changeroomtime/":
                return change(s, uid, in, false);
            case "teacherchangeroomtime/":
                return change(s, uid, in, true);
            case "roomtimechangeinfo/":
                return info(s, uid, Api.num(in, "id"));
            case "auditchangeroomtime/":
                return audit(s, uid, Api.num(in, "id"), Api.num(in, "status"));
            default:
                return null;
        }
    }

    /** The bookings of the user's rooms (of one room with room_id), oldest first. */
    private static JsonObject myTimeline(Store s, int uid, JsonObject in) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : rooms(s)) {
            JsonObject room = e.getAsJsonObject();
            if (!ApiRooms.member(room, uid) || in.has("room_id") && Api.num(in, "room_id") != Api.num(room, "id")) {
                continue;
            }
            for (JsonElement t : room.getAsJsonArray("timeline")) {
                JsonObject o = Api.with(new JsonObject(), t.getAsJsonObject());
                o.add("room_id", room.get("id"));
                o.add("room_endtime", room.get("expire_time"));
                o.addProperty("service_name", ApiRooms.serviceName(s, room));
                for (String role : new String[]{"teacher", "visitor"}) {
                    o.add(role + "_uid", room.get(role));
                    o.add(role + "_name", s.users.get(Api.num(room, role)).get("nickname"));
                }
                o.add("total_num", room.get("total_num"));
                o.add("used_num", room.get("used_num"));
                o.addProperty("can_change_num", Api.num(counts(s), room.get("id").getAsString()));
                list.add(o);
            }
        }
        list.sort(Comparator.comparingLong(o -> o.get("begintime").getAsLong()));
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return Api.with(Api.with(Api.ok(), "list", out), "tips", s.seed.get("timeline_tips").deepCopy());
    }

    /** A teacher's bookable times from now on, oldest first; bookable 0 while a booking takes one. */
    private static JsonObject teacherTimeline(Store s, int teacher) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : free(s)) {
            JsonObject t = e.getAsJsonObject();
            if (Api.num(t, "teacher") == teacher && t.get("begintime").getAsLong() > now()) {
                JsonObject o = Api.with(new JsonObject(), t);
                o.remove("teacher");
                o.addProperty("bookable", takenBy(s, t, 0) == null ? 1 : 0);
                list.add(o);
            }
        }
        list.sort(Comparator.comparingLong(o -> o.get("begintime").getAsLong()));
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return Api.with(Api.ok(), "list", out);
    }

    /** A teacher's new bookable hours ("yyyy-MM-dd HH:mm"); past, unreadable or already held ones fail. */
    private static JsonObject add(Store s, int uid, JsonArray times) {
        if (!s.users.get(uid).getAsJsonArray("roles").contains(new JsonPrimitive(3))) {
            return Api.fail("只有咨询师可以添加可预约时间");
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        format.setLenient(false);
        JsonArray added = new JsonArray();
        JsonArray failed = new JsonArray();
        for (JsonElement e : times) {
            JsonObject t = new JsonObject();
            try {
                t.addProperty("begintime", format.parse(e.getAsString()).getTime() / 1000);
            } catch (ParseException ex) {
                t.addProperty("begintime", 0);
            }
            t.addProperty("endtime", t.get("begintime").getAsLong() + 3600);
            t.addProperty("teacher", uid);
            boolean held = false;
            for (JsonElement f : free(s)) {
                held |= Api.num(f.getAsJsonObject(), "teacher") == uid && overlap(f.getAsJsonObject(), t);
            }
            if (held || t.get("begintime").getAsLong() <= now()) {
                failed.add(e);
            } else {
                t.addProperty("id", Api.nextId(free(s)));
                free(s).add(t);
                added.add(e);
            }
        }
        return Api.with(Api.with(Api.ok(), "succss_times", added), "fail_times", failed);
    }

    /** Removes the teacher's own bookable times, none if one of them is booked. */
    private static JsonObject delete(Store s, int uid, JsonArray ids) {
        List<JsonObject> gone = new ArrayList<>();
        for (JsonElement id : ids) {
            JsonObject t = Api.byId(free(s), id.getAsInt());
            if (t == null || Api.num(t, "teacher") != uid) {
                return Api.fail("可预约时间不存在");
            }
            if (takenBy(s, t, 0) != null) {
                return Api.fail("该时段已被预约，不能删除");
            }
            gone.add(t);
        }
        gone.forEach(free(s)::remove);
        return Api.ok();
    }

    /**
     * The visitor moves a booking to a bookable time of the room's teacher, using one of the room's
     * changes; the teacher asks the visitor to (a request, posted in the room). Either replaces an
     * earlier request for that booking.
     */
    private static JsonObject change(Store s, int uid, JsonObject in, boolean teacher) {
        JsonObject room = null;
        JsonObject booking = null;
        for (JsonElement e : rooms(s)) {
            JsonObject t = Api.byId(e.getAsJsonObject().getAsJsonArray("timeline"), Api.num(in, "room_time_id"));
            if (t != null) {
                room = e.getAsJsonObject();
                booking = t;
            }
        }
        if (room == null || Api.num(room, teacher ? "teacher" : "visitor") != uid) {
            return Api.fail("预约不存在");
        }
        JsonObject time = Api.byId(free(s), Api.num(in, "teacher_time_id"));
        if (time == null || Api.num(time, "teacher") != Api.num(room, "teacher") || time.get("begintime").getAsLong() <= now()) {
            return Api.fail("该时段不可预约");
        }
        if (booking.get("begintime").getAsLong() - CHANGE_LIMIT <= now()) {
            return Api.fail("咨询开始前2小时内不能修改时间");
        }
        if (takenBy(s, time, Api.num(booking, "id")) != null) {
            return Api.fail("该时段已被预约");
        }
        String key = room.get("id").getAsString();
        int left = Api.num(counts(s), key);
        if (!teacher && left <= 0) {
            return Api.fail("你已经没有改约机会啦");
        }
        for (JsonElement e : changes(s)) {
            JsonObject c = e.getAsJsonObject();
            if (Api.num(c, "status") == PENDING && c.get("room_time_id").equals(booking.get("id"))) {
                c.addProperty("status", EXPIRED);
            }
        }
        if (teacher) {
            request(s, uid, room, booking, time, Api.str(in, "text"));
        } else {
            booking.add("begintime", time.get("begintime"));
            booking.add("endtime", time.get("endtime"));
            counts(s).addProperty(key, --left);
        }
        return Api.with(Api.ok(), "can_change_num", left);
    }

    /** Stores the teacher's request and posts it in the room's chat (subtype 13) to every member. */
    private static void request(Store s, int uid, JsonObject room, JsonObject booking, JsonObject time, String text) {
        JsonObject c = new JsonObject();
        c.addProperty("id", Api.nextId(changes(s)));
        c.add("room_id", room.get("id"));
        c.add("room_time_id", booking.get("id"));
        c.add("teacher_time_id", time.get("id"));
        c.addProperty("status", PENDING);
        c.addProperty("remark", text);
        c.add("begintime", booking.get("begintime"));
        c.add("endtime", booking.get("endtime"));
        c.add("newbegintime", time.get("begintime"));
        c.add("newendtime", time.get("endtime"));
        changes(s).add(c);
        JsonObject content = new JsonObject();
        content.addProperty("type", 31);
        content.addProperty("title", "咨询时间修改申请");
        content.add("apply_id", c.get("id"));
        content.addProperty("service_name", ApiRooms.serviceName(s, room));
        content.addProperty("oldtime", span(c, "begintime", "endtime"));
        content.addProperty("newtime", span(c, "newbegintime", "newendtime"));
        content.addProperty("text", text);
        JsonObject m = new JsonObject();
        m.addProperty("id", "timeline-" + c.get("id"));
        m.add("room_time_id", booking.get("id"));
        m.addProperty("subtype", 13);
        m.addProperty("data_type", 1);
        m.addProperty("content", content.toString());
        m.addProperty("length", 0);
        ApiRooms.post(s, uid, room, m);
    }

    /** A request, for the members of its room. */
    private static JsonObject info(Store s, int uid, int id) {
        JsonObject c = Api.byId(changes(s), id);
        JsonObject room = c == null ? null : Api.byId(rooms(s), Api.num(c, "room_id"));
        if (room == null || !ApiRooms.member(room, uid)) {
            return Api.fail("改约申请不存在");
        }
        JsonObject r = Api.with(Api.ok(), "status", c.get("status"));
        r.addProperty("oldtime", span(c, "begintime", "endtime"));
        r.addProperty("newtime", span(c, "newbegintime", "newendtime"));
        return Api.with(r, "remark", c.get("remark"));
    }

    /** The room's visitor agrees to a pending request (2: the booking moves, if the time is still free) or refuses it (3). */
    private static JsonObject audit(Store s, int uid, int id, int status) {
        JsonObject c = Api.byId(changes(s), id);
        JsonObject room = c == null ? null : Api.byId(rooms(s), Api.num(c, "room_id"));
        if (room == null || Api.num(room, "visitor") != uid) {
            return Api.fail("改约申请不存在");
        }
        if (Api.num(c, "status") != PENDING) {
            return Api.fail("该改约申请已处理");
        }
        if (status != AGREED && status != REFUSED) {
            return Api.fail("参数错误");
        }
        if (status == AGREED) {
            JsonObject booking = Api.byId(room.getAsJsonArray("timeline"), Api.num(c, "room_time_id"));
            JsonObject time = new JsonObject();
            time.add("teacher", room.get("teacher"));
            time.add("begintime", c.get("newbegintime"));
            time.add("endtime", c.get("newendtime"));
            if (takenBy(s, time, Api.num(booking, "id")) != null) {
                c.addProperty("status", EXPIRED);
                return Api.fail("该时段已被预约，改约已失效");
            }
            booking.add("begintime", time.get("begintime"));
            booking.add("endtime", time.get("endtime"));
        }
        c.addProperty("status", status);
        return Api.ok();
    }

    /** The booking (other than the one with id except) of the time's teacher that overlaps the time, or null. */
    private static JsonObject takenBy(Store s, JsonObject time, int except) {
        for (JsonElement e : rooms(s)) {
            JsonObject room = e.getAsJsonObject();
            if (Api.num(room, "teacher") != Api.num(time, "teacher")) {
                continue;
            }
            for (JsonElement b : room.getAsJsonArray("timeline")) {
                if (Api.num(b.getAsJsonObject(), "id") != except && overlap(b.getAsJsonObject(), time)) {
                    return b.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static boolean overlap(JsonObject a, JsonObject b) {
        return a.get("begintime").getAsLong() < b.get("endtime").getAsLong()
                && b.get("begintime").getAsLong() < a.get("endtime").getAsLong();
    }

    /** "yyyy-MM-dd HH:mm-HH:mm", as the timetable writes a booking's time. */
    private static String span(JsonObject c, String begin, String end) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(c.get(begin).getAsLong() * 1000))
                + "-" + new SimpleDateFormat("HH:mm").format(new Date(c.get(end).getAsLong() * 1000));
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static JsonArray rooms(Store s) {
        return s.seed.getAsJsonArray("rooms_list");
    }

    private static JsonArray free(Store s) {
        return s.seed.getAsJsonArray("timeline_free");
    }

    private static JsonArray changes(Store s) {
        return s.seed.getAsJsonArray("timeline_changes");
    }

    private static JsonObject counts(Store s) {
        return s.seed.getAsJsonObject("timeline_change_num");
    }
}
