package webapi;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Map;

/**
 * The web API stand-in's rules for the app's session area (seed-session.json): an uploaded image
 * (POST /uploaded_images, a multipart form) is kept with the URLs where the service serves its
 * bytes, as the image and as its thumbnail; an academic account is updated by its integration
 * system (PUT /academic_accounts with school_group_id) for the session's user; a group comment's
 * text, posted or updated, is kept as rich text.
 */
public class SessionRules implements WebApiStandIn.Rule {

    @Override
    public Object answer(WebApiStandIn service, String method, String path, String id, Map<String, String> query, JSONObject fields, Integer userId) throws Exception {
        if (path.equals("/social_group_comments") && fields.opt("comment") instanceof String) {
            fields.put("comment", new JSONObject().put("plain_text", fields.getString("comment")));
        }
        if (path.equals("/academic_accounts") && method.equals("PUT") && id == null) {
            for (JSONObject account : service.collection(path)) {
                if (Integer.valueOf(account.optInt("user_id")).equals(userId) && account.optInt("school_group_id") == fields.optInt("school_group_id")) {
                    for (Iterator<String> names = fields.keys(); names.hasNext(); ) {
                        String name = names.next();
                        account.put(name, fields.get(name));
                    }
                    return new Object[] {200, account};
                }
            }
            return 404;
        }
        if (!(path.equals("/uploaded_images") && method.equals("POST"))) {
            return null;
        }
        int imageId = service.collection(path).size() + 1;
        byte[] bytes = ((String) fields.getJSONObject("image").remove("bytes")).getBytes(StandardCharsets.ISO_8859_1);
        service.addImage(imageId + ".png", bytes);
        service.addImage(imageId + "_thumb.png", bytes);
        fields.put("id", imageId)
                .put("image_url", service.url() + "/images/" + imageId + ".png")
                .put("image_thumb_url", service.url() + "/images/" + imageId + "_thumb.png");
        service.add(path, fields);
        return new Object[] {201, fields};
    }
}
