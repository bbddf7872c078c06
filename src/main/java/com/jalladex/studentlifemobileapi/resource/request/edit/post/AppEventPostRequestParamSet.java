/*
 * Posts a batch of app events in one request. The version fields shared by every event come from
 * an AppEventPostBatchedParams, the event list is attached later, and device_identifier is left
 * for the caller.
 */
package com.jalladex.studentlifemobileapi.resource.request.edit.post;

import com.jalladex.studentlifemobileapi.resource.AppEvent;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

import java.util.List;

public class AppEventPostRequestParamSet extends AbstractPostRequestParamSet<AppEvent> {

    /** What every event of a batch shares. */
    public static class AppEventPostBatchedParams {

        /**
         * Both are copied into params by the constructor below. Changing them afterwards does not
         * affect a request already built.
         */
        public final String app_version, os_ver;

        public AppEventPostBatchedParams(String appVersion, String osVersion) {
            this.app_version = appVersion;
            this.os_ver = osVersion;
        }
    }

    public final AbstractHTTPRequestParam<Integer> device_identifier = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> app_version = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> os_ver = new AbstractHTTPRequestParam<>();
    /**
     * toJSONValue turns this list into a JSON array with one object per event.
     */
    public final AbstractHTTPRequestParam<List<AppEvent>> app_events = new AbstractHTTPRequestParam<>();

    public AppEventPostRequestParamSet(AppEventPostBatchedParams batchedParams) {
        super(AppEvent.class);
        // A null batchedParams throws NullPointerException here.
        app_version.setValue(batchedParams.app_version);
        os_ver.setValue(batchedParams.os_ver);
    }

    /**
     * Replaces any earlier list, and it can be called before each send.
     */
    public void setAppEventsList(List<AppEvent> appEvents) {
        app_events.setValue(appEvents);
    }
}
