/*
 * Answers the app's HTTP calls from an in-memory JSON document: load parses the content file,
 * shifts session and sub-event start and end by the load time and clears backups, and handle
 * routes each request by method and path segment. Event tables are read and appended through
 * table, which adds a missing table as an empty array. Calls other than content, login,
 * credentials, questions, counts and files need an X-User header naming a known user.
 */
package net.lanranor.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the event API server, which can't be had here. It answers the app's calls from a
 * content file ({"users": [...], "events": {slug: {"settings": {...}, "tables": {...}}}}) and
 * from what the app sends it. Session and sub-event times in the file ("start", "end") are
 * seconds from the moment the content is loaded. /files/NAME serves stubs/files/NAME (photos).
 */
public class ApiServer {

    private final HttpServer mServer;
    private JsonObject mContent;
    /** The uploaded lead backup files, keyed "event slug/user login". */
    public final Map<String, String> backups = new ConcurrentHashMap<>();

    public ApiServer(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    /** Serves this content from now on, forgetting what was uploaded before. */
    public synchronized void load(String contentFile) throws IOException {
        mContent = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(contentFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        backups.clear();
        long now = System.currentTimeMillis() / 1000;
        for (Map.Entry<String, JsonElement> event : mContent.getAsJsonObject("events").entrySet()) {
            for (String timed : new String[]{"session", "subevent"}) {
                for (JsonElement row : table(event.getKey(), timed)) {
                    for (String field : new String[]{"start", "end"}) {
                        if (row.getAsJsonObject().has(field)) {
                            row.getAsJsonObject().addProperty(field, now + row.getAsJsonObject().get(field).getAsLong());
                        }
                    }
                }
            }
        }
    }

    /** An event's settings and tables, which the app's next calls see. */
    public synchronized JsonObject event(String slug) {
        return mContent.getAsJsonObject("events").getAsJsonObject(slug);
    }

    public synchronized JsonArray table(String slug, String name) {
        JsonObject tables = event(slug).getAsJsonObject("tables");
        if (!tables.has(name)) {
            tables.add(name, new JsonArray());
        }
        return tables.getAsJsonArray(name);
    }

    private JsonObject findUser(String name, String password) {
        for (JsonElement user : mContent.getAsJsonArray("users")) {
            JsonObject candidate = user.getAsJsonObject();
            if (candidate.get("name").getAsString().equals(name)
                    && (password == null || candidate.get("password").getAsString().equals(password))) {
                return candidate;
            }
        }
        return null;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        // ISO-8859-1 maps each byte to one char, so the multipart upload split below can be turned
        // back into its original bytes and decoded as UTF-8 when stored.
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        String user = exchange.getRequestHeaders().getFirst("X-User");
        if (path.length == 3 && path[1].equals("files")) {
            byte[] file = Files.readAllBytes(Paths.get("stubs/files", path[2]));
            exchange.sendResponseHeaders(200, file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(file);
            }
            return;
        }
        if (path.length < 4 || !path[1].equals("events") || !mContent.getAsJsonObject("events").has(path[2])) {
            answer(exchange, 404, error("Unknown event."));
            return;
        }
        String slug = path[2];
        String route = exchange.getRequestMethod() + " " + path[3];
        if (route.equals("GET content")) {
            answer(exchange, 200, mContent.getAsJsonObject("events").get(slug));
        } else if (route.equals("POST login")) {
            JsonObject login = JsonParser.parseString(body).getAsJsonObject();
            JsonObject found = findUser(login.get("name").getAsString(), login.get("password").getAsString());
            if (found == null) {
                answer(exchange, 403, error("Wrong login or password."));
                return;
            }
            JsonObject answer = found.deepCopy();
            answer.remove("password");
            answer(exchange, 200, answer);
        } else if (route.equals("GET credentials")) {
            for (JsonElement person : table(slug, "person")) {
                JsonElement credential = person.getAsJsonObject().get("credential_id");
                if (credential != null && credential.getAsString().equals(path[4])) {
                    answer(exchange, 200, person);
                    return;
                }
            }
            answer(exchange, 404, error("Unknown credential."));
        } else if (route.equals("GET questions")) {
            answer(exchange, 200, table(slug, "session"));
        } else if (path.length == 6 && path[5].equals("counts")) {
            JsonObject counts = new JsonObject();
            counts.addProperty("like_count", 0);
            counts.addProperty("comment_count", 0);
            for (JsonElement bookmark : table(slug, "bookmark")) {
                JsonObject row = bookmark.getAsJsonObject();
                String count = row.get("type").getAsString() + "_count";
                if (row.get("entity").getAsString().equals(path[3]) && row.get("entity_id").getAsString().equals(path[4]) && counts.has(count)) {
                    counts.addProperty(count, counts.get(count).getAsInt() + 1);
                }
            }
            answer(exchange, 200, counts);
        } else if (user == null || findUser(user, null) == null) {
            answer(exchange, 403, error("Log in first."));
        } else if (route.equals("POST leads")) {
            String boundary = "--" + exchange.getRequestHeaders().getFirst("Content-Type").replaceAll(".*boundary=", "");
            for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
                if (part.contains("name=\"file\"")) {
                    String file = part.substring(part.indexOf("\r\n\r\n") + 4).replaceAll("\r\n$", "");
                    backups.put(slug + "/" + user, new String(file.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
            JsonObject saved = new JsonObject();
            saved.addProperty("saved", slug + "/" + user);
            answer(exchange, 200, saved);
        } else if (route.equals("POST entries")) {
            JsonObject entry = JsonParser.parseString(body).getAsJsonObject();
            // The id is the entry table's size plus 1000, so an empty table's first entry gets
            // 1000 and the next one 1001.
            entry.addProperty("_id", table(slug, "entry").size() + 1000);
            entry.addProperty("mode", "entry");
            entry.addProperty("name", user);
            entry.addProperty("created", System.currentTimeMillis() / 1000);
            table(slug, "entry").add(entry);
            answer(exchange, 200, entry);
        } else {
            answer(exchange, 404, error("Unknown call."));
        }
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error;
    }

    private static void answer(HttpExchange exchange, int status, JsonElement body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public void stop() {
        mServer.stop(0);
    }
}
