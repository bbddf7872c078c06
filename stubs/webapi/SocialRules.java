package webapi;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static webapi.WebApiStandIn.find;
import static webapi.WebApiStandIn.range;

/**
 * Stands in for the web API's social group walls (seed-social.json): the likes and flags of
 * threads and comments (PUT like = 1 likes, -1 flags, 0 takes the vote back), their counts and the
 * current user's vote, the likers of a thread (type 3) or comment (type 4) but the current user,
 * the thread search, and new threads and comments written by the current user.
 */
public class SocialRules implements WebApiStandIn.Rule {

    private static final String THREADS = "/social_group_threads", COMMENTS = "/social_group_comments";

    @Override
    public Object answer(WebApiStandIn service, String method, String path, String id, Map<String, String> query, JSONObject fields, Integer userId) throws Exception {
        if (path.equals("/simple_users") && query.containsKey("liked_content_obj_type")) {
            JSONObject liked = find(service.collection(query.get("liked_content_obj_type").equals("3") ? THREADS : COMMENTS), "id", query.get("liked_content_obj_id"));
            List<JSONObject> likers = new ArrayList<>();
            for (JSONObject user : service.collection("/users")) {
                if (liked != null && votes(liked, "liked_by").contains(user.getInt("id")) && user.getInt("id") != userId) {
                    likers.add(new JSONObject().put("id", user.getInt("id")).put("username", user.getString("username")));
                }
            }
            return new Object[] {200, range(likers, query)};
        }
        if (!path.equals(THREADS) && !path.equals(COMMENTS)) {
            return null;
        }
        if (method.equals("POST")) {
            JSONObject author = find(service.collection("/users"), "id", userId);
            fields.put("user_id", userId).put("display_name", author.getString("username")).put("added_time", System.currentTimeMillis());
        }
        if (method.equals("PUT") && fields.has("like")) {
            JSONObject item = find(service.collection(path), "id", id);
            int like = fields.getInt("like");
            if (item != null) {
                for (String votes : new String[] {"liked_by", "flagged_by"}) {
                    List<Object> voters = votes(item, votes);
                    voters.remove(userId);
                    if (like == (votes.equals("liked_by") ? 1 : -1)) voters.add(userId);
                    item.put(votes, new JSONArray(voters));
                }
            }
        }
        List<JSONObject> items = new ArrayList<>(service.collection(THREADS));
        items.addAll(service.collection(COMMENTS));
        if (method.equals("POST")) items.add(fields);
        for (JSONObject item : items) {
            if (item.has("thread_id")) {
                item.put("group_thread_id", item.getInt("thread_id"));
            } else {
                int comments = 0;
                for (JSONObject comment : service.collection(COMMENTS)) {
                    comments += comment.optInt("thread_id") == item.optInt("id") ? 1 : 0;
                }
                item.put("comments_count", comments);
            }
            item.put("likes", votes(item, "liked_by").size());
            item.put("user_like", votes(item, "liked_by").contains(userId) ? 1 : votes(item, "flagged_by").contains(userId) ? -1 : 0);
        }
        if (path.equals(THREADS) && method.equals("GET") && query.containsKey("search_str")) {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject thread : service.collection(THREADS)) {
                if (String.valueOf(thread.get("group_id")).equals(query.get("group_id"))
                        && thread.optString("message").toLowerCase().contains(query.get("search_str").toLowerCase())) {
                    found.add(thread);
                }
            }
            return new Object[] {200, range(found, query)};
        }
        return null;
    }

    private static List<Object> votes(JSONObject item, String name) throws Exception {
        List<Object> voters = new ArrayList<>();
        for (int i = 0; item.optJSONArray(name) != null && i < item.getJSONArray(name).length(); i++) {
            voters.add(item.getJSONArray(name).get(i));
        }
        return voters;
    }
}
