/*
 * One answer inside a form response: the block and content it answers, with its data as text.
 */
package com.jalladex.studentlifemobileapi.resource;

public class FormBlockResponse extends AbstractResource {

    public static final String RESOURCE_PATH = "/form_block_responses";

    public int form_block_id;
    public int form_block_content_id;
    public String response_data;
}
