package webapi;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import static webapi.WebApiStandIn.nextId;

/**
 * Stands in for the web API's sign-up and onboarding rules: schools found by a part of their name,
 * sign-up (POST /users opens an account that signs in with the same email or school system
 * username and password), a new profile picture gives the user an avatar, and the session user's
 * onboarding record and favorites.
 */
public class StartRules implements WebApiStandIn.Rule {

    @Override
    public Object answer(WebApiStandIn service, String method, String path, String id, Map<String, String> query, JSONObject fields, Integer userId) throws Exception {
        if (path.equals("/schools") && method.equals("GET") && query.containsKey("name")) {
            JSONArray schools = new JSONArray();
            for (JSONObject school : service.collection(path)) {
                if (school.optString("name").toLowerCase().contains(query.get("name").toLowerCase())) {
                    schools.put(school);
                }
            }
            return new Object[] {200, schools};
        }
        if (path.equals("/users") && method.equals("POST") && userId == null) {
            // Sign-up with an email and the password's MD5, or through an integration with the
            // user's account of that school system, which then signs in to the app as well.
            boolean withEmail = fields.has("email");
            String login = withEmail ? fields.getString("email") : fields.getString("academic_account_username");
            for (JSONObject user : service.collection(path)) {
                if (login.equals(user.optString("username"))) {
                    return new Object[] {409, "username_taken"};
                }
            }
            JSONObject user = new JSONObject().put("id", nextId(service.collection(path))).put("username", login)
                    .put("firstname", fields.optString("firstname")).put("lastname", fields.optString("lastname"))
                    .put("school_id", fields.optInt("school_id")).put("school_persona_id", fields.optInt("school_persona_id"));
            service.add(path, user);
            service.addAccount(new JSONObject().put("email", login).put("user_id", user.getInt("id"))
                    .put(withEmail ? "password_md5" : "password", fields.getString(withEmail ? "password" : "academic_account_password")));
            return new Object[] {201, user};
        }
        if (path.equals("/users") && method.equals("PUT") && fields.has("avatar_url")) {
            fields.put("has_avatar", true);
        }
        if (path.equals("/user_onboardings") && userId != null) {
            JSONObject onboarding = null;
            for (JSONObject candidate : service.collection(path)) {
                if (candidate.optInt("user_id") == userId) {
                    onboarding = candidate;
                }
            }
            if (onboarding == null) {
                onboarding = new JSONObject().put("id", nextId(service.collection(path))).put("user_id", userId)
                        .put("has_completed_profile_picture", false).put("has_completed_favorites", false);
                service.add(path, onboarding);
            }
            for (Iterator<String> names = method.equals("PUT") ? fields.keys() : new JSONObject().keys(); names.hasNext(); ) {
                String name = names.next();
                onboarding.put(name, fields.get(name));
            }
            return new Object[] {200, onboarding};
        }
        if (path.equals("/user_favorites") && userId != null && id == null) {
            List<JSONObject> favorites = service.collection(path);
            JSONArray answer = new JSONArray();
            if (method.equals("POST")) {
                JSONArray added = fields.getJSONArray("favorites");
                for (int i = 0; i < added.length(); i++) {
                    JSONObject favorite = added.getJSONObject(i).put("id", nextId(favorites)).put("user_id", userId);
                    service.add(path, favorite);
                    answer.put(favorite);
                }
                return new Object[] {201, answer};
            }
            for (JSONObject favorite : favorites) {
                if (favorite.optInt("user_id") == userId) {
                    answer.put(favorite);
                }
            }
            return method.equals("GET") ? new Object[] {200, answer} : null;
        }
        return null;
    }
}
