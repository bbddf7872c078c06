/*
 * Holds only an id and declares no RESOURCE_PATH, so getResourcePath rejects this class.
 */
package com.jalladex.studentlifemobileapi.resource;

public class FormResponseId extends AbstractResource {

    public int id;
}
