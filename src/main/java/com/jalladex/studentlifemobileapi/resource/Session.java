package com.jalladex.studentlifemobileapi.resource;

import com.jalladex.studentlifemobileapi.resource.factory.ResourceFactory;

import org.json.JSONObject;

public class Session extends AbstractResource {

    public static final String RESOURCE_PATH = "/sessions";

    public String id;

    public Session() {}

    /** Reads a session from the JSON the web API answers a login with. */
    public Session(String json) throws Exception {
        ResourceFactory.fill(this, new JSONObject(json));
    }
}
