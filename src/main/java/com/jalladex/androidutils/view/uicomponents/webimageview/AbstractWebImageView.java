/*
 * Loads an image by URL into an ImageView that the subclass makes. setBitmapUrl clears the view
 * first and shows a resource URL at once by its id. Any other URL is downloaded on a shared pool
 * of two daemon threads, and the decoded bitmap is posted back to the main thread. The url field
 * records the latest request, and a result is shown only if its URL still matches, so a slow
 * download cannot overwrite a newer image.
 */
package com.jalladex.androidutils.view.uicomponents.webimageview;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import logging.Logger;

/**
 * Shows the image at a URL: an http(s) address, downloaded off the UI thread, or a resource URL
 * (android.resource://package/id) for a bundled drawable, shown at once.
 */
public abstract class AbstractWebImageView extends FrameLayout {
    
    /**
     * An image given by its URL.
     */
    public interface Image {
        @Nullable String getUrl();
    }
    
    /**
     * Shared by every instance, so at most two downloads run at once across the app; daemon
     * threads do not keep the process alive.
     */
    private static final ExecutorService DOWNLOADS = Executors.newFixedThreadPool(2, runnable -> {
        final Thread thread = new Thread(runnable, "web-image-download");
        thread.setDaemon(true);
        return thread;
    });
    
    @NonNull private final ImageView imageView;
    
    /** The URL last set; a download that ends after another URL was set is not shown. */
    @Nullable private String url;
    
    protected AbstractWebImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Called from the constructor, before the subclass's own fields are set, so
        // createImageView must not rely on them.
        imageView = createImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
    
    @NonNull protected abstract ImageView createImageView(@NonNull Context context);
    
    @NonNull public ImageView getImageView() { return imageView; }
    
    public void setImage(@Nullable Image image) { setBitmapUrl(image == null ? null : image.getUrl()); }
    
    /**
     * Null or empty clears the image.
     */
    public void setBitmapUrl(@Nullable final String url) {
        this.url = url;
        // Cleared first, so the old image never shows while a new one loads.
        imageView.setImageDrawable(null);
        if (url == null || url.isEmpty()) return;
        
        final Uri uri = Uri.parse(url);
        if (ContentResolver.SCHEME_ANDROID_RESOURCE.equals(uri.getScheme())) {
            imageView.setImageResource(Integer.parseInt(uri.getLastPathSegment()));
            return;
        }
        DOWNLOADS.execute(() -> {
            final Bitmap bitmap = download(url);
            new Handler(Looper.getMainLooper()).post(() -> {
                // Compares with the field at the time the post runs; a null bitmap from a failed
                // download is set only if the URL still matches, leaving the view empty.
                if (url.equals(this.url)) imageView.setImageBitmap(bitmap);
            });
        });
    }
    
    @Nullable
    private static Bitmap download(@NonNull String url) {
        try {
            final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                connection.disconnect();
            }
        } catch (IOException | RuntimeException e) {
            // Failures are logged and give null; nothing is retried.
            Logger.logError(Logger.LogCategory.WS_API_CALLS, "image " + url + ": " + e, false);
            return null;
        }
    }
}
