// Replacement for the app's server (a local stand-in, not the real one): counselling services.
package stubserver;

import static stubserver.Api.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * servicelist/, serviceinfo/, touristbuy/ from sijiao_services (data-sijiao.json).
 */
final class ApiServices implements Api.Area {

    @Override
    public JsonObject call(Store s, int uid, String path, JsonObject in) {
        for (Map.Entry<String, JsonElement> f : s.seed.getAsJsonObject("services_files").entrySet()) {
            s.files.putIfAbsent(f.getKey(), java.util.Base64.getDecoder().decode(f.getValue().getAsString()));
        }
        switch (path) {
            case "servicelist/":
                // the services of the user's rooms, as cardinfo/'s service_ids
                JsonArray list = new JsonArray();
                for (JsonElement id : ApiSijiao.card(s, uid).getAsJsonArray("service_ids")) {
                    JsonObject service = service(s, id.getAsInt());
                    JsonObject row = with(new JsonObject(), "service_id", id);
                    with(row, "name", service.get("name"));
                    list.add(with(row, "intro", service.get("intro")));
                }
                return with(ok(), "list", list);
            case "serviceinfo/":
                JsonObject service = service(s, num(in, "id"));
                if (service == null) {
                    return fail("服务不存在");
                }
                JsonObject info = with(ok(), "name", service.get("name"));
                with(info, "contract_img", service.get("contract_img"));
                return with(info, "detail", service.get("detail"));
            case "touristbuy/":
                JsonObject offer = ok();
                offer.add("sijiao", new JsonArray());
                offer.add("yanxiu", new JsonArray());
                for (JsonElement e : s.seed.getAsJsonArray("sijiao_services")) {
                    JsonObject row = with(new JsonObject(), "id", e.getAsJsonObject().get("id"));
                    with(row, "name", e.getAsJsonObject().get("name"));
                    offer.getAsJsonArray(str(e.getAsJsonObject(), "kind")).add(with(row, "tip", e.getAsJsonObject().get("tip")));
                }
                return offer;
            default:
                return null;
        }
    }

    private static JsonObject service(Store s, int id) {
        for (JsonElement e : s.seed.getAsJsonArray("sijiao_services")) {
            if (num(e.getAsJsonObject(), "id") == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
