package com.jalladex.studentlifemobileapi.resource;

/**
 * A response body taken as it is, for requests whose answer is not a resource.
 */
public class PlainTextResource extends AbstractResource {

    public final String text;

    public PlainTextResource(String text) {
        this.text = text;
    }
}
