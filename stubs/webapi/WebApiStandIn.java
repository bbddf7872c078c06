package webapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stands in for the Student Life Mobile web API, as the app's client (SLMAPIWebServiceCaller)
 * calls it: POST /sessions with "Authorization: OToke key:login:md5(password)" opens a session;
 * "OSess id" authorises the rest ("OToke key" the calls made without a session). Each resource path
 * is a collection of JSON objects, in memory, seeded from seed.json: GET one (/path/id, or the
 * collection's id param), GET a list (query params on the objects' fields, start_end=a-b, or
 * pagination=n with a Link header), POST creates (201), PUT updates fields (200), DELETE removes
 * (204). Rules: GET or PUT /users without an id is the session's user; an account whose status is
 * unverified or restricted gets 403 user_verify or user_restricted. The images a rule keeps are
 * served at /images/name, as image views load them: with no key or session.
 */
public class WebApiStandIn {

    /**
     * A rule of one area of the service (named in its seed file), asked in order before the
     * collections answer: the status code, or {code, body}; null passes the request on.
     */
    public interface Rule {
        Object answer(WebApiStandIn service, String method, String path, String id, Map<String, String> query, JSONObject fields, Integer userId) throws Exception;
    }

    private static final Set<String> NOT_FIELDS = new HashSet<>(Arrays.asList("ver", "lang", "start_end", "pagination", "integration_dev_env"));

    private final HttpServer server;
    private final String apiKey;
    private final int pageSize;
    private final JSONObject idParams = new JSONObject();
    private final List<Rule> rules = new ArrayList<>();
    private final Map<String, JSONObject> accounts = new LinkedHashMap<>();
    private final Map<String, Integer> sessions = new LinkedHashMap<>();
    private final Map<String, List<JSONObject>> collections = new LinkedHashMap<>();
    private final Map<String, byte[]> images = new LinkedHashMap<>();
    private int unavailableRequests;
    private int failingCode;
    private Set<String> failingPaths = new HashSet<>();

    public WebApiStandIn() throws Exception {
        this(new File("stubs/webapi/seed.json"));
    }

