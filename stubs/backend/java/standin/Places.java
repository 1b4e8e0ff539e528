/*
 * STAND-IN (part of the backend stand-in, see StandInServer): the platform gateway's camera and
 * place lists, from data/cameras.json and data/tagged-places.json. The camera tags of a tag
 * category (GET /camera/tag?category-id=), the cameras of a tag (GET /camera?tag-id=) and the
 * places of a tag (GET /place?tag-id=), each filtered on the given id; the gateway requires the
 * platform token.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.function.Predicate;

final class Places implements StandInServer.Area {
    private final JsonObject cameras = StandInServer.data("cameras.json").getAsJsonObject();
    private final JsonArray places = StandInServer.data("tagged-places.json").getAsJsonArray();

    @Override
    public Object answer(StandInServer.Request r, String subject) {
        if (!r.host.equals("gateway.citizens.example")) return null;
        String tagId = r.query().get("tag-id");
        if (r.is("GET", "/camera/tag")) {
            String category = r.query().get("category-id");
            return page(cameras.getAsJsonArray("tags"), tag -> tag.get("categoryId").getAsString().equals(category));
        }
        if (r.is("GET", "/camera")) return page(cameras.getAsJsonArray("cameras"), camera -> tagged(camera, tagId));
        if (r.is("GET", "/place")) return page(places, place -> tagged(place, tagId));
        return null;
    }

    private static boolean tagged(JsonObject record, String tagId) {
        for (JsonElement tag : record.getAsJsonArray("tag")) {
            if (tag.getAsJsonObject().get("id").getAsString().equals(tagId)) return true;
        }
        return false;
    }

    /** The records that match, as one page of the platform's lists. */
    private static JsonObject page(JsonArray records, Predicate<JsonObject> match) {
        JsonArray content = new JsonArray();
        for (JsonElement record : records) {
            if (match.test(record.getAsJsonObject())) content.add(record);
        }
        JsonObject page = new JsonObject();
        page.add("content", content);
        page.addProperty("totalElements", content.size());
        return page;
    }
}
