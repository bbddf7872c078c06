package webapi;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static webapi.WebApiStandIn.find;
import static webapi.WebApiStandIn.range;

/**
 * The web API stand-in's rules for profiles (seed-profile.json), standing in for the service's
 * users as the signed-in user sees them: a user seen by another carries is_friend, the pending
 * requests both ways, is_blocked and, asked with_friends, friend_list; users are searched by name;
 * PUT block / unfriend and the friend requests (POST, GET incoming, PUT answer) change the
 * friendships, requests and blocks held in /friendships, /friend_requests and /user_blocks, and a
 * user who is blocked either way gets 403 on a request; a report on an unknown user gets 404. A school carries its campuses (the schools
 * of its client), the integrations their entries of /integration_extra_data as extra_data and,
 * for a signed-in user, the user's /academic_accounts item on their school group as
 * academic_account; the user's finance and health pass are the user's own.
 */
public class ProfileRules implements WebApiStandIn.Rule {

    @Override
    public Object answer(WebApiStandIn service, String method, String path, String id, Map<String, String> query, JSONObject fields, Integer userId) throws Exception {
        if (path.equals("/schools") && method.equals("GET")) {
            return school(service, id != null ? id : query.get("school_id"));
        }
        if (userId == null) {
            return path.equals("/integration_data") && method.equals("GET") ? integrationData(service, query, null) : null;
        }
        switch (path) {
            case "/users":
                return users(service, method, id != null ? id : query.get("user_id"), query, fields, userId);
            case "/friend_requests":
                return friendRequests(service, method, id, query, fields, userId);
            case "/integration_data":
                return method.equals("GET") ? integrationData(service, query, userId) : null;
            case "/user_reports":
                return method.equals("POST") && user(service, fields.optInt("user_id")) == null ? 404 : null;
            case "/grades":
                return method.equals("GET") ? grades(service, query) : null;
            case "/user_finances":
            case "/health_passes":
                if (!method.equals("GET")) {
                    return null;
                }
                JSONObject own = find(service.collection(path), "user_id", userId);
                return own == null ? 404 : new Object[] {200, own};
            default:
                return null;
        }
    }

