package webapi;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static webapi.WebApiStandIn.find;

/**
 * Stands in for the forms rules of the Student Life Mobile web API (seed-forms.json). POST
 * /form_responses starts the user's response unless the form refuses it: 403
 * form_response_limit_exceeded once the user completed response_limit responses, form_expired
 * after expires_epoch, form_version_too_recent when the app's ver is below min_app_version. POST
 * /form_block_responses stores a step's answers in bulk in the response, in place of earlier
 * answers to the same blocks. GET /form_block_ids gives the block after current_id: the target of
 * the first condition on an answered content, else next_form_block_id; reaching a terminal block
 * completes the user's open response. Lists of responses are the user's own; /forms with
 * has_completed=1 lists the forms the user completed.
 */
public class FormsRules implements WebApiStandIn.Rule {

    @Override
    public Object answer(WebApiStandIn service, String method, String path, String id, Map<String, String> query, JSONObject fields, Integer userId) throws Exception {
        switch (method + " " + path) {
            case "POST /form_responses":
                return startResponse(service, fields, query.get("ver"), userId);
            case "POST /form_block_responses":
                return storeAnswers(service, fields, userId);
            case "GET /form_block_ids":
                return nextBlock(service, query, userId);
            case "GET /form_responses":
                if (id == null && !query.containsKey("form_response_id")) {
                    // The collection lists the user's responses only.
                    query.put("user_id", String.valueOf(userId));
                }
                return null;
            case "GET /forms":
                return "1".equals(query.get("has_completed")) ? new Object[] {200, completedForms(service, userId)} : null;
            default:
                return null;
        }
    }

    private static Object startResponse(WebApiStandIn service, JSONObject fields, String appVersion, int userId) throws Exception {
        int formId = fields.getInt("form_id");
        JSONObject form = find(service.collection("/forms"), "id", formId);
        if (form == null) {
            return 404;
        }
        int completed = 0;
        for (JSONObject response : service.collection("/form_responses")) {
            if (response.getInt("form_id") == formId && response.getInt("user_id") == userId && response.getInt("has_completed") == 1) {
                completed++;
            }
        }
        if (form.has("response_limit") && completed >= form.getInt("response_limit")) {
            return new Object[] {403, "form_response_limit_exceeded"};
        }
        if (form.has("expires_epoch") && form.getLong("expires_epoch") < System.currentTimeMillis() / 1000) {
            return new Object[] {403, "form_expired"};
        }
        if (form.has("min_app_version") && compareVersions(appVersion, form.getString("min_app_version")) < 0) {
            return new Object[] {403, "form_version_too_recent"};
        }
        fields.put("form_id", formId).put("form_name", form.getString("name"))
                .put("user_id", userId).put("has_completed", 0).put("form_block_responses", new JSONArray());
        return null;
    }

    private static Object storeAnswers(WebApiStandIn service, JSONObject fields, int userId) throws Exception {
        JSONObject response = find(service.collection("/form_responses"), "id", fields.getInt("form_response_id"));
        if (response == null || response.getInt("user_id") != userId) {
            return 404;
        }
        JSONArray posted = fields.optJSONArray("form_block_responses");
        posted = posted == null ? new JSONArray() : posted;
        Set<Integer> answeredBlocks = new HashSet<>();
        for (int i = 0; i < posted.length(); i++) {
            answeredBlocks.add(posted.getJSONObject(i).getInt("form_block_id"));
        }
        JSONArray answers = new JSONArray();
        JSONArray earlier = response.getJSONArray("form_block_responses");
        for (int i = 0; i < earlier.length(); i++) {
            if (!answeredBlocks.contains(earlier.getJSONObject(i).getInt("form_block_id"))) {
                answers.put(earlier.get(i));
            }
        }
        for (int i = 0; i < posted.length(); i++) {
            answers.put(posted.get(i));
        }
        response.put("form_block_responses", answers);
        return new Object[] {201, String.valueOf(posted.length())};
    }

    private static Object nextBlock(WebApiStandIn service, Map<String, String> query, int userId) throws Exception {
        JSONObject block = find(service.collection("/form_blocks"), "id", query.get("current_id"));
        if (block == null) {
            return 404;
        }
        List<String> answered = Arrays.asList(query.getOrDefault("response_form_block_content_ids", "").split(","));
        Integer next = block.has("next_form_block_id") ? block.getInt("next_form_block_id") : null;
        JSONArray conditions = block.optJSONArray("conditions");
        for (int i = 0; conditions != null && i < conditions.length(); i++) {
            if (answered.contains(String.valueOf(conditions.getJSONObject(i).getInt("form_block_content_id")))) {
                next = conditions.getJSONObject(i).getInt("next_form_block_id");
                break;
            }
        }
        JSONObject nextBlock = next == null ? null : find(service.collection("/form_blocks"), "id", next);
        if (nextBlock == null) {
            return 404;
        }
        if (nextBlock.optBoolean("is_terminal")) {
            for (JSONObject response : service.collection("/form_responses")) {
                if (response.getInt("form_id") == block.getInt("form_id") && response.getInt("user_id") == userId && response.getInt("has_completed") == 0) {
                    response.put("has_completed", 1).put("response_completed_epoch", System.currentTimeMillis() / 1000);
                }
            }
        }
        return new Object[] {200, new JSONObject().put("id", next)};
    }

    private static JSONArray completedForms(WebApiStandIn service, int userId) throws Exception {
        Set<Integer> formIds = new HashSet<>();
        for (JSONObject response : service.collection("/form_responses")) {
            if (response.getInt("user_id") == userId && response.getInt("has_completed") == 1) {
                formIds.add(response.getInt("form_id"));
            }
        }
        JSONArray forms = new JSONArray();
        for (JSONObject form : service.collection("/forms")) {
            if (formIds.contains(form.getInt("id"))) {
                forms.put(form);
            }
        }
        return forms;
    }

    /** Negative when version a is below b, comparing dot-separated numbers in order. */
    private static int compareVersions(String a, String b) {
        String[] as = a.split("\\.");
        String[] bs = b.split("\\.");
        for (int i = 0; i < Math.max(as.length, bs.length); i++) {
            int difference = (i < as.length ? Integer.parseInt(as[i]) : 0) - (i < bs.length ? Integer.parseInt(bs[i]) : 0);
            if (difference != 0) {
                return difference;
            }
        }
        return 0;
    }
}
