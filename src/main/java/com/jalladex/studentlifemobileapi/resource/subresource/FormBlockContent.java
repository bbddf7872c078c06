package com.jalladex.studentlifemobileapi.resource.subresource;

import com.jalladex.studentlifemobileapi.resource.AbstractResource;

/**
 * One answer a form block offers: a choice ("choice"), a text field ("text") or an image ("image").
 */
public class FormBlockContent extends AbstractResource {

    public static final String TYPE_CHOICE = "choice";
    public static final String TYPE_IMAGE = "image";

    public int id;
    public String type;
    public String text;
}
