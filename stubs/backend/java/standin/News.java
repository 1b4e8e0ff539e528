/*
 * STAND-IN part (see StandInServer): the news. The province's CMS (api.province.example,
 * apiDVCQuangNam/1.0/): articles by category group (dmid) and category (cmid), the featured ones
 * (tieudiem), one article, its view and like counts, and the media links of a group (manhom), from
 * data/cms.json. The platform's news (gateway.citizens.example, news/...): the latest and the hot
 * articles, the special subjects and the articles of one, from data/news.json. Lists are newest
 * first and paged; counts are kept in memory, so a later read sees them.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class News implements StandInServer.Area {
    private static final String CMS = "/apiDVCQuangNam/1.0/";
    private static final Comparator<JsonObject> NEWEST_FIRST =
            Comparator.comparing((JsonObject a) -> a.get("NgayDang").getAsString()).reversed();

    private final JsonArray categories;
    private final JsonArray media;
    private final JsonArray articles;
    private final JsonArray subjects;

    News() {
        JsonObject cms = StandInServer.data("cms.json").getAsJsonObject();
        categories = cms.getAsJsonArray("categories");
        media = cms.getAsJsonArray("media");
        JsonObject news = StandInServer.data("news.json").getAsJsonObject();
        articles = news.getAsJsonArray("articles");
        subjects = news.getAsJsonArray("subjects");
    }

    @Override
    public Object answer(StandInServer.Request r, String subject) {
        if (r.host.equals("api.province.example")) return cms(r, r.query());
        if (r.host.equals("gateway.citizens.example")) return platform(r, r.query());
        return null;
    }

    private synchronized Object cms(StandInServer.Request r, Map<String, String> q) {
        if (r.is("GET", CMS + "danh-sach-cms-ioc")) {
            boolean featuredOnly = Boolean.parseBoolean(q.get("tieudiem"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement c : categories) {
                JsonObject category = c.getAsJsonObject();
                if (!given(q, "dmid", category.get("dmid")) || !given(q, "cmid", category.get("cmid"))) continue;
                for (JsonElement a : category.getAsJsonArray("articles")) {
                    JsonObject article = a.getAsJsonObject();
                    if (!featuredOnly || article.has("TieuDiem") && article.get("TieuDiem").getAsBoolean()) found.add(article);
                }
            }
            found.sort(NEWEST_FIRST);
            return StandInServer.slice(found, number(q.get("p"), 1) - 1, number(q.get("s"), 10));
        }
        if (r.is("GET", CMS + "chi-tiet-cms-ioc")) return article(q.get("ttid"));
        if (r.is("POST", CMS + "cap-nhat-luot-xem")) return count(article(q.get("ttid")), "LuotXem");
        if (r.is("POST", CMS + "cap-nhat-luot-thich")) return count(article(q.get("ttid")), "LuotThich");
        if (r.is("GET", CMS + "danh-sach-nghe-nhin-ioc")) {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement m : media) {
                if (given(q, "manhom", m.getAsJsonObject().get("manhom"))) found.add(m.getAsJsonObject());
            }
            found.sort(Comparator.comparingInt(m -> m.get("ThuTu").getAsInt()));
            return StandInServer.slice(found, number(q.get("p"), 1) - 1, number(q.get("s"), 50));
        }
        return null;
    }

    private Object platform(StandInServer.Request r, Map<String, String> q) {
        if (r.is("GET", "/news/article") || r.is("GET", "/news/article/hot")) {
            boolean hot = r.path.endsWith("/hot");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement a : articles) {
                if (!hot || a.getAsJsonObject().get("hot").getAsBoolean()) found.add(a.getAsJsonObject());
            }
            found.sort(NEWEST_FIRST);
            return hot ? found : StandInServer.slice(found, number(q.get("page"), 1) - 1, number(q.get("size"), 10));
        }
        if (r.is("GET", "/news/category")) {
            int size = number(q.get("size"), 10);
            int pageNumber = Math.max(0, Integer.parseInt(q.getOrDefault("page", "0")));
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement s : subjects) {
                JsonObject subject = s.getAsJsonObject().deepCopy();
                subject.remove("articles");
                all.add(subject);
            }
            return StandInServer.page(all, pageNumber, size);
        }
        if (r.is("GET", "/news/category/*/article")) {
            String id = r.path.split("/")[3];
            for (JsonElement s : subjects) {
                if (s.getAsJsonObject().get("id").getAsString().equals(id)) {
                    JsonObject list = new JsonObject();
                    list.add("id", s.getAsJsonObject().get("id"));
                    list.add("content", s.getAsJsonObject().get("articles"));
                    return list;
                }
            }
            return new StandInServer.Response(404, StandInServer.error("no subject " + id));
        }
        return null;
    }

    /** The CMS article with that TinTucID, or 404. */
    private Object article(String ttid) {
        for (JsonElement c : categories) {
            for (JsonElement a : c.getAsJsonObject().getAsJsonArray("articles")) {
                if (a.getAsJsonObject().get("TinTucID").getAsString().equals(ttid)) return a;
            }
        }
        return new StandInServer.Response(404, StandInServer.error("no article " + ttid));
    }

    /** One more view or like of the article; the CMS answers OK. */
    private static Object count(Object article, String field) {
        if (!(article instanceof JsonObject)) return article;
        JsonObject a = (JsonObject) article;
        a.addProperty(field, a.get(field).getAsInt() + 1);
        return new StandInServer.Response(200, "text/plain", "OK");
    }

    /** True when the query does not give the parameter, or gives this value. */
    private static boolean given(Map<String, String> q, String name, JsonElement value) {
        return !q.containsKey(name) || q.get(name).equals(value.getAsString());
    }

    /** A number of the query; a missing, bad or non-positive one means the default. */
    private static int number(String value, int byDefault) {
        try {
            int n = Integer.parseInt(value);
            return n > 0 ? n : byDefault;
        } catch (NumberFormatException e) {
            return byDefault;
        }
    }
}
