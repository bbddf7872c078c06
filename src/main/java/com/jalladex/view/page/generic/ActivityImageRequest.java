/*
 * Bridges an image pick started through the page controller to one callback. requestImage stores
 * the request code and callback, then asks the controller to pick an image. A listener registered
 * on the host page at construction forwards a later activity result's image only when its request
 * code matches the stored one. Only the most recent request is kept, so a second call before the
 * result arrives replaces the first.
 */
package com.jalladex.view.page.generic;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalladex.view.ReadyActivity;
import com.jalladex.view.page.Page;

import callback.ResultCallback;
import events.ActivityEvents;
import events.ActivityListener;
import app.session.PageController;
import utils.ViewUtils;

public class ActivityImageRequest {
    
    @NonNull private final PageController host;
    
    @Nullable private Integer requestCode = null;
    
    @Nullable private ResultCallback<Bitmap> callback;
    
    public ActivityImageRequest(@NonNull final ReadyActivity activity, @NonNull final Page pageHost) {
        this.host = activity.getController();
        
        pageHost.addActivityListener(new ActivityListener() {
            
            @Override
            public void onActivityResult(@NonNull ActivityEvents.ActivityResult result) {
                // Nothing is forwarded before requestImage has run, for another request code, or
                // when the result carries no image.
                if (requestCode == null) return;
                if (result.requestCode != requestCode) return;
                if (result.image == null) return;
                
                ResultCallback.result(callback, result.image);
            }
        });
    }
    
    public void requestImage(
        final ViewUtils.ImageSourceType source,
        final int requestCode,
        final boolean forceUseCompressedFile,
        @Nullable final ResultCallback<Bitmap> callback
    ) {
        // Code and callback are set before pickImage so the listener already sees them whenever
        // the result arrives.
        this.requestCode = requestCode;
        this.callback = callback;
        host.pickImage(source, requestCode, forceUseCompressedFile);
    }
}
