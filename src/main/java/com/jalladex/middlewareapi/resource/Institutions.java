/*
 * Reads one institution's code and description from the top level of a middleware answer, not from
 * an array. A missing key leaves its field null.
 */
package com.jalladex.middlewareapi.resource;

import org.json.JSONObject;

/**
 * The institution the middleware serves.
 */
public class Institutions {

    public String Institution;
    public String InstitutionDescr;

    public static Institutions parse(JSONObject object) {
        final Institutions result = new Institutions();
        result.Institution = object.optString("Institution", null);
        result.InstitutionDescr = object.optString("InstitutionDescr", null);
        return result;
    }
}
