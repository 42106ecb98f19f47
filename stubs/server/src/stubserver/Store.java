// Replacement for the app's server (a local stand-in, not the real one): its in-memory data, seeded from data.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** All state; callers lock on the store. */
final class Store {
    final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    final Map<Integer, JsonObject> seededUsers = new HashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();      // api token -> uid (0 = guest)
    final Map<String, String> codes = new HashMap<>();        // mobile -> current sms / login code
    final Set<String> uploadTokens = new HashSet<>();
    final Map<String, byte[]> files = new HashMap<>();
    final List<JsonObject> feedbacks = new ArrayList<>();
    final List<JsonObject> messages = new ArrayList<>();
    final Map<Integer, Double> delivered = new HashMap<>();   // uid -> newest addtime handed out by newmsg/
    final JsonObject tasks;
    final JsonArray regions;
    final JsonObject version;
    /** The whole seed (data.json plus each data-<area>.json), for the areas' own data. */
    final JsonObject seed;
    /** The seed as it was read. */
    final JsonObject seeded;

    Store(List<String> seedJsons, String baseUrl) {
        seed = new JsonObject();
        for (String json : seedJsons) {
            JsonParser.parseString(json.replace("{base}", baseUrl)).getAsJsonObject().entrySet()
                    .forEach(e -> seed.add(e.getKey(), e.getValue()));
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            users.put(u.get("uid").getAsInt(), u);
            seededUsers.put(u.get("uid").getAsInt(), u.deepCopy());
            if (u.has("code")) {
                codes.put(u.get("mobile").getAsString(), u.get("code").getAsString());
            }
        }
        for (JsonElement e : seed.getAsJsonArray("messages")) {
            messages.add(e.getAsJsonObject());
        }
        tasks = seed.getAsJsonObject("tasks");
        regions = seed.getAsJsonArray("regions");
        version = seed.getAsJsonObject("version");
        seeded = seed.deepCopy();
    }

    String newToken(int uid) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, uid);
        return token;
    }

    JsonObject userBy(String key, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (JsonObject u : users.values()) {
            if (u.has(key) && value.equals(u.get(key).getAsString())) {
                return u;
            }
        }
        return null;
    }

    static double time(JsonElement addtime) {
        try {
            return addtime == null || addtime.isJsonNull() ? 0 : Double.parseDouble(addtime.getAsString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Messages for uid (key "to": the receiver, 0 = everybody) newer than the given time, oldest first. */
    List<JsonObject> messagesFor(int uid, double after) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : messages) {
            int to = m.get("to").getAsInt();
            if ((to == 0 || to == uid) && time(m.get("addtime")) > after) {
                list.add(m);
            }
        }
        list.sort((a, b) -> Double.compare(time(a.get("addtime")), time(b.get("addtime"))));
        return list;
    }
}
