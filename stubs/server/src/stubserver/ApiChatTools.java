// Replacement for the app's server (a local stand-in, not the real one): the counselling chat's tools.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Own emoji sets (facelist/, faceadd/, facedel/; chattools_faces), the course library (courselist/, coursesearch/,
 * course/: the audio and video lessons of course_items), letters (writeletter/, letterinfo/; chattools_letters).
 * A letter goes into its room's chat as the app's sendmsg/ (type 5) puts a message, with subtype 12.
 */
final class ApiChatTools implements Api.Area {

    @Override
    public JsonObject call(Store s, int uid, String path, JsonObject in) throws Exception {
        switch (path) {
            case "facelist/":
                JsonObject faces = faces(s, uid);
                return Api.with(Api.with(Api.ok(), "list", faces.get("list").deepCopy()), "lastModify", faces.get("lastModify"));
            case "faceadd/":
                if (Api.str(in, "url").isEmpty()) {
                    return Api.fail("表情图片不能为空");
                }
                JsonObject face = new JsonObject();
                JsonArray all = new JsonArray();
                s.seed.getAsJsonObject("chattools_faces").entrySet().forEach(e -> all.addAll(e.getValue().getAsJsonObject().getAsJsonArray("list")));
                face.addProperty("id", Api.nextId(all));
                face.addProperty("url", Api.str(in, "url"));
                faces = faces(s, uid);
                faces.getAsJsonArray("list").add(face);
                faces.addProperty("lastModify", System.currentTimeMillis() / 1000.0);
                return Api.with(Api.ok(), "uid", face.get("id"));
            case "facedel/":
                faces = faces(s, uid);
                JsonArray ids = in.has("ids") ? in.getAsJsonArray("ids") : new JsonArray();
                JsonArray kept = new JsonArray();
                faces.getAsJsonArray("list").forEach(f -> {
                    if (!ids.contains(f.getAsJsonObject().get("id"))) {
                        kept.add(f);
                    }
                });
                faces.add("list", kept);
                faces.addProperty("lastModify", System.currentTimeMillis() / 1000.0);
                return Api.ok();
            case "courselist/":
                return Api.with(Api.ok(), "list", courses(s, uid, ""));
            case "coursesearch/":
                return Api.with(Api.ok(), "list", courses(s, uid, Api.str(in, "keyword").trim().toLowerCase()));
            case "course/":
                return course(s, uid, ApiCourses.item(s, Api.num(in, "id")));
            case "writeletter/":
                return writeLetter(s, uid, in);
            case "letterinfo/":
                for (JsonElement e : s.seed.getAsJsonArray("chattools_letters")) {
                    JsonObject letter = e.getAsJsonObject();
                    if (Api.num(letter, "id") == Api.num(in, "id") && ApiRooms.room(s, uid, Api.num(letter, "room_id")) != null) {
                        return Api.with(Api.ok(), letter);
                    }
                }
                return Api.fail("信件不存在");
            default:
                return null;
        }
    }

    /** The user's own set: {lastModify, list of {id, url}}, made empty on first use. */
    private static JsonObject faces(Store s, int uid) {
        JsonObject all = s.seed.getAsJsonObject("chattools_faces");
        if (!all.has(String.valueOf(uid))) {
            JsonObject empty = new JsonObject();
            empty.addProperty("lastModify", 0);
            empty.add("list", new JsonArray());
            all.add(String.valueOf(uid), empty);
        }
        return all.getAsJsonObject(String.valueOf(uid));
    }

    private static boolean media(JsonObject c) {
        return Api.num(c, "type") == 1 || Api.num(c, "type") == 2;
    }

    /** Rows (SJCourselist) of the audio and video lessons the user has (free, bought or in the class plan) whose name holds the keyword. */
    private static JsonArray courses(Store s, int uid, String keyword) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.seed.getAsJsonArray("course_items")) {
            JsonObject c = e.getAsJsonObject();
            if (media(c) && ApiCourses.paid(s, uid, c) && Api.str(c, "name").toLowerCase().contains(keyword)) {
                JsonObject row = new JsonObject();
                for (String k : new String[]{"id", "name", "cover", "intro"}) {
                    row.add(k, c.get(k));
                }
                list.add(row);
            }
        }
        return list;
    }

    /** A lesson's page (CourseDetailBean): its media file, length in seconds and courseware. */
    private static JsonObject course(Store s, int uid, JsonObject c) {
        if (c == null || !media(c)) {
            return Api.fail("课程不存在");
        }
        if (!ApiCourses.paid(s, uid, c)) {
            return Api.fail("请先购买该课程");
        }
        JsonObject r = Api.ok();
        for (String k : new String[]{"id", "name", "file", "intro", "cover", "ppt", "length"}) {
            r.add(k, c.get(k));
        }
        return r;
    }

    /** Kept once its chat message (subtype 12: the letter's id and its title, the salutation) is in the room. */
    private static JsonObject writeLetter(Store s, int uid, JsonObject in) throws Exception {
        JsonArray letters = s.seed.getAsJsonArray("chattools_letters");
        JsonObject letter = new JsonObject();
        letter.addProperty("id", Api.nextId(letters));
        letter.addProperty("room_id", Api.num(in, "room_id"));
        for (String k : new String[]{"fromstr", "tostr", "content"}) {
            letter.addProperty(k, Api.str(in, k));
        }
        JsonObject item = new JsonObject();
        item.add("letter_id", letter.get("id"));
        item.add("title", letter.get("fromstr"));
        JsonObject msg = new JsonObject();
        msg.addProperty("type", 5);
        msg.add("room_id", letter.get("room_id"));
        msg.addProperty("subtype", 12);
        msg.addProperty("data_type", 12);
        msg.addProperty("data", item.toString());
        for (Api.Area area : Api.AREAS) {
            JsonObject out = area.call(s, uid, "sendmsg/", msg);
            if (out != null) {
                if (Api.num(out, "success") == 1) {
                    letters.add(letter);
                }
                return out;
            }
        }
        return Api.fail("发送失败");
    }
}
