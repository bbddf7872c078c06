/*
 * Image resource with a full URL and a thumbnail URL, plus static helpers that read a list of
 * images. Each list helper accepts null. The single-URL getters return null for a null or empty
 * list, the list getters return a new, possibly empty list, and hasMultiImages returns false.
 */
package com.jalladex.studentlifemobileapi.resource.subresource;

import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.resource.AbstractResource;
import com.jalladex.studentlifemobileapi.resource.request.edit.param.value.PrimitiveObjectsArray;

import java.util.ArrayList;
import java.util.List;

/**
 * An image attached to a wall post or comment.
 */
public class WallImage extends AbstractResource {

    public String image_url, image_thumb_url;

    /**
     * Wraps the URL list in a PrimitiveObjectsArray and hands a null list on as it is.
     */
    public static PrimitiveObjectsArray imageUrlsToPrimitiveObjectsArray(@Nullable List<String> imageUrls) {
        return new PrimitiveObjectsArray(imageUrls);
    }

    /**
     * True only for two or more images; a single image, an empty list or null all give false.
     */
    public static boolean hasMultiImages(@Nullable List<WallImage> images) {
        return images != null && images.size() > 1;
    }

    /** The first image's URL, null when there is none. */
    @Nullable
    public static String getImageUrl(@Nullable List<WallImage> images) {
        return images == null || images.isEmpty() ? null : images.get(0).image_url;
    }

    @Nullable
    public static String getImageThumbUrl(@Nullable List<WallImage> images) {
        // Reads only the first image's thumbnail; later images are ignored.
        return images == null || images.isEmpty() ? null : images.get(0).image_thumb_url;
    }

    /**
     * Builds one entry per image in list order, so a null image_url shows up as a null entry.
     */
    public static List<String> getImagesUrl(@Nullable List<WallImage> images) {
        final List<String> urls = new ArrayList<>();
        if (images != null)
            for (WallImage image : images)
                urls.add(image.image_url);
        return urls;
    }

    public static List<String> getImagesThumbUrl(@Nullable List<WallImage> images) {
        final List<String> urls = new ArrayList<>();
        if (images != null)
            for (WallImage image : images)
                urls.add(image.image_thumb_url);
        return urls;
    }
}
