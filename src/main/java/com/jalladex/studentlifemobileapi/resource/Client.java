/*
 * Resource at /clients holding the client's school groups. Two helpers return the first production
 * group or the first sandbox group, in list order.
 */
package com.jalladex.studentlifemobileapi.resource;

import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.resource.subresource.SchoolGroup;

import java.util.List;

public class Client extends AbstractResource {

    public static final String RESOURCE_PATH = "/clients";

    public List<SchoolGroup> school_groups;

    @Nullable
    public SchoolGroup getFirstProdSchoolGroup() {
        return getFirstSchoolGroup(false);
    }

    @Nullable
    public SchoolGroup getFirstSandboxSchoolGroup() {
        return getFirstSchoolGroup(true);
    }

    @Nullable
    private SchoolGroup getFirstSchoolGroup(boolean sandbox) {
        // Returns null when the list is null or no group matches. For example, with groups
        // [sandbox, prod, prod] the production lookup returns the second group.
        if (school_groups != null)
            for (SchoolGroup group : school_groups)
                if (group.is_sandbox == sandbox)
                    return group;
        return null;
    }
}
