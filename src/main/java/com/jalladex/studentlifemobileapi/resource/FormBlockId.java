/*
 * Carries an id and its own web API path, nothing more.
 */
package com.jalladex.studentlifemobileapi.resource;

public class FormBlockId extends AbstractResource {

    public static final String RESOURCE_PATH = "/form_block_ids";

    public int id;
}
