/*
 * Requests a FollettBookstore through the base constructor overload that takes the resource class
 * and an int id; no other parameters exist.
 */
package com.jalladex.studentlifemobileapi.resource.request.get;

import com.jalladex.studentlifemobileapi.resource.FollettBookstore;

public class FollettBookstoreGetRequestParamSet extends AbstractGetRequestParamSet<FollettBookstore> {

    public FollettBookstoreGetRequestParamSet(int id) {
        super(FollettBookstore.class, id);
    }
}
