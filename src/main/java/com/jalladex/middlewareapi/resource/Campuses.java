/*
 * Turns the campuses array of a middleware answer into Campuses items through ResourceList.parse.
 * A missing code or description stays null.
 */
package com.jalladex.middlewareapi.resource;

import java.util.List;

import org.json.JSONObject;

/**
 * A campus of an institution.
 */
public class Campuses {

    public String Campus;
    public String CampusDescr;

    public static List<Campuses> parse(JSONObject object) {
        return ResourceList.parse(object, "campuses", o -> {
            final Campuses item = new Campuses();
            item.Campus = o.optString("Campus", null);
            item.CampusDescr = o.optString("CampusDescr", null);
            return item;
        });
    }
}
