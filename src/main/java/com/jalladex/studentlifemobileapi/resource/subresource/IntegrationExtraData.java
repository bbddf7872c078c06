/*
 * Sub-resource holding an integration's id, school id, short name and whether it shows on the
 * profile.
 */
package com.jalladex.studentlifemobileapi.resource.subresource;

import com.jalladex.studentlifemobileapi.resource.AbstractResource;

public class IntegrationExtraData extends AbstractResource {

    public int id, school_id;
    public String short_name;
    public boolean show_on_profile;
}
