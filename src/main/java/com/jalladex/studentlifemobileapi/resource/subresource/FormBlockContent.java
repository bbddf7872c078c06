package com.jalladex.studentlifemobileapi.resource.subresource;

import com.jalladex.studentlifemobileapi.resource.AbstractResource;

/**
 * One answer a form block offers: a choice ("choice") or a text field ("text").
 */
public class FormBlockContent extends AbstractResource {

    public static final String TYPE_CHOICE = "choice";

    public int id;
    public String type;
    public String text;
}
