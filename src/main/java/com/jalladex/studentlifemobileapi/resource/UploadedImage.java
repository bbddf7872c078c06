/*
 * An uploaded image's full and thumbnail URLs, read from the API's JSON.
 */
package com.jalladex.studentlifemobileapi.resource;

public class UploadedImage extends AbstractResource {

    public static final String RESOURCE_PATH = "/uploaded_images";

    public String image_url, image_thumb_url;
}
