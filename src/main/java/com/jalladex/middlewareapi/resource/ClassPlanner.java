package com.jalladex.middlewareapi.resource;

import java.util.List;

import org.json.JSONObject;

/**
 * A course in the user's class planner, with the term it is planned for.
 */
public class ClassPlanner {

    public String subject;
    public String catalogNbr;
    public String termNo;

    public static List<ClassPlanner> parse(JSONObject object) {
        return ResourceList.parse(object, "planner", o -> {
            final ClassPlanner item = new ClassPlanner();
            item.subject = o.optString("subject", null);
            item.catalogNbr = o.optString("catalogNbr", null);
            item.termNo = o.optString("termNo", null);
            return item;
        });
    }
}