    private Object users(WebApiStandIn service, String method, String id, Map<String, String> query, JSONObject fields, int me) throws Exception {
        if (method.equals("GET") && query.containsKey("name")) {
            String name = query.get("name").toLowerCase();
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject user : service.collection("/users")) {
                String names = user.optString("username") + " " + user.optString("firstname") + " " + user.optString("lastname");
                if (names.toLowerCase().contains(name)) {
                    found.add(seenBy(service, user, me, false));
                }
            }
            return new Object[] {200, range(found, query)};
        }
        if (method.equals("GET") && "1".equals(query.get("friends_only"))) {
            List<JSONObject> friends = new ArrayList<>();
            for (int friendId : friendIds(service, me)) {
                friends.add(seenBy(service, user(service, friendId), me, false));
            }
            return new Object[] {200, range(friends, query)};
        }
        if (id == null || !(method.equals("GET") || fields.has("block") || fields.has("unfriend"))) {
            return null;
        }
        JSONObject user = user(service, Integer.parseInt(id));
        if (user == null) {
            return 404;
        }
        int other = user.getInt("id");
        if (fields.has("block")) {
            service.collection("/user_blocks").remove(pair(service, "/user_blocks", me, other));
            if (fields.getInt("block") == 1) {
                service.add("/user_blocks", new JSONObject().put("user_id", me).put("other_user_id", other));
                unfriend(service, me, other);
                service.collection("/friend_requests").remove(pair(service, "/friend_requests", me, other));
                service.collection("/friend_requests").remove(pair(service, "/friend_requests", other, me));
            }
        }
        if (fields.has("unfriend")) {
            unfriend(service, me, other);
        }
        return new Object[] {200, seenBy(service, user, me, "1".equals(query.get("with_friends")))};
    }

    private Object friendRequests(WebApiStandIn service, String method, String id, Map<String, String> query, JSONObject fields, int me) throws Exception {
        List<JSONObject> requests = service.collection("/friend_requests");
        switch (method) {
            case "POST":
                int other = fields.getInt("other_user_id");
                if (user(service, other) == null) {
                    return 404;
                }
                if (pair(service, "/user_blocks", me, other) != null || pair(service, "/user_blocks", other, me) != null) {
                    return new Object[] {403, "user_blocked"};
                }
                if (friendIds(service, me).contains(other) || pair(service, "/friend_requests", me, other) != null
                        || pair(service, "/friend_requests", other, me) != null) {
                    return new Object[] {409, "already_requested"};
                }
                fields.put("user_id", me).put("other_user_id", other);
                return null;
            case "GET":
                // The requests the user received, from other_user_id when given.
                List<JSONObject> incoming = new ArrayList<>();
                for (JSONObject received : requests) {
                    if (received.getInt("other_user_id") == me && (!query.containsKey("other_user_id")
                            || query.get("other_user_id").equals(String.valueOf(received.get("user_id"))))) {
                        incoming.add(new JSONObject(received.toString()).put("other_user", seenBy(service, user(service, received.getInt("user_id")), me, false)));
                    }
                }
                return new Object[] {200, range(incoming, query)};
            case "PUT":
                JSONObject answered = find(requests, "id", Integer.parseInt(String.valueOf(id)));
                if (answered == null || answered.getInt("other_user_id") != me) {
                    return 404;
                }
                requests.remove(answered);
                if (fields.optInt("answer") == 1) {
                    service.add("/friendships", new JSONObject().put("user_id", answered.getInt("user_id")).put("other_user_id", me));
                }
                return new Object[] {200, answered};
            default:
                return null;
        }
    }

    private Object integrationData(WebApiStandIn service, Map<String, String> query, Integer userId) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject data : service.collection("/integration_data")) {
            if (!query.containsKey("school_group_id") || query.get("school_group_id").equals(String.valueOf(data.opt("school_group_id")))) {
                JSONArray extra = new JSONArray();
                for (JSONObject entry : service.collection("/integration_extra_data")) {
                    if (entry.getInt("integration_data_id") == data.getInt("id")) {
                        extra.put(entry);
                    }
                }
                JSONObject seen = new JSONObject(data.toString()).put("extra_data", extra);
                for (JSONObject account : service.collection("/academic_accounts")) {
                    if (userId != null && account.optInt("user_id") == userId && account.optInt("school_group_id") == data.optInt("school_group_id")) {
                        seen.put("academic_account", account);
                    }
                }
                found.add(seen);
            }
        }
        return new Object[] {200, range(found, query)};
    }

    /** The school with its campuses, the schools of its client. */
    private Object school(WebApiStandIn service, String id) throws Exception {
        JSONObject school = id == null ? null : find(service.collection("/schools"), "id", Integer.parseInt(id));
        if (school == null) {
            return null;
        }
        JSONArray campuses = new JSONArray();
        for (JSONObject campus : service.collection("/schools")) {
            if (String.valueOf(campus.opt("client_id")).equals(String.valueOf(school.opt("client_id")))) {
                campuses.put(new JSONObject().put("id", campus.get("id")).put("name", campus.opt("name")));
            }
        }
        return new Object[] {200, new JSONObject(school.toString()).put("campuses", campuses)};
    }

    private Object grades(WebApiStandIn service, Map<String, String> query) throws Exception {
        List<String> courseIds = Arrays.asList(query.getOrDefault("course_ids", "").split("\\s*,\\s*"));
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject grade : service.collection("/grades")) {
            if (courseIds.contains(String.valueOf(grade.opt("course_id")))) {
                found.add(grade);
            }
        }
        return new Object[] {200, range(found, query)};
    }

    /** A copy of the user as the user me sees it. */
    private JSONObject seenBy(WebApiStandIn service, JSONObject user, int me, boolean withFriends) throws Exception {
        int other = user.getInt("id");
        JSONObject seen = new JSONObject(user.toString())
                .put("is_friend", friendIds(service, me).contains(other))
                .put("pending_friend_request_sent", pair(service, "/friend_requests", me, other) != null)
                .put("pending_friend_request_received", pair(service, "/friend_requests", other, me) != null)
                .put("is_blocked", pair(service, "/user_blocks", me, other) != null);
        if (withFriends) {
            JSONArray friends = new JSONArray();
            for (int friendId : friendIds(service, other)) {
                friends.put(user(service, friendId));
            }
            seen.put("friend_list", friends);
        }
        return seen;
    }

    private static List<Integer> friendIds(WebApiStandIn service, int userId) throws Exception {
        List<Integer> ids = new ArrayList<>();
        for (JSONObject friendship : service.collection("/friendships")) {
            if (friendship.getInt("user_id") == userId) {
                ids.add(friendship.getInt("other_user_id"));
            } else if (friendship.getInt("other_user_id") == userId) {
                ids.add(friendship.getInt("user_id"));
            }
        }
        return ids;
    }

    private static void unfriend(WebApiStandIn service, int a, int b) throws Exception {
        service.collection("/friendships").remove(pair(service, "/friendships", a, b));
        service.collection("/friendships").remove(pair(service, "/friendships", b, a));
    }

    /** The item of the path from user_id to other_user_id, or null. */
    private static JSONObject pair(WebApiStandIn service, String path, int userId, int otherUserId) throws Exception {
        for (JSONObject item : service.collection(path)) {
            if (item.getInt("user_id") == userId && item.getInt("other_user_id") == otherUserId) {
                return item;
            }
        }
        return null;
    }

    private static JSONObject user(WebApiStandIn service, int id) throws Exception {
        return find(service.collection("/users"), "id", id);
    }

}
