/*
 * Turns the acadCareers array of a middleware answer into AcadCareers items, one per object
 * element, through ResourceList.parse. The list is null when the array is absent.
 */
package com.jalladex.middlewareapi.resource;

import java.util.List;

import org.json.JSONObject;

/**
 * An academic career (level) offered in a term.
 */
public class AcadCareers {

    public String AcadCareer;
    public String AcadCareerDescr;

    public static List<AcadCareers> parse(JSONObject object) {
        return ResourceList.parse(object, "acadCareers", o -> {
            final AcadCareers item = new AcadCareers();
            // With a null default, a missing key leaves the field null instead of an empty string.
            item.AcadCareer = o.optString("AcadCareer", null);
            item.AcadCareerDescr = o.optString("AcadCareerDescr", null);
            return item;
        });
    }
}
