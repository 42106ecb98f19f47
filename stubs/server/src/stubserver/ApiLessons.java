// Replacement for the app's server (a local stand-in, not the real one): lessons, their Q&A, progress and pay.
package stubserver;

import static stubserver.Api.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;


/**
 * Lessons are the course items (data-courses.json), paid as ApiCourses.paid says; progress goes to course_progress, what
 * the plan shows. State in the store's seed: lessons_comments, lessons_reports, lessons_orders, lessons_collect ("uid:id").
 */
final class ApiLessons implements Api.Area {
    @Override
    public JsonObject call(Store s, int uid, String path, JsonObject in) {
        if (!path.matches("resource/|resourceprocess/|commentlist/|comment/|commentreply/|commentdel/|praise/|report/"
                + "|collect/|payinfo/|getcharge/|livereport/")) {
            return null;
        }
        JsonArray comments = s.seed.getAsJsonArray("lessons_comments");
        int id = num(in, path.equals("resourceprocess/") ? "resource_id" : "id");
        JsonObject lesson = ApiCourses.item(s, id);
        String key = uid + ":" + id;
        switch (path) {
            case "resource/":
                if (lesson == null) {
                    return fail("课程不存在");
                }
                JsonObject info = lesson.deepCopy();
                info.remove("type");
                info.addProperty("paid", paid(s, uid, lesson));
                info.addProperty("has_collect", num(map(s, "lessons_collect"), key));
                info.addProperty("comment_num", count(comments, id));
                return with(ok(), "info", info);
            case "resourceprocess/":
                if (lesson == null) {
                    return fail("课程不存在");
                }
                return progress(s, uid, lesson, num(in, "second"));
            case "commentlist/":
                JsonArray list = new JsonArray();
                for (int i = comments.size() - 1; i >= 0; i--) {
                    JsonObject c = comments.get(i).getAsJsonObject();
                    if (num(c, "course") == id) {
                        JsonObject u = s.users.get(num(c, "uid"));
                        JsonObject row = with(c.deepCopy(), "name", u == null ? "" : str(u, "nickname"));
                        with(row, "avatar", u == null ? "" : str(u, "avatar"));
                        with(row, "praiseCount", c.getAsJsonArray("praise").size());
                        with(row, "has_praise", c.getAsJsonArray("praise").contains(new com.google.gson.JsonPrimitive(uid)) ? 1 : 0);
                        row.remove("praise");
                        list.add(row);
                    }
                }
                return with(ok(), "list", list);
            case "comment/":
            case "commentreply/":
                JsonObject parent = path.equals("comment/") ? null : byId(comments, id);
                if (str(in, "content").trim().isEmpty()) {
                    return fail("评论内容不能为空");
                } else if (path.equals("comment/") ? lesson == null : parent == null) {
                    return fail("评论不存在");
                }
                int newId = nextId(comments);
                JsonObject c = new JsonObject();
                c.addProperty("id", newId);
                c.addProperty("course", parent == null ? id : num(parent, "course"));
                c.addProperty("uid", uid);
                c.addProperty("content", str(in, "content"));
                c.addProperty("time", String.valueOf(System.currentTimeMillis() / 1000));
                c.addProperty("parent", parent == null ? "" : str(parent, "content"));
                c.add("praise", new JsonArray());
                comments.add(c);
                return with(ok(), parent == null ? "commentID" : "comment_id", newId);
            case "commentdel/":
                JsonObject mine = byId(comments, id);
                if (mine == null || num(mine, "uid") != uid) {
                    return fail("只能删除自己的评论");
                }
                comments.remove(mine);
                return ok();
            case "praise/":
                JsonObject liked = byId(comments, id);
                if (liked == null) {
                    return fail("评论不存在");
                }
                JsonArray who = liked.getAsJsonArray("praise");
                who.remove(new com.google.gson.JsonPrimitive(uid));
                if (num(in, "type") == 1) {
                    who.add(uid);
                }
                return with(ok(), "num", who.size());
            case "report/":   // a comment in a lesson's Q&A, or one the message centre's reply list shows
                if (byId(comments, id) == null && byId(s.seed.getAsJsonArray("msg_comments"), id) == null) {
                    return fail("评论不存在");
                }
                JsonObject r = new JsonObject();
                r.addProperty("uid", uid);
                r.addProperty("id", id);
                r.add("type", in.get("type"));
                array(s, "lessons_reports").add(r);
                return ok();
            case "collect/":
                if (lesson == null) {
                    return fail("课程不存在");
                }
                map(s, "lessons_collect").addProperty(key, 1);
                return ok();
            case "livereport/":
                if (lesson == null) {
                    return fail("课程不存在");
                }
                lesson.addProperty("pv", num(lesson, "pv") + 1);
                map(s, "lessons_live_members").addProperty(key, 1);   // a visitor of the live room is its member
                return ok();
            case "payinfo/":
                if (lesson == null) {
                    return fail("课程不存在");
                }
                JsonObject pay = with(ok(), "paid", paid(s, uid, lesson));
                return with(pay, "total", lesson.get("fee").getAsDouble());
            default: // getcharge/: an order waiting for the pay channel; paid changes only when a payment is confirmed
                double amount = in.has("amount") ? in.get("amount").getAsDouble() : 0;
                double left = lesson == null ? 0 : lesson.get("fee").getAsDouble() - paid(s, uid, lesson);
                if (lesson == null || amount <= 0 || amount > left + 1e-9) {
                    return fail("支付金额错误");
                }
                JsonArray orders = array(s, "lessons_orders");
                String no = "order" + (orders.size() + 1);
                JsonObject order = new JsonObject();
                order.addProperty("no", no);
                order.addProperty("uid", uid);
                order.addProperty("id", id);
                order.addProperty("channel", str(in, "channel"));
                order.addProperty("amount", amount);
                order.addProperty("status", "unpaid");
                orders.add(order);
                if ("ali".equals(str(in, "channel"))) {
                    return with(ok(), "charge", "{\"data\":{\"pay_info\":\"out_trade_no=" + no + "&total_amount=" + amount + "\"}}");
                }
                JsonObject wx = new JsonObject();
                wx.addProperty("appid", "wx-stub");
                wx.addProperty("partnerid", "stub");
                wx.addProperty("prepayid", no);
                wx.addProperty("package", "Sign=WXPay");
                wx.addProperty("noncestr", no);
                wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                wx.addProperty("paySign", "stub");
                return with(ok(), "charge", wx);
        }
    }

