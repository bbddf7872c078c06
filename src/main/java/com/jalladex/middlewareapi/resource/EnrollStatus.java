package com.jalladex.middlewareapi.resource;

import org.json.JSONObject;

/**
 * The outcome of an enroll, drop, swap or shopping cart action.
 */
public class EnrollStatus {

    public String status;
    public String message;

    public static EnrollStatus parse(JSONObject object) {
        final EnrollStatus result = new EnrollStatus();
        result.status = object.optString("status", null);
        result.message = object.optString("message", null);
        return result;
    }
}
