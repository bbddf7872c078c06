package com.jalladex.middlewareapi.resource;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the array a middleware answer holds under one key, an item per element.
 */
final class ResourceList {

    private ResourceList() {
    }

    /** Null when the answer has no such array. */
    static <T> List<T> parse(JSONObject object, String key, Function<JSONObject, T> parseItem) {
        final JSONArray array = object.optJSONArray(key);
        if (array == null) {
            return null;
        }
        final List<T> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            final JSONObject element = array.optJSONObject(i);
            if (element != null) {
                list.add(parseItem.apply(element));
            }
        }
        return list;
    }
}
