// Stand-in for the app's API server (api.example) and media server (media.example): a local HTTP server
// reached through the JVM's proxy settings, working on the data in stubs/server/data.json.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Loads categories, languages, keywords and videos from a JSON file, with each video given the
 * names of its category and language, then answers HTTP on a loopback port that start() makes the
 * JVM's HTTP proxy, so plain-HTTP requests are routed here. handle picks the media branch or the
 * API branch by the Host header. Media requests serve files from the media folder or a temporary
 * upload folder. API requests run through one switch that reads, pages or changes the shared
 * lists. handle is synchronized, so requests and the accessor methods change that state one at a
 * time, and the accessors return copied lists.
 */
public class ApiServer {

    private static final String API_PATH = "/public/index.php/api/";
    private static final Path DATA_FILE = Paths.get("stubs/server/data.json");
    private static final Path MEDIA_DIR = Paths.get("stubs/server/media");
    private static final int PAGE_SIZE = 10;
    private static final int TRENDING_SIZE = 5;
    private static final Comparator<JsonObject> BY_VIEWS = Comparator.comparingLong(v -> -Long.parseLong(str(v, "view")));

    private final HttpServer server;
    private final Path uploadDir;
    private final JsonObject ids;
    private final List<JsonObject> categories = new ArrayList<>();
    private final List<JsonObject> languages = new ArrayList<>();
    private final List<JsonObject> videos = new ArrayList<>();
    private final List<String> keywords = new ArrayList<>();
    /** register_id -> device_id */
    private final Map<String, String> registrations = new LinkedHashMap<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private volatile String refusal;

