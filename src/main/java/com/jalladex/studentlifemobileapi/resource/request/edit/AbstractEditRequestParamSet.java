/*
 * Base for requests whose params travel as a JSON body. getRequestJSON collects the param values,
 * and toJSONValue converts each one, recursing into collections. getRequestBody then serialises
 * the result as UTF-8 JSON. Subclasses such as the image upload override getRequestBody to send
 * something else.
 */
package com.jalladex.studentlifemobileapi.resource.request.edit;

import com.jalladex.studentlifemobileapi.resource.AbstractResource;
import com.jalladex.studentlifemobileapi.resource.factory.ResourceFactory;
import com.jalladex.studentlifemobileapi.resource.request.AbstractHTTPRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.param.value.PrimitiveObjectsArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * A POST, PUT or DELETE: its params go into a JSON object sent as the request body, and the query
 * string holds none of them.
 */
public abstract class AbstractEditRequestParamSet<T extends AbstractResource> extends AbstractHTTPRequestParamSet<T> {

    /**
     * Every JSON body is labelled with this type, so the server reads it as UTF-8 JSON.
     */
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    protected AbstractEditRequestParamSet(Class<T> resourceClass, Object... pathParams) {
        super(resourceClass, pathParams);
    }

    public static RequestBody getRequestBody(String json) {
        return RequestBody.create(JSON_MEDIA_TYPE, json);
    }

    /**
     * toJSONValue can fail while converting a resource. That failure arrives here as JSONException
     * and leaves as an unchecked IllegalStateException, so callers need no throws clause.
     */
    public RequestBody getRequestBody() {
        try {
            return getRequestBody(getRequestJSON().toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String getQueryStringParams() {
        // An empty query string keeps the params from being sent twice, since they already go in
        // the body.
        return "";
    }

    /**
     * The body: each declared param with a value, under its name.
     */
    protected JSONObject getRequestJSON() throws JSONException {
        final JSONObject json = new JSONObject();
        for (Map.Entry<String, Object> param : getParamValues().entrySet())
            json.put(param.getKey(), toJSONValue(param.getValue()));
        return json;
    }

    /** Arrays and collections become JSON arrays, resources JSON objects. */
    protected static Object toJSONValue(Object value) throws JSONException {
        // Resources are tested first, so a resource that is also a Collection still becomes a
        // single object. A ResourceFactory failure is rethrown as JSONException carrying only the
        // original's toString.
        if (value instanceof AbstractResource) {
            try {
                return ResourceFactory.toJSON(value);
            } catch (Exception e) {
                throw new JSONException(e.toString());
            }
        }
        // The wrapper's own JSONArray is returned, not a copy.
        if (value instanceof PrimitiveObjectsArray)
            return ((PrimitiveObjectsArray) value).toJSONArray();
        // Items are converted recursively. For example, a list of two AppEvent resources becomes a
        // JSON array of two objects, each built by ResourceFactory.toJSON.
        if (value instanceof Collection) {
            final JSONArray array = new JSONArray();
            for (Object item : (Collection<?>) value)
                array.put(toJSONValue(item));
            return array;
        }
        // Strings, numbers, booleans and null go to JSONObject.put unchanged.
        return value;
    }
}
