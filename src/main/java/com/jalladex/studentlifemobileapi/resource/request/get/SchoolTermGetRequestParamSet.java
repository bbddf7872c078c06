/*
 * Describes a SchoolTerm get request with no extra parameters; the constructor only passes
 * SchoolTerm.class.
 */
package com.jalladex.studentlifemobileapi.resource.request.get;

import com.jalladex.studentlifemobileapi.resource.SchoolTerm;

public class SchoolTermGetRequestParamSet extends AbstractGetRequestParamSet<SchoolTerm> {

    public SchoolTermGetRequestParamSet() {
        super(SchoolTerm.class);
    }
}
