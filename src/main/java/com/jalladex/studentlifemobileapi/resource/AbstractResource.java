package com.jalladex.studentlifemobileapi.resource;

import java.io.Serializable;

/**
 * Base of every web API resource. A resource's data is its public fields, named as the JSON
 * fields of the web API (see ResourceFactory); a resource with its own path on the web API
 * declares it as RESOURCE_PATH.
 */
public abstract class AbstractResource implements Serializable {
}
