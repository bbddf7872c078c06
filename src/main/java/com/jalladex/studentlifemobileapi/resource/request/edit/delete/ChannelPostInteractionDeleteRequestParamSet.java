/*
 * Deletes a channel post interaction by path id. The constructor leaves the three params below
 * unset; whichever of them the caller sets is also sent in the DELETE's JSON body.
 */
package com.jalladex.studentlifemobileapi.resource.request.edit.delete;

import com.jalladex.studentlifemobileapi.resource.ChannelPostInteraction;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

public class ChannelPostInteractionDeleteRequestParamSet extends AbstractDeleteRequestParamSet<ChannelPostInteraction> {

    public final AbstractHTTPRequestParam<Integer> channel_post_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> interaction_type = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> interaction_data = new AbstractHTTPRequestParam<>();

    public ChannelPostInteractionDeleteRequestParamSet(int id) {
        super(ChannelPostInteraction.class, id);
    }
}
