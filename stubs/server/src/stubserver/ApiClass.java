// Replacement for the app's server (a local stand-in, not the real one): homework and class room endpoints.
package stubserver;

import static stubserver.Api.fail;
import static stubserver.Api.num;
import static stubserver.Api.ok;
import static stubserver.Api.str;
import static stubserver.Api.time;
import static stubserver.Api.with;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Seed keys (data-class.json): class_teams {gid: {name, logo, masters[uid], notice[{id,title,content}],
 * notice_off[uid]}}, class_task_info {taskId: {detail, full_score, resource}}, class_submissions {"uid:taskId":
 * {content, img, detail{...}, sister_comment[...]}}, class_confirms [{id, uid, credit, auto_confirm_time, done}],
 * class_score_msgs {uid: [{time, msg, type}]}, class_shicao {uid: the practical-score line}. Tasks come from "tasks"
 * (data.json); each user's status, submit time and senior's comments come from that user's submission.
 */
final class ApiClass implements Api.Area {

    @Override
    public JsonObject call(Store s, int uid, String path, JsonObject in) {
        switch (path) {
            case "teamtask/":
                return tasks(s, uid, num(in, "id"));
            case "teamtaskinfo/":
                return taskInfo(s, uid, num(in, "id"));
            case "mytaskinfo/":
                JsonObject mine = seed(s, "class_submissions").getAsJsonObject(uid + ":" + num(in, "id"));
                return mine == null ? fail("作业尚未提交") : with(ok(), mine);
            case "teamtasksubmit/":
                return submit(s, uid, in);
            case "team/":
                return team(s, uid, num(in, "id"));
            case "myscorelog/":
                return scoreLog(s, uid, num(in, "team_id"));
            case "creditconfirm/":
                return confirm(s, uid, num(in, "confirm_id"));
            case "creditconfirmmsg/":
                JsonArray msgs = seed(s, "class_score_msgs").getAsJsonArray(String.valueOf(uid));
                return with(ok(), "list", msgs == null ? new JsonArray() : msgs.deepCopy());
            case "teamnotice/":
                return notice(s, uid, num(in, "id"));
            case "teamnoticeset/":
                JsonObject team = myTeam(s, uid, num(in, "id"));
                if (team == null) {
                    return fail("您不在该班级");
                }
                team.getAsJsonObject("notice_set").addProperty(String.valueOf(uid), num(in, "notice"));
                return ok();
            case "thanksister/":
                return thank(s, uid, num(in, "id"));
            default:
                return null;
        }
    }

    private static JsonObject seed(Store s, String key) {
        if (!s.seed.has(key)) {
            s.seed.add(key, key.equals("class_confirms") ? new JsonArray() : new JsonObject());
        }
        return s.seed.get(key).isJsonObject() ? s.seed.getAsJsonObject(key) : null;
    }

    private static int gid(Store s, int uid) {
        JsonObject u = s.users.get(uid);
        return u == null ? 0 : num(u, "groupId");
    }

    /** The class with this id if the user is in it (notice_set created on first use). */
    private static JsonObject myTeam(Store s, int uid, int gid) {
        JsonObject team = seed(s, "class_teams").getAsJsonObject(String.valueOf(gid));
        if (team == null || gid(s, uid) != gid) {
            return null;
        }
        if (!team.has("notice_set")) {
            team.add("notice_set", new JsonObject());
        }
        return team;
    }

