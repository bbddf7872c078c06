/*
 * Only the static web API path is declared; no data fields.
 */
package com.jalladex.studentlifemobileapi.resource;

public class Store extends AbstractResource {

    public static final String RESOURCE_PATH = "/stores";
}
