/*
 * STAND-IN for the public services' backend (part of the backend stand-in, see StandInServer): the
 * province's procedure API (api.province.example/apiDVCQuangNam/1.0/: organs, fields, the procedure
 * search, a procedure's detail and its publication decision) and the dossier lookup of the dossier
 * service that the config names (apiPadDossierQuery). It answers from data/publicservices.json: the
 * search filters on every parameter that it is given and pages by trang/soluong, a code looks its
 * record up (unknown: 404).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Map;

final class PublicServices implements StandInServer.Area {
    private static final String PROVINCE = "/apiDVCQuangNam/1.0/";

    private final JsonObject data = StandInServer.data("publicservices.json").getAsJsonObject();
    private final String dossierUrl = StandInServer.data("config.json").getAsJsonObject()
            .getAsJsonObject("configuration").get("apiPadDossierQuery").getAsString();

    @Override
    public Object answer(StandInServer.Request r, String subject) {
        Map<String, String> q = r.query();
        if (r.host.equals("api.province.example")) {
            if (r.is("GET", PROVINCE + "getdonviioc")) return data.get("organs");
            if (r.is("GET", PROVINCE + "dslinhvuc")) return data.get("fields");
            if (r.is("GET", PROVINCE + "danhsachtthc")) return procedures(q);
            if (r.is("GET", PROVINCE + "chi-tiet-tthc")) {
                JsonArray found = where("details", "MATTHC", q.get("matthc"));
                return found.size() == 0 ? new StandInServer.Response(404, StandInServer.error("no procedure " + q.get("matthc"))) : found.get(0);
            }
            if (r.is("GET", PROVINCE + "qdcb")) return where("decisions", "QUYETDINHCONGBOID", q.get("qdcbid"));
        } else if (r.host.equals(dossierUrl.replaceFirst("^https?://([^/:]+).*$", "$1"))
                && r.is("GET", dossierUrl.replaceFirst("^https?://[^/]+", "") + "trahoso")) {
            String code = String.valueOf(q.get("mahs")).trim();
            JsonArray items = new JsonArray();
            for (JsonElement dossier : data.getAsJsonArray("dossiers")) {
                JsonObject d = dossier.getAsJsonObject();
                if (code.equalsIgnoreCase(d.get("serialNo").getAsString()) || code.equalsIgnoreCase(d.get("maHoSo").getAsString())) {
                    items.add(d);
                }
            }
            if (items.size() == 0) return new StandInServer.Response(404, StandInServer.error("no dossier " + code));
            JsonObject page = new JsonObject();
            page.add("items", items);
            page.addProperty("total", items.size());
            return page;
        }
        return null;
    }

    /** The records of list whose key is value. */
    private JsonArray where(String list, String key, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) found.add(e);
        }
        return found;
    }

    /** danhsachtthc: the procedures that every given filter allows, page trang (from 1) of soluong, total as text. */
    private Object procedures(Map<String, String> q) {
        String keyword = q.get("tukhoa");
        String online = q.get("istructuyen") == null ? null : Boolean.parseBoolean(q.get("istructuyen")) ? "1" : "0";
        JsonArray matching = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("procedures")) {
            JsonObject p = e.getAsJsonObject();
            if (keyword != null && !p.get("TENTTHC").getAsString().toLowerCase(Locale.ROOT).contains(keyword.trim().toLowerCase(Locale.ROOT))) continue;
            if (q.get("malv") != null && !q.get("malv").equals(p.get("MALINHVUC").getAsString())) continue;
            if (!any(p, "COQUANTHUCHIEN", "MADONVI", q.get("madv")) || !any(p, "COQUANTHUCHIEN", "MUCDO", q.get("mucdo"))
                    || !any(p, "COQUANTHUCHIEN", "TRUCTUYEN", online) || !any(p, "DOITUONGTHUCHIEN", "MADOITUONG", q.get("doituong"))
                    || !any(p, "CAPTHUCHIEN", "CAPTHUCHIEN", q.get("capth"))) continue;
            matching.add(p);
        }
        int size = Integer.parseInt(q.getOrDefault("soluong", "10"));
        int from = (Integer.parseInt(q.getOrDefault("trang", "1")) - 1) * size;
        JsonArray items = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + size, matching.size()); i++) items.add(matching.get(i));
        JsonObject page = new JsonObject();
        page.addProperty("total", String.valueOf(matching.size()));
        page.add("items", items);
        return page;
    }

    /** True when no value is asked for, or one entry of the procedure's list holds it under key. */
    private static boolean any(JsonObject procedure, String list, String key, String value) {
        if (value == null) return true;
        for (JsonElement e : procedure.getAsJsonArray(list)) {
            if (value.equals(e.getAsJsonObject().get(key).getAsString())) return true;
        }
        return false;
    }
}
