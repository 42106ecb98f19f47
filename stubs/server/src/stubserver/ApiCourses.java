// Replacement for the app's server (a local stand-in, not the real one): the course endpoints.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

final class ApiCourses implements Api.Area {

    @Override
    public JsonObject call(Store s, int uid, String path, JsonObject in) {
        switch (path) {
            case "course/list/":
                return plan(s, uid, Api.num(in, "teamId"));
            case "course/search/":
                return search(s, Api.num(in, "teamId"), Api.str(in, "keyword").trim().toLowerCase());
            case "navigatelist/":
                return Api.with(Api.ok(), "list", after(s, uid, c -> num(c, "navigate") == Api.num(in, "id"),
                        Api.num(in, "skip"), Api.num(in, "limit")));
            case "channellist/":
                return Api.with(Api.ok(), "channel", after(s, uid, c -> num(c, "type") == 4,
                        Api.num(in, "skip"), Api.num(in, "limit")));
            case "latestlist/":
                return Api.with(Api.ok(), "latest", latest(s, uid, Api.num(in, "skip"), Api.num(in, "limit")));
            case "schoolbag/":
                return Api.with(Api.ok(), "list", bag(s, uid));
            case "resource/":   // a channel's page; a lesson's is the lessons area's (ApiLessons)
                JsonObject course = item(s, Api.num(in, "id"));
                return course == null || num(course, "type") != 4 ? null : Api.with(Api.ok(), "info", detail(s, uid, course));
            case "teamresource/":
                return table(s, uid, Api.num(in, "id"));
            case "index/":
                JsonObject r = Api.with(Api.ok(), "banner", s.seed.getAsJsonArray("course_banner").deepCopy());
                Api.with(r, "navigate", s.seed.getAsJsonArray("course_navigate").deepCopy());
                Api.with(r, "channel", after(s, uid, c -> num(c, "type") == 4, 0, 4));
                return Api.with(r, "latest", latest(s, uid, 0, 4));
            case "imgadv/":
                return Api.with(Api.ok(), "list", s.seed.getAsJsonArray("course_imgadv").deepCopy());
            default:
                return null;
        }
    }

    /** The team's catalogs with each lesson's name, type and the user's progress; the newest studied lesson. */
    private static JsonObject plan(Store s, int uid, int teamId) {
        JsonArray tops = s.seed.getAsJsonObject("course_plans").getAsJsonArray(String.valueOf(teamId));
        JsonArray data = new JsonArray();
        JsonObject latest = null;
        long latestTime = -1;
        for (JsonElement t : tops == null ? new JsonArray() : tops) {
            JsonArray list = new JsonArray();
            for (JsonElement l : t.getAsJsonObject().getAsJsonArray("list")) {
                JsonArray children = new JsonArray();
                for (JsonElement id : l.getAsJsonObject().getAsJsonArray("childList")) {
                    JsonObject c = item(s, id.getAsInt());
                    JsonObject p = progress(s, uid, id.getAsInt());
                    JsonObject child = lesson(c);
                    child.addProperty("hasbegin", p == null ? 0 : 1);
                    child.addProperty("studyProgressPercent", p == null ? 0 : num(p, "percent"));
                    children.add(child);
                    if (p != null && p.get("time").getAsLong() > latestTime) {
                        latestTime = p.get("time").getAsLong();
                        latest = lesson(c);
                        latest.addProperty("cataLogName", Api.str(l.getAsJsonObject(), "cataLogName"));
                    }
                }
                JsonObject second = new JsonObject();
                second.add("cataLogName", l.getAsJsonObject().get("cataLogName"));
                second.add("childList", children);
                list.add(second);
            }
            JsonObject top = new JsonObject();
            top.add("topLevelCataLogName", t.getAsJsonObject().get("topLevelCataLogName"));
            top.add("list", list);
            data.add(top);
        }
        JsonObject r = Api.with(Api.ok(), "data", data);
        return latest == null ? r : Api.with(r, "latestStudy", latest);
    }

