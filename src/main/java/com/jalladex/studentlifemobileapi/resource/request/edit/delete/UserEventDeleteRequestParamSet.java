/*
 * Deletes the user event whose integer id is the only path param.
 */
package com.jalladex.studentlifemobileapi.resource.request.edit.delete;

import com.jalladex.studentlifemobileapi.resource.UserEvent;

public class UserEventDeleteRequestParamSet extends AbstractDeleteRequestParamSet<UserEvent> {

    public UserEventDeleteRequestParamSet(int id) {
        super(UserEvent.class, id);
    }
}
