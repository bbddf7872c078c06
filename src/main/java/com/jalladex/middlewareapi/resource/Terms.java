/*
 * Turns the terms array of a middleware answer into Terms items through ResourceList.parse. A
 * missing TermNo or TermDescr stays null.
 */
package com.jalladex.middlewareapi.resource;

import java.util.List;

import org.json.JSONObject;

/**
 * A term; TermBeginDate is 0 when the middleware gives none.
 */
public class Terms {

    public String TermNo;
    public String TermDescr;
    public long TermBeginDate;

    public static List<Terms> parse(JSONObject object) {
        return ResourceList.parse(object, "terms", o -> {
            final Terms term = new Terms();
            term.TermNo = o.optString("TermNo", null);
            term.TermDescr = o.optString("TermDescr", null);
            // The begin date uses 0 where other fields use null, because a long cannot hold null.
            term.TermBeginDate = o.optLong("TermBeginDate", 0);
            return term;
        });
    }
}
