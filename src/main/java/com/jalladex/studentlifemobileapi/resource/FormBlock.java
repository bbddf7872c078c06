/*
 * One block of a form, filled by ResourceFactory: nested JSON objects become the body and campus
 * link, and the contents array becomes a list of FormBlockContent.
 */
package com.jalladex.studentlifemobileapi.resource;

import com.jalladex.studentlifemobileapi.resource.subresource.FormBlockContent;
import com.jalladex.studentlifemobileapi.resource.subresource.ReadyRichText;

import java.util.List;

public class FormBlock extends AbstractResource {

    public static final String RESOURCE_PATH = "/form_blocks";

    public int id;
    public boolean is_terminal;
    public ReadyRichText body;
    public List<FormBlockContent> contents;
    public CampusLink campus_link;
}