    /**
     * Loads the data, binds 127.0.0.1 on a free port and points the JVM's HTTP proxy at it.
     */
    public static ApiServer start() throws IOException {
        ApiServer apiServer = new ApiServer();
        apiServer.server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(apiServer.port()));
        return apiServer;
    }

    private ApiServer() throws IOException {
        JsonObject data = JsonParser.parseString(
                new String(Files.readAllBytes(DATA_FILE), StandardCharsets.UTF_8)).getAsJsonObject();
        ids = data.getAsJsonObject("ids");
        data.getAsJsonArray("categories").forEach(e -> categories.add(e.getAsJsonObject()));
        data.getAsJsonArray("languages").forEach(e -> languages.add(e.getAsJsonObject()));
        data.getAsJsonArray("keywords").forEach(e -> keywords.add(e.getAsString()));
        for (JsonElement e : data.getAsJsonArray("videos")) {
            JsonObject video = e.getAsJsonObject();
            video.addProperty("category_name", str(find(categories, "id", str(video, "category_id")), "name"));
            video.addProperty("language_name", str(find(languages, "id", str(video, "language_id")), "value"));
            videos.add(video);
        }
        uploadDir = Files.createTempDirectory("standin-uploads");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** While non-null, every API endpoint fails with this message; null restores normal answers. */
    public void refuse(String message) {
        refusal = message;
    }

    /** Empties the catalogue: no videos from now on. */
    public synchronized void clear() {
        videos.clear();
    }

    public synchronized Map<String, String> registrations() {
        return new LinkedHashMap<>(registrations);
    }

    public synchronized List<JsonObject> reports() {
        return new ArrayList<>(reports);
    }

    public synchronized List<JsonObject> videos() {
        return new ArrayList<>(videos);
    }

    public synchronized JsonObject video(int id) {
        return find(videos, "id", String.valueOf(id));
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String host = exchange.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "");
            String path = exchange.getRequestURI().getPath();
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (host.equals("media.example")) {
                media(exchange, path);
            } else if (host.equals("api.example") && path.startsWith(API_PATH)) {
                api(exchange, path.substring(API_PATH.length()), body);
            } else {
                sendJson(exchange, 404, fail("Not found: " + host + path));
            }
        } catch (RuntimeException e) {
            sendJson(exchange, 500, fail("Server error: " + e));
        } finally {
            exchange.close();
        }
    }

    private void api(HttpExchange exchange, String endpoint, byte[] raw) throws IOException {
        if (refusal != null) {
            sendJson(exchange, 200, fail(refusal));
            return;
        }
        JsonObject body = new JsonObject();
        if (!endpoint.equals("video-upload") && raw.length > 0) {
            body = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        JsonObject answer;
        switch (endpoint) {
            case "ids-list": {
                JsonArray data = new JsonArray();
                for (Map.Entry<String, JsonElement> entry : ids.entrySet()) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id_name", entry.getKey());
                    item.add("value", entry.getValue());
                    data.add(item);
                }
                answer = ok("Ids found");
                answer.add("data", data);
                break;
            }
            case "register-notificaton": {
                String registerId = str(body, "register_id");
                if (registerId.isEmpty()) {
                    answer = fail("register_id is required");
                } else {
                    registrations.put(registerId, str(body, "device_id"));
                    answer = ok("Device registered");
                }
                break;
            }
            case "category-lang": {
                answer = ok("Categories and languages found");
                answer.add("category", array(categories));
                answer.add("language", array(languages));
                break;
            }
            case "search-list": {
                JsonArray data = new JsonArray();
                for (String keyword : keywords) {
                    JsonObject item = new JsonObject();
                    item.addProperty("keyword", keyword);
                    data.add(item);
                }
                answer = ok("Keywords found");
                answer.add("data", data);
                break;
            }
            case "popular-video":
                answer = page(sorted(videos, BY_VIEWS), body);
                break;
            case "video-list": {
                int categoryId = num(body, "c_id");
                int languageId = num(body, "l_id");
                answer = page(newestFirst(videos.stream()
                        .filter(v -> categoryId <= 0 || num(v, "category_id") == categoryId)
                        .filter(v -> languageId <= 0 || num(v, "language_id") == languageId)
                        .collect(Collectors.toList())), body);
                break;
            }
            case "trending-video": {
                List<JsonObject> byViews = sorted(videos, BY_VIEWS);
                answer = page(byViews.subList(0, Math.min(TRENDING_SIZE, byViews.size())), body);
                break;
            }
            case "search-video": {
                String keyword = str(body, "keyword").toLowerCase();
                answer = page(newestFirst(videos.stream()
                        .filter(v -> str(v, "title").toLowerCase().contains(keyword))
                        .collect(Collectors.toList())), body);
                break;
            }
            case "related-video": {
                JsonObject video = find(videos, "id", str(body, "video_id"));
                if (video == null) {
                    answer = fail("Unknown video id: " + str(body, "video_id"));
                } else {
                    answer = page(newestFirst(videos.stream()
                            .filter(v -> v != video && num(v, "category_id") == num(video, "category_id"))
                            .collect(Collectors.toList())), body);
                }
                break;
            }
            case "save-viewlike": {
                JsonObject video = find(videos, "id", str(body, "video_id"));
                if (video == null) {
                    answer = fail("Unknown video id: " + str(body, "video_id"));
                } else {
                    video.addProperty("view", String.valueOf(Long.parseLong(str(video, "view")) + 1));
                    answer = ok("View saved");
                }
                break;
            }
            case "reports": {
                if (find(videos, "id", str(body, "video_id")) == null) {
                    answer = fail("Unknown video id: " + str(body, "video_id"));
                } else if (str(body, "type").isEmpty() || str(body, "message").isEmpty()) {
                    answer = fail("Report type and message are required");
                } else {
                    reports.add(body);
                    answer = ok("Report received");
                }
                break;
            }
            case "video-upload":
                answer = upload(exchange.getRequestHeaders().getFirst("Content-Type"), raw);
                break;
            default:
                sendJson(exchange, 404, fail("Unknown endpoint: " + endpoint));
                return;
        }
        sendJson(exchange, 200, answer);
    }

    private JsonObject upload(String contentType, byte[] raw) throws IOException {
        Map<String, Part> parts = parseMultipart(contentType, raw);
        Part videoFile = parts.get("video_file");
        Part uploadData = parts.get("upload_data");
        Part imageFile = parts.get("img_file");
        if (videoFile == null || uploadData == null || imageFile == null) {
            return fail("video_file, upload_data and img_file are required");
        }
        JsonObject meta = JsonParser.parseString(new String(uploadData.data, StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject category = find(categories, "id", str(meta, "u_video_category"));
        JsonObject language = find(languages, "value", str(meta, "u_video_language"));
        if (category == null) {
            return fail("Unknown category: " + str(meta, "u_video_category"));
        }
        if (language == null) {
            return fail("Unknown language: " + str(meta, "u_video_language"));
        }
        int id = videos.stream().mapToInt(v -> num(v, "id")).max().orElse(0) + 1;
        JsonObject video = new JsonObject();
        video.addProperty("id", id);
        video.addProperty("title", str(meta, "u_video_title"));
        video.add("category_id", category.get("id"));
        video.add("category_name", category.get("name"));
        video.add("language_id", language.get("id"));
        video.add("language_name", language.get("value"));
        video.addProperty("view", "0");
        video.addProperty("size", str(meta, "u_video_size"));
        video.addProperty("path", store("video", id, videoFile));
        video.addProperty("thumbnail", store("thumb", id, imageFile));
        video.addProperty("video_of_day", 0);
        videos.add(video);
        return ok("Video uploaded");
    }

    /** Writes an uploaded part to the upload dir and returns its path under the media host. */
    private String store(String prefix, int id, Part part) throws IOException {
        String name = part.filename == null ? "" : part.filename;
        int dot = name.lastIndexOf('.');
        String fileName = prefix + id + (dot >= 0 ? name.substring(dot).toLowerCase() : "");
        Files.write(uploadDir.resolve(fileName), part.data);
        return "/uploads/" + fileName;
    }

    private void media(HttpExchange exchange, String path) throws IOException {
        Path file = null;
        if (path.startsWith("/public/media/")) {
            file = MEDIA_DIR.resolve(Paths.get(path.substring("/public/media/".length())).getFileName());
        } else if (path.startsWith("/public/uploads/")) {
            file = uploadDir.resolve(Paths.get(path.substring("/public/uploads/".length())).getFileName());
        }
        if (file == null || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", ("Not found: " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = file.getFileName().toString().toLowerCase();
        String type = name.endsWith(".png") ? "image/png"
                : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg"
                : name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
        send(exchange, 200, type, Files.readAllBytes(file));
    }

    private static class Part {
        String filename;
        byte[] data;
    }

    private static Map<String, Part> parseMultipart(String contentType, byte[] body) {
        Map<String, Part> parts = new HashMap<>();
        Matcher boundaryMatch = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType == null ? "" : contentType);
        if (!boundaryMatch.find()) {
            return parts;
        }
        byte[] delimiter = ("\r\n--" + boundaryMatch.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        // The first delimiter has no leading CRLF; search from a virtual CRLF before the body.
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        int pos = indexOf(data, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') {
                break;
            }
            int headersEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = headersEnd < 0 ? -1 : indexOf(data, delimiter, headersEnd + 4);
            if (next < 0) {
                break;
            }
            String headers = new String(data, start, headersEnd - start, StandardCharsets.UTF_8);
            Part part = new Part();
            part.filename = headerParam(headers, "filename");
            part.data = Arrays.copyOfRange(data, headersEnd + 4, next);
            String name = headerParam(headers, "name");
            if (name != null) {
                parts.put(name, part);
            }
            pos = next;
        }
        return parts;
    }

    private static String headerParam(String headers, String param) {
        Matcher m = Pattern.compile("[;\\s]" + param + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** One page (10 videos, page 0 first) of the list as "data", and the size of the whole list as "count". */
    private static JsonObject page(List<JsonObject> list, JsonObject body) {
        int from = Math.max(0, num(body, "page")) * PAGE_SIZE;
        JsonArray data = new JsonArray();
        for (int i = from; i < Math.min(list.size(), from + PAGE_SIZE); i++) {
            JsonObject video = list.get(i).deepCopy();
            video.remove("category_id");
            data.add(video);
        }
        JsonObject answer = ok(list.isEmpty() ? "No videos found" : "Videos found");
        answer.add("data", data);
        answer.addProperty("count", list.size());
        return answer;
    }

    private static List<JsonObject> sorted(List<JsonObject> list, Comparator<JsonObject> order) {
        List<JsonObject> copy = new ArrayList<>(list);
        copy.sort(order);
        return copy;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> list) {
        return sorted(list, Comparator.comparingInt(v -> -num(v, "id")));
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        return array;
    }

    private static JsonObject find(List<JsonObject> list, String key, String value) {
        for (JsonObject item : list) {
            if (str(item, key).equalsIgnoreCase(value)) {
                return item;
            }
        }
        return null;
    }

    private static String str(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    private static int num(JsonObject object, String key) {
        String value = str(object, key);
        return value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    private static JsonObject ok(String message) {
        return answer(true, message);
    }

    private static JsonObject fail(String message) {
        return answer(false, message);
    }

    private static JsonObject answer(boolean success, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", success);
        answer.addProperty("message", message);
        return answer;
    }

    private static void sendJson(HttpExchange exchange, int status, JsonObject answer) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
    }
}
