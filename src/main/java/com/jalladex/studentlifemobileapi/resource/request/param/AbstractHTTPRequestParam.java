package com.jalladex.studentlifemobileapi.resource.request.param;

import androidx.annotation.Nullable;

/**
 * One parameter of a request. Its param set sends it under the name of the field that holds it;
 * a null value is not sent.
 */
public class AbstractHTTPRequestParam<V> {

    @Nullable
    private V value;

    public void setValue(@Nullable V value) {
        this.value = value;
    }

    @Nullable
    public V getValue() {
        return value;
    }
}