    /** Lessons of the team's plan whose name holds the keyword (case ignored). */
    private static JsonObject search(Store s, int teamId, String keyword) {
        if (keyword.isEmpty()) {
            return Api.fail("搜索内容不能为空");
        }
        JsonArray tops = s.seed.getAsJsonObject("course_plans").getAsJsonArray(String.valueOf(teamId));
        JsonArray data = new JsonArray();
        for (JsonElement t : tops == null ? new JsonArray() : tops) {
            for (JsonElement l : t.getAsJsonObject().getAsJsonArray("list")) {
                for (JsonElement id : l.getAsJsonObject().getAsJsonArray("childList")) {
                    JsonObject c = item(s, id.getAsInt());
                    if (Api.str(c, "name").toLowerCase().contains(keyword)) {
                        JsonObject hit = new JsonObject();
                        hit.add("courseId", c.get("id"));
                        hit.add("courseTitle", c.get("name"));
                        hit.add("cateLogName", l.getAsJsonObject().get("cataLogName"));
                        hit.add("type", c.get("type"));
                        data.add(hit);
                    }
                }
            }
        }
        return Api.with(Api.ok(), "data", data);
    }

    /** Items passing the filter with an id above the cursor skip (0 = from the start), by id, at most limit. */
    private static JsonArray after(Store s, int uid, Predicate<JsonObject> keep, int skip, int limit) {
        JsonArray out = new JsonArray();
        for (JsonObject c : sorted(s, Comparator.comparingInt(c -> num(c, "id")))) {
            if (keep.test(c) && num(c, "id") > skip && out.size() < (limit > 0 ? limit : 20)) {
                out.add(listed(s, uid, c));
            }
        }
        return out;
    }

    /** Lessons (not channels), newest first, page skip of limit. */
    private static JsonArray latest(Store s, int uid, int page, int limit) {
        limit = limit > 0 ? limit : 20;
        JsonArray out = new JsonArray();
        int i = 0;
        for (JsonObject c : sorted(s, Comparator.comparingLong((JsonObject c) -> c.get("time").getAsLong()).reversed())) {
            if (num(c, "type") != 4 && i++ >= page * limit && out.size() < limit) {
                out.add(listed(s, uid, c));
            }
        }
        return out;
    }

