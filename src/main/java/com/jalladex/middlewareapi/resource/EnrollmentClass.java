/*
 * Reads the classes array of a middleware answer into EnrollmentClass items through
 * ResourceList.parse. The fields can later be changed by name through set. MetaData reads the
 * paging counts of a search answer from its own object.
 */
package com.jalladex.middlewareapi.resource;

import java.util.List;

import org.json.JSONObject;

/**
 * A class section; status is the user's enrollment or cart status where the answer gives one.
 */
public class EnrollmentClass {

    public String classNbr;
    public String descr;
    public String status;
    /**
     * The wait list numbers are kept as text, as the answer gives them. Only waitListCode is read
     * as a number.
     */
    public String waitListTotal;
    public String waitListCap;
    public int waitListCode;

    public static List<EnrollmentClass> parse(JSONObject object) {
        return ResourceList.parse(object, "classes", o -> {
            final EnrollmentClass item = new EnrollmentClass();
            item.classNbr = o.optString("classNbr", null);
            item.descr = o.optString("descr", null);
            item.status = o.optString("status", null);
            item.waitListTotal = o.optString("waitListTotal", null);
            item.waitListCap = o.optString("waitListCap", null);
            // A missing waitListCode becomes 0, not null.
            item.waitListCode = o.optInt("waitListCode", 0);
            return item;
        });
    }

    /** Sets the public field of that name. */
    public void set(String field, Object value) {
        // getField finds only public fields, so an unknown name is rethrown as
        // IllegalArgumentException carrying the name. Field.set throws IllegalArgumentException
        // itself when the value does not fit the field, such as a String for waitListCode.
        try {
            EnrollmentClass.class.getField(field).set(this, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(field, e);
        }
    }

    /**
     * The paging of a search answer.
     */
    public static class MetaData {

        public int page;
        public int pageCount;
        public int totalResults;

        /**
         * Any paging key the object lacks is read as 0.
         */
        public static MetaData parse(JSONObject object) {
            final MetaData meta = new MetaData();
            meta.page = object.optInt("page", 0);
            meta.pageCount = object.optInt("pageCount", 0);
            meta.totalResults = object.optInt("totalResults", 0);
            return meta;
        }
    }
}
