/*
 * Sub-resource for a school group: its id and an is_sandbox flag.
 */
package com.jalladex.studentlifemobileapi.resource.subresource;

import com.jalladex.studentlifemobileapi.resource.AbstractResource;

public class SchoolGroup extends AbstractResource {

    public int id;
    public boolean is_sandbox;
}