    public WebApiStandIn(File seedFile) throws Exception {
        JSONObject seed = read(seedFile);
        apiKey = seed.getString("api_key");
        pageSize = seed.getInt("page_size");
        load(seed);
        // Each area of the service may add its data and rules in a seed-<area>.json beside seed.json.
        File[] areas = seedFile.getParentFile().listFiles((dir, name) -> name.startsWith("seed-") && name.endsWith(".json"));
        Arrays.sort(areas);
        for (File area : areas) {
            load(read(area));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.createContext("/images/", this::image);
    }

    private static JSONObject read(File file) throws Exception {
        return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    private void load(JSONObject seed) throws Exception {
        JSONObject seedIdParams = seed.optJSONObject("id_params");
        for (Iterator<String> paths = seedIdParams == null ? new JSONObject().keys() : seedIdParams.keys(); paths.hasNext(); ) {
            String path = paths.next();
            idParams.put(path, seedIdParams.get(path));
        }
        JSONArray seedAccounts = seed.optJSONArray("accounts");
        for (int i = 0; seedAccounts != null && i < seedAccounts.length(); i++) {
            accounts.put(seedAccounts.getJSONObject(i).getString("email"), seedAccounts.getJSONObject(i));
        }
        JSONObject seedCollections = seed.optJSONObject("collections");
        for (Iterator<String> paths = seedCollections == null ? new JSONObject().keys() : seedCollections.keys(); paths.hasNext(); ) {
            String path = paths.next();
            JSONArray items = seedCollections.getJSONArray(path);
            for (int i = 0; i < items.length(); i++) {
                add(path, items.getJSONObject(i));
            }
        }
        JSONArray seedRules = seed.optJSONArray("rules");
        for (int i = 0; seedRules != null && i < seedRules.length(); i++) {
            rules.add((Rule) Class.forName(seedRules.getString(i)).getDeclaredConstructor().newInstance());
        }
    }

    public WebApiStandIn start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL of the service, for the app's slm.api.url. */
    public String url() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public synchronized List<JSONObject> items(String path) {
        return new ArrayList<>(collection(path));
    }

    public synchronized void add(String path, JSONObject item) {
        collection(path).add(item);
    }

    /** Opens an account, as sign-up does; "password_md5" holds a password known by its MD5 only. */
    public synchronized void addAccount(JSONObject account) throws Exception {
        accounts.put(account.getString("email"), account);
    }

    public synchronized Set<String> sessionIds() {
        return new HashSet<>(sessions.keySet());
    }

    /** Ends every session, as the service does when sessions expire. */
    public synchronized void dropSessions() {
        sessions.clear();
    }

    /** The next requests are answered 503, as while the service is down for maintenance. */
    public synchronized void unavailableFor(int requests) {
        unavailableRequests = requests;
    }

    /**
     * Requests on these resource paths are answered with this code (503: down for maintenance, 401:
     * a user it does not allow there) until the next call (no path: all served again).
     */
    public synchronized void failing(int code, String... paths) {
        failingCode = code;
        failingPaths = new HashSet<>(Arrays.asList(paths));
    }

    /** Serves the bytes at /images/name from now on. */
    public synchronized void addImage(String name, byte[] bytes) {
        images.put(name, bytes);
    }

    /** The live collection of a resource path, for the rules. */
    public List<JSONObject> collection(String path) {
        return collections.computeIfAbsent(path, p -> new ArrayList<>());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        int code;
        String body;
        try {
            URI uri = exchange.getRequestURI();
            String[] segments = uri.getPath().split("/");
            String path = "/" + segments[1];
            String id = segments.length > 2 ? segments[2] : null;
            Map<String, String> query = new LinkedHashMap<>();
            for (String pair : uri.getRawQuery() == null ? new String[0] : uri.getRawQuery().split("&")) {
                String[] nameValue = pair.split("=", 2);
                query.put(nameValue[0], nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
            }
            byte[] raw = exchange.getRequestBody().readAllBytes();
            String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            String text = new String(raw, StandardCharsets.UTF_8);
            JSONObject fields = contentType.startsWith("multipart/form-data") ? formFields(raw, contentType)
                    : text.isEmpty() ? new JSONObject() : new JSONObject(text);
            String authorization = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
            Object answer = answer(exchange, exchange.getRequestMethod(), path, id, query, fields, authorization);
            code = answer instanceof Integer ? (Integer) answer : (Integer) ((Object[]) answer)[0];
            body = answer instanceof Integer ? "" : String.valueOf(((Object[]) answer)[1]);
        } catch (Exception e) {
            code = 400;
            body = String.valueOf(e.getMessage());
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, code == 204 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized void image(HttpExchange exchange) throws IOException {
        byte[] bytes = images.get(exchange.getRequestURI().getPath().substring("/images/".length()));
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes == null ? new byte[0] : bytes);
        }
    }

    /** The status code, or {code, body}. */
    private Object answer(HttpExchange exchange, String method, String path, String id, Map<String, String> query, JSONObject fields, String authorization) throws Exception {
        if (unavailableRequests > 0) {
            unavailableRequests--;
            return 503;
        }
        if (failingPaths.contains(path)) {
            return failingCode;
        }
        if (path.equals("/sessions") && method.equals("POST")) {
            String[] credentials = authorization.replaceFirst("^OToke ", "").split(":", 3);
            JSONObject account = credentials.length == 3 && credentials[0].equals(apiKey) ? accounts.get(credentials[1]) : null;
            if (account == null || !(account.has("password_md5") ? account.getString("password_md5") : md5(account.getString("password"))).equals(credentials[2])) {
                return new Object[] {401, "invalid_credentials"};
            }
            String sessionId = UUID.randomUUID().toString();
            sessions.put(sessionId, account.getInt("user_id"));
            return new Object[] {201, new JSONObject().put("id", sessionId).put("user_id", account.getInt("user_id"))};
        }
        Integer userId = null;
        if (authorization.startsWith("OSess ")) {
            userId = sessions.get(authorization.substring(6));
            if (userId == null) {
                return new Object[] {401, "session_invalid"};
            }
            for (JSONObject account : accounts.values()) {
                if (account.getInt("user_id") == userId && account.has("status")) {
                    return new Object[] {403, account.getString("status").equals("unverified") ? "user_verify" : "user_restricted"};
                }
            }
        } else if (!authorization.equals("OToke " + apiKey)) {
            return new Object[] {401, "invalid_api_key"};
        }
        for (Rule rule : rules) {
            Object ruled = rule.answer(this, method, path, id, query, fields, userId);
            if (ruled != null) {
                return ruled;
            }
        }
        List<JSONObject> items = collection(path);
        String idParam = idParams.optString(path, path.substring(1, path.length() - 1) + "_id");
        if (id == null && query.containsKey(idParam)) {
            id = query.get(idParam);
        }
        boolean filtered = false;
        for (String name : query.keySet()) {
            filtered |= !NOT_FIELDS.contains(name);
        }
        if (id == null && path.equals("/users") && userId != null && (method.equals("PUT") || method.equals("GET") && !filtered)) {
            id = String.valueOf(userId);
        }
        JSONObject item = null;
        for (JSONObject candidate : items) {
            if (id != null && id.equals(String.valueOf(candidate.opt("id")))) {
                item = candidate;
            }
        }
        switch (method) {
            case "GET":
                if (id != null) {
                    return item == null ? 404 : new Object[] {200, item};
                }
                return list(exchange, items, query);
            case "POST":
                fields.put("id", nextId(items));
                items.add(fields);
                return new Object[] {201, fields};
            case "PUT":
                if (item == null) {
                    return 404;
                }
                for (Iterator<String> names = fields.keys(); names.hasNext(); ) {
                    String name = names.next();
                    item.put(name, fields.get(name));
                }
                return new Object[] {200, item};
            case "DELETE":
                if (path.equals("/sessions")) {
                    return sessions.remove(id) == null ? 404 : 204;
                }
                return items.remove(item) ? 204 : 404;
            default:
                return 405;
        }
    }

    /** The next free id of a collection. */
    static int nextId(List<JSONObject> items) {
        int next = 1;
        for (JSONObject item : items) {
            next = Math.max(next, item.optInt("id") + 1);
        }
        return next;
    }

    /** The item whose field reads as the value, or null. */
    static JSONObject find(List<JSONObject> items, String field, Object value) {
        for (JSONObject item : items) {
            if (item.opt(field) != null && String.valueOf(item.opt(field)).equals(String.valueOf(value))) {
                return item;
            }
        }
        return null;
    }

    /** The items from start to end (1-based, both included) of start_end, all without one. */
    static JSONArray range(List<JSONObject> items, Map<String, String> query) {
        String[] bounds = query.getOrDefault("start_end", "1-" + items.size()).split("-");
        JSONArray page = new JSONArray();
        for (int i = Math.max(Integer.parseInt(bounds[0]) - 1, 0); i < Math.min(Integer.parseInt(bounds[1]), items.size()); i++) {
            page.put(items.get(i));
        }
        return page;
    }

    private Object[] list(HttpExchange exchange, List<JSONObject> items, Map<String, String> query) {
        List<JSONObject> matching = new ArrayList<>();
        for (JSONObject item : items) {
            boolean matches = true;
            for (Map.Entry<String, String> filter : query.entrySet()) {
                boolean isField = !NOT_FIELDS.contains(filter.getKey()) && items.stream().anyMatch(i -> i.has(filter.getKey()));
                matches &= !isField || filter.getValue().equals(String.valueOf(item.opt(filter.getKey())));
            }
            if (matches) {
                matching.add(item);
            }
        }
        int from = 0;
        int to = matching.size();
        if (query.containsKey("start_end")) {
            String[] range = query.get("start_end").split("-");
            from = Integer.parseInt(range[0]) - 1;
            to = Integer.parseInt(range[1]);
        } else if (query.containsKey("pagination")) {
            int page = Integer.parseInt(query.get("pagination"));
            from = (page - 1) * pageSize;
            to = page * pageSize;
            if (to < matching.size()) {
                String next = exchange.getRequestURI().toString().replaceFirst("pagination=\\d+", "pagination=" + (page + 1));
                exchange.getResponseHeaders().set("Link", "<http://" + exchange.getRequestHeaders().getFirst("Host") + next + ">; rel=\"next\"");
            }
        }
        JSONArray page = new JSONArray();
        for (int i = Math.max(from, 0); i < Math.min(to, matching.size()); i++) {
            page.put(matching.get(i));
        }
        return new Object[] {200, page};
    }

    /**
     * The parts of a multipart form (uploads): a text part's value under its name, a file part as
     * {"filename", "size" in bytes, "bytes" as ISO-8859-1 text}.
     */
    private static JSONObject formFields(byte[] body, String contentType) throws Exception {
        JSONObject fields = new JSONObject();
        String boundary = "--" + contentType.replaceFirst(".*boundary=", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (headersEnd < 0 || !name.find()) {
                continue;
            }
            String headers = part.substring(0, headersEnd);
            String content = part.substring(headersEnd + 4, part.length() - 2);
            java.util.regex.Matcher filename = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            fields.put(name.group(1), filename.find()
                    ? new JSONObject().put("filename", filename.group(1)).put("size", content.length()).put("bytes", content)
                    : content);
        }
        return fields;
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
