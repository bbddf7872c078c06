/*
 * Maps JSON text to resource objects and back by reflection over public fields. The two create
 * methods parse the text and pass each value to convert, which coerces scalars, recurses into
 * lists by their declared element type, and builds nested objects through a no-argument
 * constructor before calling fill on them. fill and toJSON both walk the class hierarchy upward,
 * so inherited public fields take part. getResourcePath reads the static RESOURCE_PATH a resource
 * class declares.
 */
package com.jalladex.studentlifemobileapi.resource.factory;

import com.jalladex.studentlifemobileapi.resource.AbstractResource;
import com.jalladex.studentlifemobileapi.resource.PlainTextResource;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns web API JSON into resources: each JSON field goes into the public field of the same name,
 * nested objects into nested resources and arrays into lists. Fields the JSON does not hold, or
 * holds as null, keep their default.
 */
public final class ResourceFactory {

    private ResourceFactory() {}

    /**
     * The path of a resource on the web API, as its class declares it in RESOURCE_PATH.
     */
    public static String getResourcePath(Class<?> resourceClass) {
        try {
            // getField also searches superclasses and interfaces, so a class without its own
            // RESOURCE_PATH reports an inherited one.
            return (String) resourceClass.getField("RESOURCE_PATH").get(null);
        } catch (ReflectiveOperationException e) {
            // Classes such as SimpleSchool, which declare no path, raise NoSuchFieldException,
            // which is rethrown here unchecked.
            throw new IllegalArgumentException(resourceClass.getName() + " has no web API path", e);
        }
    }

    public static <R extends AbstractResource> R createResourceFromJSON(Class<R> resourceClass, String json) throws Exception {
        // Plain text skips JSON parsing, so a body that is not a JSON object still yields a
        // result.
        if (resourceClass == PlainTextResource.class)
            return resourceClass.cast(new PlainTextResource(json));
        return resourceClass.cast(convert(new JSONObject(json), resourceClass, resourceClass));
    }

    public static <R extends AbstractResource> List<R> createResourcesListFromJSON(Class<R> resourceClass, String json) throws Exception {
        final JSONArray array = new JSONArray(json);
        final List<R> list = new ArrayList<>(array.length());
        // For plain text, each element becomes its String.valueOf form, so the number 3 gives "3"
        // and a nested object gives its JSON text.
        for (int i = 0; i < array.length(); i++)
            list.add(resourceClass == PlainTextResource.class ? resourceClass.cast(new PlainTextResource(String.valueOf(array.get(i))))
                    : resourceClass.cast(convert(array.get(i), resourceClass, resourceClass)));
        return list;
    }

    /**
     * Sets the public instance fields of target from the JSON fields of the same names.
     */
    public static <T> T fill(T target, JSONObject json) throws Exception {
        // Goes from the concrete class up to Object, excluded, because getDeclaredFields lists
        // only one class's own fields at each step.
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass())
            for (Field field : c.getDeclaredFields()) {
                final int mod = field.getModifiers();
                // isNull is true both for a missing name and for an explicit JSON null, so those
                // fields keep their defaults; final fields are never set.
                if (!Modifier.isPublic(mod) || Modifier.isStatic(mod) || Modifier.isFinal(mod) || json.isNull(field.getName()))
                    continue;
                field.set(target, convert(json.get(field.getName()), field.getType(), field.getGenericType()));
            }
        return target;
    }

    /**
     * The inverse of fill: the public instance fields of a resource as JSON, nested resources and
     * lists included; null fields are left out.
     */
    public static JSONObject toJSON(Object resource) throws Exception {
        final JSONObject json = new JSONObject();
        for (Class<?> c = resource.getClass(); c != null && c != Object.class; c = c.getSuperclass())
            for (Field field : c.getDeclaredFields()) {
                final int mod = field.getModifiers();
                // Unlike fill, final fields are written too; null references are left out, but
                // primitives always appear, so an int 0 is written.
                if (Modifier.isPublic(mod) && !Modifier.isStatic(mod) && field.get(resource) != null)
                    json.put(field.getName(), toJSONValue(field.get(resource)));
            }
        return json;
    }

    private static Object toJSONValue(Object value) throws Exception {
        // Reached only for null list items, since toJSON drops null fields; the array then holds
        // an explicit JSON null.
        if (value == null)
            return JSONObject.NULL;
        if (value instanceof Number || value instanceof Boolean || value instanceof String
                || value instanceof JSONObject || value instanceof JSONArray)
            return value;
        if (value instanceof List) {
            final JSONArray array = new JSONArray();
            for (Object item : (List<?>) value)
                array.put(toJSONValue(item));
            return array;
        }
        return toJSON(value);
    }

    private static Object convert(Object value, Class<?> type, Type genericType) throws Exception {
        if (value == JSONObject.NULL)
            return null;
        if (type == String.class)
            return String.valueOf(value);
        // Numbers are truncated, so 3.7 becomes 3; text is parsed, so "12" gives 12 and "abc"
        // throws NumberFormatException.
        if (type == int.class || type == Integer.class)
            return value instanceof Number ? ((Number) value).intValue() : Integer.valueOf(value.toString());
        if (type == long.class || type == Long.class)
            return value instanceof Number ? ((Number) value).longValue() : Long.valueOf(value.toString());
        if (type == double.class || type == Double.class)
            return value instanceof Number ? ((Number) value).doubleValue() : Double.valueOf(value.toString());
        // Any nonzero number gives true (2 gives true); text counts as true only for "true" in any
        // case or "1", so "yes" gives false.
        if (type == boolean.class || type == Boolean.class)
            return value instanceof Boolean ? value : value instanceof Number ? ((Number) value).intValue() != 0
                    : "true".equalsIgnoreCase(value.toString()) || "1".equals(value.toString());
        if (type.isInstance(value))
            return value;
        if (List.class.isAssignableFrom(type)) {
            // List fields must declare a type argument, since the element class comes from it:
            // List<FormBlockResponse> gives FormBlockResponse.
            final Type elementType = ((ParameterizedType) genericType).getActualTypeArguments()[0];
            final JSONArray array = (JSONArray) value;
            final List<Object> list = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++)
                list.add(convert(array.get(i), rawClass(elementType), elementType));
            return list;
        }
        // All remaining types are treated as resources, so they need a no-argument constructor;
        // setAccessible lets a non-public one be used.
        final Constructor<?> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        return fill(constructor.newInstance(), (JSONObject) value);
    }

    private static Class<?> rawClass(Type type) {
        // Strips type arguments so nested lists recurse with List.class; plain class types pass
        // through unchanged.
        return type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType() : (Class<?>) type;
    }
}
