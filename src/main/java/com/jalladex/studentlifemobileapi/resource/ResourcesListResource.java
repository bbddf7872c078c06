package com.jalladex.studentlifemobileapi.resource;

import java.util.List;

/**
 * A list of resources as one result.
 */
public class ResourcesListResource<R extends AbstractResource> extends AbstractResource {

    public List<R> resourcesList;

    public ResourcesListResource(List<R> resourcesList) {
        this.resourcesList = resourcesList;
    }
}
