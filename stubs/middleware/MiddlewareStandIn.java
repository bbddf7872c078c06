/*
 * handle and openSession are synchronized, so requests and sign-ins never touch the maps at once.
 * handle checks the Authorization header against sessions; answer then splits the decoded path and
 * dispatches on its third segment and segment count. Unknown paths give 404, and any exception
 * gives 500 with an empty object. Class actions find the class, then change cart entries or
 * enroll, drop and swap through take and release. Those two keep enrlTotal and waitListTotal in
 * step with the user's enrollment map, and a failed swap takes the old class back with its old
 * status.
 */
package middleware;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stands in for the college's middleware enrollment server that MWAPIEnrollment calls
 * (base URL ".../enrollment", plus its ".../addons" entry). It serves exactly the paths the client
 * builds, lets through only requests whose "MWSessionAuth rea:user:session" header names a session
 * it opened, and keeps each user's shopping cart and enrollments, per term, in memory. The catalog
 * (terms, careers, campuses, subjects, classes with seat and wait-list counts, planner, instruction
 * modes) is {@link #data}; enrolling and dropping change its counts.
 */
public final class MiddlewareStandIn {

    private static final int PAGE_SIZE = 2;

    /** What it serves; tests may change it. */
    public final JSONObject data;
    private final Map<String, String> sessions = new HashMap<>();
    /** "user|term" to class number to status. */
    private final Map<String, Map<String, String>> carts = new HashMap<>();
    private final Map<String, Map<String, String>> enrollments = new HashMap<>();
    private HttpServer server;

    public MiddlewareStandIn() {
        try {
            data = new JSONObject(SEED);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts on a free loopback port and gives the middleware base URL. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/enrollment";
    }

    public void stop() {
        server.stop(0);
    }

    /** Signs the user in to the middleware; gives the session id. */
    public synchronized String openSession(String user) {
        final String id = UUID.randomUUID().toString();
        sessions.put(user, id);
        return id;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        JSONObject answer;
        try {
            final String auth = exchange.getRequestHeaders().getFirst("Authorization");
            final String prefix = "MWSessionAuth rea:";
            final int colon = auth == null ? -1 : auth.lastIndexOf(':');
            final String user = colon < prefix.length() ? null : auth.substring(prefix.length(), colon);
            if (user == null || !auth.startsWith(prefix) || !auth.substring(colon + 1).equals(sessions.get(user))) {
                code = 401;
                answer = new JSONObject().put("error", "no valid MWSessionAuth session");
            } else {
                answer = answer(exchange, user);
                if (answer == null) {
                    code = 404;
                    answer = new JSONObject().put("error", "no such path");
                }
            }
        } catch (Exception e) {
            code = 500;
            answer = new JSONObject();
        }
        final byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject answer(HttpExchange exchange, String user) throws Exception {
        final List<String> p = new ArrayList<>();
        for (String segment : exchange.getRequestURI().getRawPath().split("/")) {
            p.add(URLDecoder.decode(segment, "UTF-8"));
        }
        final Map<String, String> q = new HashMap<>();
        final String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            final int eq = pair.indexOf('=');
            q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        final int n = p.size();
        final String op = n > 2 ? p.get(2) : "";
        if (n == 2 && p.get(1).equals("addons")) {
            return new JSONObject().put("CollegeScheduler", new JSONObject().put("url", "http://"
                    + exchange.getRequestHeaders().getFirst("Host") + "/collegeScheduler/"
                    + data.getJSONObject("institution").getString("Institution")));
        }
        if (n < 3 || !p.get(1).equals("enrollment")) {
            return null;
        }
        if (op.equals("terms") && n == 4) {
            final JSONArray terms = new JSONArray();
            for (JSONObject term : list("terms")) {
                if (p.get(3).equals("Y") || !classes(null, term.getString("TermNo"), null).isEmpty()) {
                    terms.put(term);
                }
            }
            return new JSONObject().put("terms", terms);
        }
        if (op.equals("acadcareers") && n == 3) {
            final JSONArray careers = new JSONArray();
            for (JSONObject career : list("acadCareers")) {
                for (JSONObject c : classes(null, q.get("term"), null)) {
                    if (c.getString("acadCareer").equals(career.getString("AcadCareer"))) {
                        careers.put(career);
                        break;
                    }
                }
            }
            return new JSONObject().put("acadCareers", careers);
        }
        if ((op.equals("campusList") || op.equals("subjects")) && n == 4) {
            final String key = op.equals("subjects") ? "subjects" : "campuses";
            final JSONArray items = new JSONArray();
            for (JSONObject item : list(key)) {
                if (item.getString("Institution").equals(p.get(3))) {
                    items.put(item);
                }
            }
            return new JSONObject().put(key, items);
        }
        if (op.equals("classes") && n == 7) {
            final JSONArray found = new JSONArray();
            for (JSONObject c : classes(p.get(3), p.get(4), p.get(5))) {
                if (c.getString("acadCareer").equals(p.get(6))) {
                    found.put(c);
                }
            }
            return new JSONObject().put("classes", found);
        }
        if (op.equals("search") && n == 3 && exchange.getRequestMethod().equals("POST")) {
            final JSONObject criteria = new JSONObject(new String(exchange.getRequestBody().readAllBytes(),
                    StandardCharsets.UTF_8));
            final List<JSONObject> found = new ArrayList<>();
            for (JSONObject c : list("classes")) {
                boolean match = true;
                for (String key : (Iterable<String>) criteria::keys) {
                    match &= c.optString(key).equalsIgnoreCase(criteria.getString(key));
                }
                if (match) {
                    found.add(c);
                }
            }
            final int page = Integer.parseInt(q.get("page"));
            final JSONArray classes = new JSONArray();
            for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(found.size(), page * PAGE_SIZE); i++) {
                classes.put(found.get(i));
            }
            return new JSONObject().put("classes", classes).put("page", page)
                    .put("pageCount", (found.size() + PAGE_SIZE - 1) / PAGE_SIZE).put("totalResults", found.size());
        }
        if ((op.equals("listShoppingCart") || op.equals("currentEnrollments")) && n == 4) {
            final Map<String, String> mine = (op.equals("listShoppingCart") ? carts : enrollments)
                    .computeIfAbsent(user + "|" + p.get(3), k -> new LinkedHashMap<>());
            final JSONArray classes = new JSONArray();
            for (Map.Entry<String, String> entry : mine.entrySet()) {
                for (JSONObject c : classes(null, p.get(3), entry.getKey())) {
                    classes.put(new JSONObject(c.toString()).put("status", entry.getValue()));
                }
            }
            return new JSONObject().put("classes", classes);
        }
        if (op.equals("institutionDetails") && n == 3) {
            return data.getJSONObject("institution");
        }
        if (op.equals("instructionmodes") && n == 3) {
            return new JSONObject().put("instructionModes", data.getJSONArray("instructionModes"));
        }
        if (op.equals("planner") && n == 3) {
            final JSONArray planned = new JSONArray();
            for (JSONObject item : list("planner")) {
                if (item.getString("institution").equals(q.get("institution"))
                        && item.getString("acadCareer").equals(q.get("acadCareer"))
                        && (!q.containsKey("termNo") || item.getString("termNo").equals(q.get("termNo")))) {
                    planned.put(item);
                }
            }
            return new JSONObject().put("planner", planned);
        }
        if (n < 6 || !op.matches("addToShoppingCart|dropFromShoppingCart|enrollClass|dropClass|swapClass")) {
            return null;
        }
        // The actions on one class: .../{op}/{institution}/{term}/{classNo}/...
        final String term = p.get(4);
        final List<JSONObject> found = classes(p.get(3), term, p.get(5));
        final JSONObject c = found.isEmpty() ? null : found.get(0);
        final Map<String, String> cart = carts.computeIfAbsent(user + "|" + term, k -> new LinkedHashMap<>());
        final Map<String, String> mine = enrollments.computeIfAbsent(user + "|" + term, k -> new LinkedHashMap<>());
        if (c == null) {
            return status(false, "No class " + p.get(5) + " in term " + term);
        }
        if ((op.equals("addToShoppingCart") || op.equals("dropFromShoppingCart")) && n == 7) {
            if (!p.get(6).equals("null") && !p.get(6).equals(c.getString("acadCareer"))) {
                return status(false, "Class " + p.get(5) + " is not offered in career " + p.get(6));
            }
            final boolean add = op.equals("addToShoppingCart");
            if (add == cart.containsKey(p.get(5))) {
                return status(false, "Class " + p.get(5) + (add ? " is already" : " is not") + " in the cart");
            }
            if (add) {
                cart.put(p.get(5), "In cart");
            } else {
                cart.remove(p.get(5));
            }
            return status(true, "Class " + p.get(5) + (add ? " added to" : " dropped from") + " the cart");
        }
        if (op.equals("enrollClass") && n == 7) {
            return enroll(c, p.get(6).equals("Y"), q.get("coreq"), cart, mine);
        }
        if (op.equals("dropClass") && n == 6) {
            if (!mine.containsKey(p.get(5))) {
                return status(false, "Not enrolled in class " + p.get(5));
            }
            release(c, mine);
            for (JSONObject coreq : classes(p.get(3), term, q.get("coreq"))) {
                release(coreq, mine);
            }
            return status(true, "Dropped class " + p.get(5));
        }
        if (op.equals("swapClass") && n == 7) {
            final List<JSONObject> to = classes(p.get(3), term, q.get("to"));
            if (!mine.containsKey(p.get(5)) || to.isEmpty()) {
                return status(false, "Cannot swap class " + p.get(5) + " for " + q.get("to"));
            }
            final String was = mine.get(p.get(5));
            release(c, mine);
            final JSONObject result = enroll(to.get(0), p.get(6).equals("Y"), q.get("coreq"), cart, mine);
            if (!result.getString("status").equals("Success")) {
                take(c, was, mine);
            }
            return result;
        }
        return null;
    }

    private JSONObject enroll(JSONObject c, boolean waitList, String coreqNo, Map<String, String> cart,
                              Map<String, String> mine) throws Exception {
        final String classNo = c.getString("classNbr");
        final String needed = c.optString("coreq");
        if (mine.containsKey(classNo)) {
            return status(false, "Already enrolled in class " + classNo);
        }
        if (!needed.isEmpty() && !needed.equals(coreqNo)) {
            return status(false, "Class " + classNo + " requires co-requisite " + needed);
        }
        final List<JSONObject> coreq = classes(c.getString("institution"), c.getString("term"), needed);
        final boolean seat = c.getInt("enrlTotal") < c.getInt("enrlCap");
        if (!seat && !(waitList && c.getInt("waitListTotal") < c.getInt("waitListCap"))) {
            return status(false, "Class " + classNo + " is full");
        }
        final String status = seat ? "Enrolled" : "Waitlisted";
        take(c, status, mine);
        for (JSONObject co : coreq) {
            take(co, status, mine);
        }
        cart.remove(classNo);
        return status(true, status + " in class " + classNo);
    }

    private static void take(JSONObject c, String status, Map<String, String> mine) throws Exception {
        final String count = status.equals("Enrolled") ? "enrlTotal" : "waitListTotal";
        c.put(count, c.getInt(count) + 1);
        mine.put(c.getString("classNbr"), status);
    }

    private static void release(JSONObject c, Map<String, String> mine) throws Exception {
        final String status = mine.remove(c.getString("classNbr"));
        if (status != null) {
            final String count = status.equals("Enrolled") ? "enrlTotal" : "waitListTotal";
            c.put(count, c.getInt(count) - 1);
        }
    }

    private static JSONObject status(boolean success, String message) throws Exception {
        return new JSONObject().put("status", success ? "Success" : "Error").put("message", message);
    }

    private List<JSONObject> list(String key) throws Exception {
        final JSONArray array = data.getJSONArray(key);
        final List<JSONObject> items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            items.add(array.getJSONObject(i));
        }
        return items;
    }

    /** The classes matching each non-null value. */
    private List<JSONObject> classes(String institution, String term, String classNo) throws Exception {
        final List<JSONObject> found = new ArrayList<>();
        for (JSONObject c : list("classes")) {
            if ((institution == null || c.getString("institution").equals(institution))
                    && (term == null || c.getString("term").equals(term))
                    && (classNo == null || c.getString("classNbr").equals(classNo))) {
                found.add(c);
            }
        }
        return found;
    }

    private static final String SEED = """
        {"institution": {"Institution": "EVU01", "InstitutionDescr": "Everglades University"},
         "terms": [
          {"TermNo": "2240", "TermDescr": "Spring 2024", "TermBeginDate": 1705276800000},
          {"TermNo": "2230", "TermDescr": "Fall 2023", "TermBeginDate": 1692576000000},
          {"TermNo": "2250", "TermDescr": "Summer 2024", "TermBeginDate": 1715558400000}],
         "acadCareers": [
          {"AcadCareer": "UGRD", "AcadCareerDescr": "Undergraduate"},
          {"AcadCareer": "GRAD", "AcadCareerDescr": "Graduate"},
          {"AcadCareer": "LAW", "AcadCareerDescr": "Law"}],
         "campuses": [
          {"Institution": "EVU01", "Campus": "ORL", "CampusDescr": "Orlando"},
          {"Institution": "EVU01", "Campus": "MAIN", "CampusDescr": "Boca Raton"},
          {"Institution": "EVU02", "Campus": "TPA", "CampusDescr": "Tampa"}],
         "subjects": [
          {"Institution": "EVU01", "Subject": "MATH", "SubjectDescr": "Mathematics"},
          {"Institution": "EVU01", "Subject": "BIO", "SubjectDescr": "biology"},
          {"Institution": "EVU01", "Subject": "ACCT", "SubjectDescr": "Accounting"}],
         "instructionModes": [
          {"InstructionMode": "P", "InstructionModeDescr": "In Person"},
          {"InstructionMode": "OL", "InstructionModeDescr": "Online"}],
         "planner": [
          {"institution": "EVU01", "acadCareer": "UGRD", "termNo": "2240", "subject": "MATH", "catalogNbr": "102"},
          {"institution": "EVU01", "acadCareer": "UGRD", "termNo": "2250", "subject": "BIO", "catalogNbr": "201"},
          {"institution": "EVU01", "acadCareer": "GRAD", "termNo": "2240", "subject": "MATH", "catalogNbr": "501"}],
         "classes": [
          {"institution": "EVU01", "term": "2230", "classNbr": "1001", "acadCareer": "UGRD", "subject": "MATH",
           "catalogNbr": "101", "descr": "Calculus I", "enrlCap": 2, "enrlTotal": 1, "waitListCap": 10,
           "waitListTotal": 3, "coreq": "1002"},
          {"institution": "EVU01", "term": "2230", "classNbr": "1002", "acadCareer": "UGRD", "subject": "MATH",
           "catalogNbr": "101L", "descr": "Calculus I Lab", "enrlCap": 20, "enrlTotal": 0, "waitListCap": 0,
           "waitListTotal": 0},
          {"institution": "EVU01", "term": "2230", "classNbr": "1005", "acadCareer": "UGRD", "subject": "BIO",
           "catalogNbr": "110", "descr": "Biology I", "enrlCap": 1, "enrlTotal": 1, "waitListCap": 5,
           "waitListTotal": 0},
          {"institution": "EVU01", "term": "2230", "classNbr": "1006", "acadCareer": "UGRD", "subject": "BIO",
           "catalogNbr": "110", "descr": "Biology I", "enrlCap": 30, "enrlTotal": 12, "waitListCap": 5,
           "waitListTotal": 0},
          {"institution": "EVU01", "term": "2230", "classNbr": "2001", "acadCareer": "GRAD", "subject": "MATH",
           "catalogNbr": "501", "descr": "Real Analysis", "enrlCap": 15, "enrlTotal": 15, "waitListCap": 10,
           "waitListTotal": 10},
          {"institution": "EVU01", "term": "2240", "classNbr": "1101", "acadCareer": "UGRD", "subject": "MATH",
           "catalogNbr": "102", "descr": "Calculus II", "enrlCap": 30, "enrlTotal": 0, "waitListCap": 5,
           "waitListTotal": 0}]}
        """;
}
