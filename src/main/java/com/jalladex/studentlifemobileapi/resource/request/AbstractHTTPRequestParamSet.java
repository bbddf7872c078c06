package com.jalladex.studentlifemobileapi.resource.request;

import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.resource.AbstractResource;
import com.jalladex.studentlifemobileapi.resource.factory.ResourceFactory;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import structures.Range;

/**
 * The parameters of one request on the resource T: path, path params, the declared params (each
 * AbstractHTTPRequestParam field, sent under the field's name), the authentication it needs and the
 * status code that means success.
 */
public abstract class AbstractHTTPRequestParamSet<T extends AbstractResource> {

    public enum RequiredAuthenticationType {
        /** "OSess sessionId": needs a signed-in session. */
        SESSION,
        /** "OToke apiKey": the app's key alone, before or without sign-in. */
        TOKEN
    }

    private final Class<T> resourceClass;
    private final String pathParams;
    private RequiredAuthenticationType authenticationType = RequiredAuthenticationType.SESSION;
    protected int expectedHttpResponseCodeForSuccess = 200;
    @Nullable
    protected String fullHttpURLOverride;
    @Nullable
    private String wsURLOverride, apiKeyOverride;

    /** Sent as 1 on requests made against the integrations' development environment. */
    private final AbstractHTTPRequestParam<Integer> integration_dev_env = new AbstractHTTPRequestParam<>();

    /**
     * @param pathParams appended to the resource path, each after a "/"; null ones are left out
     */
    protected AbstractHTTPRequestParamSet(Class<T> resourceClass, Object... pathParams) {
        this.resourceClass = resourceClass;
        final StringBuilder path = new StringBuilder();
        for (Object p : pathParams)
            if (p != null)
                path.append('/').append(p);
        this.pathParams = path.toString();
    }

    /** Token authentication for requests made without a session (a school browsed as a guest...). */
    protected void setTokenAuthentication(boolean tokenAuthentication) {
        authenticationType = tokenAuthentication ? RequiredAuthenticationType.TOKEN : RequiredAuthenticationType.SESSION;
    }

    protected void setIntegrationDevEnv(boolean integrationDevEnv) {
        integration_dev_env.setValue(integrationDevEnv ? 1 : null);
    }

    public boolean isAuthenticationNeeded() {
        return authenticationType == RequiredAuthenticationType.SESSION;
    }

    public RequiredAuthenticationType getAuthenticationType() {
        return authenticationType;
    }

    public int getExpectedHttpResponseCodeForSuccess() {
        return expectedHttpResponseCodeForSuccess;
    }

    @Nullable
    public String getFullHttpURLOverride() {
        return fullHttpURLOverride;
    }

    @Nullable
    public String getWSURLOverride() {
        return wsURLOverride;
    }

    public void setWSURLOverride(@Nullable String wsURLOverride) {
        this.wsURLOverride = wsURLOverride;
    }

    @Nullable
    public String getAPIKeyOverride() {
        return apiKeyOverride;
    }

    public void setAPIKeyOverride(@Nullable String apiKeyOverride) {
        this.apiKeyOverride = apiKeyOverride;
    }

    public String getResourcePath() {
        return ResourceFactory.getResourcePath(resourceClass);
    }

    /** "" or "/p1/p2..." */
    public String getPathParams() {
        return pathParams;
    }

    /**
     * "&name=value" for each declared param with a value, URL-encoded; "" when none is set.
     */
    public String getQueryStringParams() {
        final StringBuilder query = new StringBuilder();
        try {
            for (Map.Entry<String, Object> param : getParamValues().entrySet())
                query.append('&').append(param.getKey()).append('=')
                        .append(URLEncoder.encode(toQueryValue(param.getValue()), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return query.toString();
    }

    /**
     * The declared params that have a value, by name, superclass params first.
     */
    protected Map<String, Object> getParamValues() {
        final List<Class<?>> classes = new ArrayList<>();
        for (Class<?> c = getClass(); c != Object.class; c = c.getSuperclass())
            classes.add(0, c);
        final Map<String, Object> values = new LinkedHashMap<>();
        try {
            for (Class<?> c : classes)
                for (Field field : c.getDeclaredFields())
                    if (field.getType() == AbstractHTTPRequestParam.class) {
                        field.setAccessible(true);
                        final Object value = ((AbstractHTTPRequestParam<?>) field.get(this)).getValue();
                        if (value != null)
                            values.put(field.getName(), value);
                    }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /** A range is sent as "start-end"; an array as its JSON text. */
    private static String toQueryValue(Object value) {
        if (value instanceof Range)
            return ((Range<?>) value).start + "-" + ((Range<?>) value).end;
        if (value instanceof Boolean)
            return (Boolean) value ? "1" : "0";
        return String.valueOf(value);
    }

    /** For the log: the path and the names of the params set (their values may be passwords). */
    @Override
    public String toString() {
        return "| " + getClass().getSimpleName() + " " + getResourcePath() + pathParams + " params: " + getParamValues().keySet();
    }
}
