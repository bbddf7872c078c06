/*
 * Wraps a single client_id parameter for Client get requests; the constructor forwards the
 * caller's token-authentication flag and leaves client_id for the caller to set.
 */
package com.jalladex.studentlifemobileapi.resource.request.get;

import com.jalladex.studentlifemobileapi.resource.Client;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

public class ClientGetRequestParamSet extends AbstractGetRequestParamSet<Client> {

    public final AbstractHTTPRequestParam<Integer> client_id = new AbstractHTTPRequestParam<>();

    public ClientGetRequestParamSet(boolean tokenAuthentication) {
        super(Client.class);
        setTokenAuthentication(tokenAuthentication);
    }
}
