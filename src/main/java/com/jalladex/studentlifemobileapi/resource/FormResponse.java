/*
 * A submitted form with its completion time and block answers; convert builds each
 * FormBlockResponse from the JSON array using the list's generic type.
 */
package com.jalladex.studentlifemobileapi.resource;

import java.util.List;

public class FormResponse extends AbstractResource {

    public static final String RESOURCE_PATH = "/form_responses";

    public int id;
    public String form_name;
    public long response_completed_epoch;
    public List<FormBlockResponse> form_block_responses;
}
