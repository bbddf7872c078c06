/*
 * Web API resource with no RESOURCE_PATH and no data fields.
 */
package com.jalladex.studentlifemobileapi.resource;

public class CampusServiceCategory extends AbstractResource {
}
