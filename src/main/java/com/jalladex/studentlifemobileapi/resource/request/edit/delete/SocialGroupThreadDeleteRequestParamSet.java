/*
 * Deletes the social group thread whose integer id is the only path param.
 */
package com.jalladex.studentlifemobileapi.resource.request.edit.delete;

import com.jalladex.studentlifemobileapi.resource.SocialGroupThread;

public class SocialGroupThreadDeleteRequestParamSet extends AbstractDeleteRequestParamSet<SocialGroupThread> {

    public SocialGroupThreadDeleteRequestParamSet(int id) {
        super(SocialGroupThread.class, id);
    }
}
