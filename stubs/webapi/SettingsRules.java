package webapi;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/**
 * Stands in for the web API's settings side (seed-settings.json). A user always carries
 * read_only_fields, the fields the app may not edit (empty when none). The account close (DELETE
 * /users without an id) removes the session's user and keeps the request in /closed_accounts
 * (user_id, reason, delete_user_data, cascade): 204; a user related to a campus admin account
 * (related_cc_admin_data) is closed only with cascade, else 409.
 */
public class SettingsRules implements WebApiStandIn.Rule {

    @Override
    public Object answer(WebApiStandIn service, String method, String path, String id, Map<String, String> query, JSONObject fields, Integer userId) throws Exception {
        if (!path.equals("/users")) {
            return null;
        }
        for (JSONObject user : service.collection("/users")) {
            if (!user.has("read_only_fields")) {
                user.put("read_only_fields", new JSONArray());
            }
        }
        if (!method.equals("DELETE") || id != null || userId == null) {
            return null;
        }
        for (JSONObject user : service.collection("/users")) {
            if (user.optInt("id") != userId) {
                continue;
            }
            boolean cascade = fields.optInt("cascade") == 1;
            if (!user.isNull("related_cc_admin_data") && !cascade) {
                return new Object[] {409, "cascade_required"};
            }
            service.collection("/users").remove(user);
            service.add("/closed_accounts", new JSONObject().put("user_id", userId).put("reason", fields.optString("reason"))
                    .put("delete_user_data", fields.optInt("delete_user_data") == 1).put("cascade", cascade));
            return 204;
        }
        return 404;
    }
}
