/*
 * STAND-IN for the platform's petition service (citizens' reports: pe/petition, the fields they are
 * filed under: bd/tag) and its file service (fi/file), part of the backend stand-in (StandInServer).
 * Tags, petitions and the files they show come from stubs/backend/data/petitions.json (the files'
 * bytes beside it). Tags are listed by category, petitions by any of the given tags, newest first,
 * both paged; a petition is looked up by id. An uploaded file (multipart part "file") and a petition
 * that a logged-in user sends are checked, kept in memory and seen by later reads.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

final class Petitions implements StandInServer.Area {
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");

    private final JsonObject data = StandInServer.data("petitions.json").getAsJsonObject();
    private final List<JsonObject> petitions = new ArrayList<>();
    /** file id -> name, content type and bytes */
    private final Map<String, Object[]> files = new ConcurrentHashMap<>();

    Petitions() {
        data.getAsJsonArray("petitions").forEach(p -> petitions.add(p.getAsJsonObject()));
        String dir = System.getProperty("standin.data", "stubs/backend/data");
        for (JsonElement element : data.getAsJsonArray("files")) {
            JsonObject file = element.getAsJsonObject();
            try {
                byte[] bytes = Files.readAllBytes(Paths.get(dir, file.get("name").getAsString()));
                files.put(file.get("id").getAsString(), new Object[] {file.get("name").getAsString(), file.get("type").getAsString(), bytes});
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Override
    public Object answer(StandInServer.Request r, String subject) {
        if (r.is("GET", "/bd/tag")) {
            String category = r.query().get("category-id");
            List<JsonObject> tags = new ArrayList<>();
            for (JsonElement tag : data.getAsJsonArray("tags")) {
                if (category == null || category.equals(tag.getAsJsonObject().get("categoryId").getAsString())) tags.add(tag.getAsJsonObject());
            }
            return StandInServer.page(tags, r.query());
        }
        if (r.is("GET", "/pe/petition")) {
            List<String> tagIds = r.values("tag-id");
            List<JsonObject> found = new ArrayList<>();
            synchronized (petitions) {
                for (JsonObject petition : petitions) {
                    if (tagIds.isEmpty() || tagIds.contains(petition.getAsJsonObject("tag").get("id").getAsString())) found.add(petition);
                }
            }
            found.sort(Comparator.comparing((JsonObject p) -> LocalDateTime.parse(p.get("createdDate").getAsString(), DATE)).reversed());
            return StandInServer.page(found, r.query());
        }
        if (r.is("GET", "/pe/petition/*")) {
            synchronized (petitions) {
                for (JsonObject petition : petitions) {
                    if (petition.get("id").getAsString().equals(r.last())) return petition;
                }
            }
            return new StandInServer.Response(404, StandInServer.error("no petition " + r.last()));
        }
        if (r.is("POST", "/pe/petition")) return create(r.json().getAsJsonObject(), subject);
        if (r.is("POST", "/fi/file")) return upload(r);
        if (r.is("GET", "/fi/file/*")) {
            Object[] file = files.get(r.last());
            return file == null ? null : new StandInServer.Response(200, (String) file[1], (byte[]) file[2]);
        }
        return null;
    }

    /** A new petition of a logged-in user: a title, what it reports, a tag of the petition category and uploaded files. */
    private Object create(JsonObject request, String subject) {
        if (!subject.startsWith("user:")) return new StandInServer.Response(403, StandInServer.error("a citizen's login is needed"));
        String title = text(request, "title");
        String description = text(request, "description");
        JsonObject tag = null;
        for (JsonElement element : data.getAsJsonArray("tags")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(text(request, "tagId"))) tag = element.getAsJsonObject();
        }
        if (title.isEmpty() || description.isEmpty() || tag == null) {
            return new StandInServer.Response(400, StandInServer.error("title, description and a known tagId are needed"));
        }
        JsonArray attached = request.has("file") ? request.getAsJsonArray("file") : new JsonArray();
        for (JsonElement file : attached) {
            if (!files.containsKey(text(file.getAsJsonObject(), "id"))) return new StandInServer.Response(400, StandInServer.error("unknown file"));
        }
        JsonObject petition = new JsonObject();
        petition.addProperty("id", "pe-" + UUID.randomUUID());
        petition.addProperty("title", title);
        petition.addProperty("description", description);
        petition.addProperty("createdDate", LocalDateTime.now(ZoneId.of("Asia/Ho_Chi_Minh")).format(DATE));
        petition.addProperty("thumbnailId", attached.size() > 0 ? text(attached.get(0).getAsJsonObject(), "id") : null);
        JsonObject petitionTag = new JsonObject();
        petitionTag.add("id", tag.get("id"));
        petitionTag.add("name", tag.get("name"));
        petition.add("tag", petitionTag);
        petition.add("file", attached);
        petition.addProperty("createdBy", subject.substring(5));
        synchronized (petitions) {
            petitions.add(petition);
        }
        JsonObject answer = new JsonObject();
        answer.add("id", petition.get("id"));
        return answer;
    }

    /** Keeps the multipart part "file" (its name and bytes); {"id": its id}. */
    private Object upload(StandInServer.Request r) {
        String type = String.valueOf(r.exchange.getRequestHeaders().getFirst("Content-Type"));
        String boundary = "--" + type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
        // ISO-8859-1 maps each byte to one char and back
        for (String part : new String(r.bytes, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || !part.substring(0, head).matches("(?s).*name=\"file\".*")) continue;
            String name = part.substring(0, head).replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1");
            byte[] bytes = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            String contentType;
            try {
                contentType = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(bytes));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            String id = "f-" + UUID.randomUUID();
            files.put(id, new Object[] {name, contentType != null ? contentType : "application/octet-stream", bytes});
            JsonObject answer = new JsonObject();
            answer.addProperty("id", id);
            return answer;
        }
        return new StandInServer.Response(400, StandInServer.error("no file part"));
    }

    private static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
    }
}
