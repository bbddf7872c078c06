package com.jalladex.studentlifemobileapi.resource.subresource;

import com.jalladex.studentlifemobileapi.resource.AbstractResource;

/**
 * The preview of a link found in a post: the page's address, title, description and image.
 */
public class MetadataInformation extends AbstractResource {
    public String url, title, description, image_url;
}