    private static double paid(Store s, int uid, JsonObject lesson) {
        return ApiCourses.paid(s, uid, lesson) ? lesson.get("fee").getAsDouble() : 0;
    }

    /** The user's progress in the lesson (the furthest second reached, as a percent of its length), studied now. */
    private static JsonObject progress(Store s, int uid, JsonObject lesson, int second) {
        JsonObject all = map(s, "course_progress");
        if (!all.has(String.valueOf(uid))) {
            all.add(String.valueOf(uid), new JsonArray());
        }
        JsonObject p = null;
        for (JsonElement e : all.getAsJsonArray(String.valueOf(uid))) {
            p = num(e.getAsJsonObject(), "id") == num(lesson, "id") ? e.getAsJsonObject() : p;
        }
        if (p == null) {
            p = with(new JsonObject(), "id", num(lesson, "id"));
            all.getAsJsonArray(String.valueOf(uid)).add(p);
        }
        int percent = Math.min(100, second * 100 / Math.max(1, num(lesson, "length")));
        p.addProperty("percent", Math.max(percent, num(p, "percent")));
        p.addProperty("time", System.currentTimeMillis() / 1000);
        return ok();
    }

    static int count(JsonArray comments, int course) {
        int n = 0;
        for (JsonElement e : comments) {
            n += num(e.getAsJsonObject(), "course") == course ? 1 : 0;
        }
        return n;
    }

    static JsonObject map(Store s, String key) {
        if (!s.seed.has(key)) {
            s.seed.add(key, new JsonObject());
        }
        return s.seed.getAsJsonObject(key);
    }

    static JsonArray array(Store s, String key) {
        if (!s.seed.has(key)) {
            s.seed.add(key, new JsonArray());
        }
        return s.seed.getAsJsonArray(key);
    }
}
