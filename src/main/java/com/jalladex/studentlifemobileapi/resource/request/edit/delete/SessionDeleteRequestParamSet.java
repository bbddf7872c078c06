/*
 * Deletes a session. Its path id is a String, unlike the integer ids of the other deletes.
 */
package com.jalladex.studentlifemobileapi.resource.request.edit.delete;

import com.jalladex.studentlifemobileapi.resource.Session;

public class SessionDeleteRequestParamSet extends AbstractDeleteRequestParamSet<Session> {

    public SessionDeleteRequestParamSet(String id) {
        super(Session.class, id);
    }
}