    /** The team's course table with the user's progress, the progress chart and the newest studied lesson. */
    private static JsonObject table(Store s, int uid, int teamId) {
        JsonObject t = s.seed.getAsJsonObject("course_tables").getAsJsonObject(String.valueOf(teamId));
        if (t == null) {
            return Api.with(Api.ok(), "list", new JsonArray());
        }
        JsonArray list = new JsonArray();
        JsonObject latest = null;
        long latestTime = -1;
        for (JsonElement e : t.getAsJsonArray("list")) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            JsonObject c = item(s, num(row, "id"));
            JsonObject p = progress(s, uid, num(row, "id"));
            row.add("title", c.get("name"));
            row.add("cover", c.get("cover"));
            row.add("type", c.get("type"));
            row.addProperty("study_progress_percent", p == null ? 0 : num(p, "percent"));
            list.add(row);
            if (p != null && p.get("time").getAsLong() > latestTime) {
                latestTime = p.get("time").getAsLong();
                latest = lesson(c);
            }
        }
        JsonObject r = Api.with(Api.ok(), "list", list);
        r.add("study_progress_img", t.get("study_progress_img"));
        return latest == null ? r : Api.with(r, "latest_study", latest);
    }

    /** A course or channel page (CourseDetailItem keys); a channel lists its episodes. */
    private static JsonObject detail(Store s, int uid, JsonObject c) {
        JsonObject r = listed(s, uid, c);
        r.remove("pay_status");
        r.add("detail", c.get("detail"));
        r.addProperty("paid", paid(s, uid, c) ? c.get("fee").getAsDouble() : 0);
        JsonArray items = new JsonArray();
        for (JsonElement id : c.has("items") ? c.getAsJsonArray("items") : new JsonArray()) {
            JsonObject e = listed(s, uid, item(s, id.getAsInt()));
            e.remove("pay_status");
            items.add(e);
        }
        return Api.with(r, "items", items);
    }

    /** The user's bought or collected items, with what was paid. */
    private static JsonArray bag(Store s, int uid) {
        JsonArray bag = s.seed.getAsJsonObject("course_bag").getAsJsonArray(String.valueOf(uid));
        JsonArray out = new JsonArray();
        for (JsonElement e : bag == null ? new JsonArray() : bag) {
            JsonObject c = item(s, num(e.getAsJsonObject(), "id"));
            JsonObject b = new JsonObject();
            b.add("resourceId", c.get("id"));
            b.add("type", c.get("type"));
            b.add("cover", c.get("cover"));
            b.add("name", c.get("name"));
            b.add("intro", c.get("intro"));
            b.add("price", c.get("fee"));
            b.addProperty("paid", paid(s, uid, c) ? c.get("fee").getAsDouble() : 0);
            b.addProperty("commentNum", comments(s, c));
            b.addProperty("buyNum", s.seed.getAsJsonObject("course_paid").entrySet().stream()
                    .filter(p -> p.getValue().getAsJsonArray().contains(c.get("id"))).count());
            b.add("time", e.getAsJsonObject().get("time"));
            out.add(b);
        }
        return out;
    }

    private static List<JsonObject> sorted(Store s, Comparator<JsonObject> order) {
        List<JsonObject> list = new ArrayList<>();
        s.seed.getAsJsonArray("course_items").forEach(e -> list.add(e.getAsJsonObject()));
        list.sort(order);
        return list;
    }

    /** A course row (CourseItem keys) with pay_status for the user. */
    private static JsonObject listed(Store s, int uid, JsonObject c) {
        JsonObject r = new JsonObject();
        for (String k : new String[]{"id", "type", "cover", "name", "intro", "tip", "view_num", "fee", "time"}) {
            r.add(k, c.get(k));
        }
        r.addProperty("comment_num", comments(s, c));
        r.addProperty("pay_status", paid(s, uid, c) ? 1 : 0);
        return r;
    }

    private static JsonObject lesson(JsonObject c) {
        JsonObject r = new JsonObject();
        r.add("id", c.get("id"));
        r.add("type", c.get("type"));
        r.add("name", c.get("name"));
        return r;
    }

    static JsonObject item(Store s, int id) {
        for (JsonElement e : s.seed.getAsJsonArray("course_items")) {
            if (num(e.getAsJsonObject(), "id") == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Free, bought, or a lesson of the user's class plan (the plan opens its lessons as paid: they are the class's). */
    static boolean paid(Store s, int uid, JsonObject c) {
        JsonArray paid = s.seed.getAsJsonObject("course_paid").getAsJsonArray(String.valueOf(uid));
        JsonObject u = s.users.get(uid);
        JsonArray plan = u == null ? null : s.seed.getAsJsonObject("course_plans").getAsJsonArray(Api.str(u, "groupId"));
        boolean inPlan = false;
        for (JsonElement t : plan == null ? new JsonArray() : plan) {
            for (JsonElement l : t.getAsJsonObject().getAsJsonArray("list")) {
                inPlan |= l.getAsJsonObject().getAsJsonArray("childList").contains(c.get("id"));
            }
        }
        return c.get("fee").getAsDouble() == 0 || paid != null && paid.contains(c.get("id")) || inPlan;
    }

    /** A lesson's questions in its Q&A (lessons_comments); a channel keeps its own figure. */
    static int comments(Store s, JsonObject c) {
        return num(c, "type") == 4 ? num(c, "comment_num") : ApiLessons.count(ApiLessons.array(s, "lessons_comments"), num(c, "id"));
    }

    private static JsonObject progress(Store s, int uid, int id) {
        JsonArray list = s.seed.getAsJsonObject("course_progress").getAsJsonArray(String.valueOf(uid));
        for (JsonElement e : list == null ? new JsonArray() : list) {
            if (num(e.getAsJsonObject(), "id") == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static int num(JsonObject o, String k) {
        return Api.num(o, k);
    }
}
