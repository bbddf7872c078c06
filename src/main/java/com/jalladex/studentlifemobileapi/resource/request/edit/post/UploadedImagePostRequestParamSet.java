/*
 * Uploads an image as a multipart form instead of the usual JSON body. The constructor keeps the
 * file, resource id and listener, and getRequestBody builds the form each time it is called.
 */
package com.jalladex.studentlifemobileapi.resource.request.edit.post;

import com.jalladex.studentlifemobileapi.resource.UploadedImage;

import java.io.File;
import java.net.URLConnection;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * An image upload: a multipart form with the field resource_id and the file as the part "image",
 * whose progress goes to the listener.
 */
public class UploadedImagePostRequestParamSet extends AbstractPostRequestParamSet<UploadedImage> {

    /**
     * Read only when the body is written, so the file must still exist then.
     */
    private final File image;
    private final int resourceId;
    private final ProgressFileRequestBody.ProgressListener listener;

    public UploadedImagePostRequestParamSet(File image, int resourceId, ProgressFileRequestBody.ProgressListener listener) {
        super(UploadedImage.class);
        this.image = image;
        this.resourceId = resourceId;
        this.listener = listener;
    }

    @Override
    public RequestBody getRequestBody() {
        // The guess uses only the file name's extension. For example, "photo.png" gives image/png.
        final String contentType = URLConnection.guessContentTypeFromName(image.getName());
        // This override bypasses the JSON body entirely. resource_id goes out as decimal text, and
        // a name with no known type falls back to application/octet-stream.
        return new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("resource_id", Integer.toString(resourceId))
                .addFormDataPart("image", image.getName(), new ProgressFileRequestBody(image,
                        contentType == null ? "application/octet-stream" : contentType, listener))
                .build();
    }
}