    /** The task of the user's own class, null if there is none with this id. */
    private static JsonObject task(Store s, int uid, int id) {
        JsonArray tasks = s.tasks.getAsJsonArray(String.valueOf(gid(s, uid)));
        for (JsonElement e : tasks == null ? new JsonArray() : tasks) {
            if (num(e.getAsJsonObject(), "id") == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject info(Store s, int id) {
        JsonObject info = seed(s, "class_task_info").getAsJsonObject(String.valueOf(id));
        return info == null ? new JsonObject() : info;
    }

    /** The user's status: from the own submission if there is one, else open (1) until the deadline, then missed (3). */
    private static int status(Store s, int uid, JsonObject task) {
        JsonObject mine = seed(s, "class_submissions").getAsJsonObject(uid + ":" + num(task, "id"));
        return mine != null ? num(mine.getAsJsonObject("detail"), "status")
                : System.currentTimeMillis() / 1000 <= task.get("endtime").getAsLong() ? 1 : 3;
    }

    /** The class's tasks as the user stands with them: status, submit time, whether a senior commented the work. */
    private static JsonObject tasks(Store s, int uid, int gid) {
        JsonArray list = new JsonArray();
        JsonArray tasks = s.tasks.getAsJsonArray(String.valueOf(gid));
        for (JsonElement e : tasks == null ? new JsonArray() : tasks) {
            JsonObject task = e.getAsJsonObject().deepCopy();
            JsonObject mine = seed(s, "class_submissions").getAsJsonObject(uid + ":" + num(task, "id"));
            task.addProperty("status", status(s, uid, task));
            task.addProperty("subTime", mine == null ? 0 : mine.get("subTime").getAsLong());
            task.addProperty("sister_comment", mine != null && mine.getAsJsonArray("sister_comment").size() > 0 ? 1 : 0);
            list.add(task);
        }
        return with(ok(), "list", list);
    }

    private static float full(Store s, int id) {
        JsonObject info = info(s, id);
        return info.has("full_score") ? info.get("full_score").getAsFloat() : 5f;
    }

    private static JsonObject taskInfo(Store s, int uid, int id) {
        JsonObject task = task(s, uid, id);
        if (task == null) {
            return fail("作业不存在");
        }
        JsonObject info = info(s, id);
        JsonObject r = with(ok(), "name", str(task, "name"));
        r.addProperty("detail", str(info, "detail"));
        r.addProperty("endtime", task.get("endtime").getAsLong());
        r.addProperty("status", status(s, uid, task));
        return with(r, "resource", info.has("resource") ? info.get("resource") : new JsonObject());
    }

    /** Stores the work once: on time status 2 and the full score, late status 4 and half; the score joins the credit. */
    private static JsonObject submit(Store s, int uid, JsonObject in) {
        int id = num(in, "id");
        JsonObject task = task(s, uid, id);
        if (task == null) {
            return fail("作业不存在");
        }
        int status = status(s, uid, task);
        if (status == 2 || status == 4) {
            return fail("作业已提交，不可再次修改");
        }
        JsonArray img = in.has("img") && in.get("img").isJsonArray() ? in.getAsJsonArray("img") : new JsonArray();
        if (str(in, "content").trim().isEmpty() && img.size() == 0) {
            return fail("作业内容不能为空");
        }
        long now = System.currentTimeMillis() / 1000;
        long end = task.get("endtime").getAsLong();
        float full = full(s, id);
        float score = now <= end ? full : full / 2;
        JsonObject detail = new JsonObject();
        detail.addProperty("task_period", "截止 " + time(end));
        detail.addProperty("time", time(now));
        detail.addProperty("status", now <= end ? 2 : 4);
        detail.addProperty("full_score", full);
        detail.addProperty("score", score);
        JsonObject mine = with(new JsonObject(), "content", str(in, "content"));
        mine.addProperty("subTime", now);
        mine.add("img", img.deepCopy());
        mine.add("detail", detail);
        mine.add("sister_comment", new JsonArray());
        seed(s, "class_submissions").add(uid + ":" + id, mine);
        JsonObject u = s.users.get(uid);
        float credit = (u.has("credit") ? u.get("credit").getAsFloat() : 0) + score;
        u.addProperty("credit", credit);
        JsonObject msg = with(new JsonObject(), "time", time(now));
        msg.addProperty("msg", "作业《" + str(task, "name") + "》获得 " + score + " 学分");
        msg.addProperty("type", 1);
        JsonObject msgs = seed(s, "class_score_msgs");
        if (!msgs.has(String.valueOf(uid))) {
            msgs.add(String.valueOf(uid), new JsonArray());
        }
        msgs.getAsJsonArray(String.valueOf(uid)).add(msg);
        JsonObject r = with(ok(), "total_score", full);
        r.addProperty("score", score);
        return with(r, "task_detail_id", id);
    }

    private static JsonObject pendingConfirm(Store s, int uid) {
        seed(s, "class_confirms");
        for (JsonElement e : s.seed.getAsJsonArray("class_confirms")) {
            JsonObject c = e.getAsJsonObject();
            if (num(c, "uid") == uid && num(c, "done") == 0) {
                return c;
            }
        }
        return null;
    }

    /** The class, its members by credit (highest first, head teachers with flag 1), notice titles, own confirm. */
    private static JsonObject team(Store s, int uid, int gid) {
        JsonObject team = myTeam(s, uid, gid);
        if (team == null) {
            return fail("您不在该班级");
        }
        JsonObject r = with(ok(), "name", str(team, "name"));
        r.addProperty("logo", str(team, "logo"));
        JsonArray members = new JsonArray();
        for (JsonElement m : team.getAsJsonArray("masters")) {
            members.add(member(s.users.get(m.getAsInt()), 1, full(s, 0)));
        }
        for (JsonObject u : s.users.values()) {
            if (num(u, "groupId") == gid) {
                members.add(member(u, 0, full(s, 0)));
            }
        }
        List<JsonElement> ranked = new ArrayList<>();
        members.forEach(ranked::add);
        ranked.sort((a, b) -> Float.compare(b.getAsJsonObject().get("credit").getAsFloat(),
                a.getAsJsonObject().get("credit").getAsFloat()));
        members = new JsonArray();
        ranked.forEach(members::add);
        r.add("member", members);
        JsonArray notices = new JsonArray();
        for (JsonElement n : team.getAsJsonArray("notice")) {
            JsonObject item = with(new JsonObject(), "id", num(n.getAsJsonObject(), "id"));
            notices.add(with(item, "title", str(n.getAsJsonObject(), "title")));
        }
        r.add("notice", notices);
        JsonObject c = pendingConfirm(s, uid);
        r.addProperty("need_credit_confirm", c == null ? 0 : 1);
        r.addProperty("confirm_id", c == null ? 0 : num(c, "id"));
        r.addProperty("confirm_credit", c == null ? 0 : c.get("credit").getAsFloat());
        r.addProperty("auto_confirm_time", c == null ? "" : str(c, "auto_confirm_time"));
        JsonObject set = team.getAsJsonObject("notice_set");
        return with(r, "msgnotice", set.has(String.valueOf(uid)) ? num(set, String.valueOf(uid)) : 1);
    }

    private static JsonObject member(JsonObject u, int flag, float full) {
        JsonObject m = with(new JsonObject(), "uid", num(u, "uid"));
        m.addProperty("flag", flag);
        m.addProperty("nickname", str(u, "nickname"));
        m.addProperty("avatar", str(u, "avatar"));
        m.addProperty("number", str(u, "numberID").isEmpty() ? 0 : Long.parseLong(str(u, "numberID")));
        m.addProperty("credit", u.has("credit") ? u.get("credit").getAsFloat() : 0);
        m.addProperty("full_score", full);
        return m;
    }

    /** One row a task of the class (type = the user's status, 0/1 open, 2 done, 3 missed, 4 late) and the totals. */
    private static JsonObject scoreLog(Store s, int uid, int gid) {
        if (myTeam(s, uid, gid) == null) {
            return fail("您不在该班级");
        }
        JsonArray list = new JsonArray();
        int[] num = new int[5];
        float[] got = new float[5];
        float[] fulls = new float[5];
        for (JsonElement e : s.tasks.getAsJsonArray(String.valueOf(gid))) {
            JsonObject task = e.getAsJsonObject();
            int id = num(task, "id");
            int type = status(s, uid, task);
            JsonObject mine = seed(s, "class_submissions").getAsJsonObject(uid + ":" + id);
            float full = full(s, id);
            float score = mine == null ? 0 : mine.getAsJsonObject("detail").get("score").getAsFloat();
            JsonObject row = with(new JsonObject(), "task_id", id);
            row.addProperty("name", str(task, "name"));
            row.addProperty("time", mine != null ? str(mine.getAsJsonObject("detail"), "time") : "");
            row.addProperty("score", score);
            row.addProperty("full_score", full);
            row.addProperty("endtime", time(task.get("endtime").getAsLong()));
            row.addProperty("type", type);
            list.add(row);
            num[type]++;
            got[type] += score;
            fulls[type] += full;
        }
        JsonObject r = with(ok(), "team_task_num", list.size());
        r.addProperty("team_total_score", fulls[0] + fulls[1] + fulls[2] + fulls[3] + fulls[4]);
        r.addProperty("bujiao_num", num[4]);
        r.addProperty("bujiao_loss_score", fulls[4] - got[4]);
        r.addProperty("loujiao_num", num[3]);
        r.addProperty("loujiao_score", fulls[3]);
        r.addProperty("daijiao_num", num[0] + num[1]);
        r.addProperty("daijiao_score", fulls[0] + fulls[1]);
        r.addProperty("total_num", num[2] + num[4]);
        r.addProperty("total_score", got[2] + got[4]);
        r.addProperty("total_full_score", fulls[2] + fulls[4]);
        JsonObject shicao = seed(s, "class_shicao");
        r.addProperty("shicao", shicao.has(String.valueOf(uid)) ? str(shicao, String.valueOf(uid)) : "");
        return with(r, "list", list);
    }

    private static JsonObject confirm(Store s, int uid, int id) {
        JsonObject c = pendingConfirm(s, uid);
        if (c == null || num(c, "id") != id) {
            return fail("没有待确认的学分");
        }
        c.addProperty("done", 1);
        return ok();
    }

    private static JsonObject notice(Store s, int uid, int id) {
        JsonObject team = myTeam(s, uid, gid(s, uid));
        for (JsonElement n : team == null ? new JsonArray() : team.getAsJsonArray("notice")) {
            if (num(n.getAsJsonObject(), "id") == id) {
                return with(ok(), n.getAsJsonObject());
            }
        }
        return fail("公告不存在");
    }

    /** Thanks a senior's comment on one's own work, once. */
    private static JsonObject thank(Store s, int uid, int id) {
        for (Map.Entry<String, JsonElement> e : seed(s, "class_submissions").entrySet()) {
            if (!e.getKey().startsWith(uid + ":")) {
                continue;
            }
            for (JsonElement c : e.getValue().getAsJsonObject().getAsJsonArray("sister_comment")) {
                JsonObject comment = c.getAsJsonObject();
                if (num(comment, "id") == id) {
                    if (num(comment, "has_thank") == 1) {
                        return fail("已经答谢过了");
                    }
                    comment.addProperty("has_thank", 1);
                    return ok();
                }
            }
        }
        return fail("留言不存在");
    }
}
