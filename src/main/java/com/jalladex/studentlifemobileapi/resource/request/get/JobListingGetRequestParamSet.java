/*
 * Holds filters for JobListing get requests: a job_listing_id for one listing, a search_str and a
 * start_end Range. The constructor passes only JobListing.class and sets no value or flag.
 */
package com.jalladex.studentlifemobileapi.resource.request.get;

import com.jalladex.studentlifemobileapi.resource.JobListing;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

import structures.Range;

public class JobListingGetRequestParamSet extends AbstractGetRequestParamSet<JobListing> {

    public final AbstractHTTPRequestParam<Integer> job_listing_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> search_str = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Range<Integer>> start_end = new AbstractHTTPRequestParam<>();

    public JobListingGetRequestParamSet() {
        super(JobListing.class);
    }
}
