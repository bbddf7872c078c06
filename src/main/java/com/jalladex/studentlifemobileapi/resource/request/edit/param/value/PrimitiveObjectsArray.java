/*
 * Builds a JSON array value one element at a time through typed add methods. toJSONValue returns
 * the result directly as the array for the request body. For example, addInteger(1) followed by
 * addString("a") gives [1,"a"].
 */
package com.jalladex.studentlifemobileapi.resource.request.edit.param.value;

import org.json.JSONArray;

import java.util.List;

/**
 * An array parameter value: numbers, strings and nested arrays, sent as a JSON array.
 */
public class PrimitiveObjectsArray {

    private final JSONArray array = new JSONArray();

    public PrimitiveObjectsArray() {}

    /**
     * A null list gives an empty array rather than an exception.
     */
    public PrimitiveObjectsArray(List<String> strings) {
        if (strings != null)
            for (String s : strings)
                addString(s);
    }

    public void addInteger(int value) { array.put(value); }

    public void addLong(long value) { array.put(value); }

    /**
     * The cast selects JSONArray.put(Object), which declares no JSONException, rather than
     * put(double), which does.
     */
    public void addDouble(double value) { array.put((Object) value); }

    public void addString(String value) { array.put(value); }

    /**
     * The inner JSONArray is stored by reference, so anything added to the nested array later also
     * shows in this one.
     */
    public void addArray(PrimitiveObjectsArray value) { array.put(value.array); }

    /**
     * This returns the live internal array, so changes made through it change this value too.
     */
    public JSONArray toJSONArray() {
        return array;
    }

    @Override
    public String toString() {
        return array.toString();
    }
}
