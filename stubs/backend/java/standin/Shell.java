/*
 * STAND-IN for the outside servers of the app's shell (part of the backend stand-in, see
 * StandInServer): the app store's page for an app, which the version check reads, and the
 * platform's record of the devices registered for push messages.
 * - GET play.google.com/store/apps/details?id=<package>: the app's page from data/store.json, its
 *   "Current Version" label followed by the version in the sibling element; 404 for an app the
 *   store does not list. Test control: the system property standin.store.version is the version
 *   that the store holds now (a release published during the run), in place of the data file's.
 * - GET <platform gateway>/fcm/device/<token>: the device that POST /fcm/device registered with
 *   that token (its user id, "" for a guest device); 404 when none did.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class Shell implements StandInServer.Area {
    private final Map<String, String> fcmDevices;
    private final JsonArray store = StandInServer.data("store.json").getAsJsonArray();

    Shell(Map<String, String> fcmDevices) {
        this.fcmDevices = fcmDevices;
    }

    @Override
    public Object answer(StandInServer.Request r, String subject) {
        if (r.host.equals("play.google.com") && r.is("GET", "/store/apps/details")) {
            return storePage(r.query().get("id"));
        }
        if (!subject.isEmpty() && r.is("GET", "/fcm/device/*")) {
            String userId = fcmDevices.get(r.last());
            if (userId == null) return null;
            JsonObject device = new JsonObject();
            device.addProperty("token", r.last());
            device.addProperty("userId", userId);
            return device;
        }
        return null;
    }

    private Object storePage(String id) {
        for (JsonElement listed : store) {
            JsonObject app = listed.getAsJsonObject();
            if (!app.get("id").getAsString().equals(id)) continue;
            String version = System.getProperty("standin.store.version", app.get("version").getAsString());
            String page = "<!DOCTYPE html><html><head><title>" + app.get("name").getAsString() + " - Apps on Google Play</title></head><body>"
                    + "<h1>" + app.get("name").getAsString() + "</h1>"
                    + "<div><div>Updated</div><span>" + app.get("updated").getAsString() + "</span></div>"
                    + "<div><div>Current Version</div><span>" + version + "</span></div>"
                    + "</body></html>";
            return new StandInServer.Response(200, "text/html", page);
        }
        return null;
    }
}
