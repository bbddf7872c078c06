/*
 * Streams a file as an OkHttp request body, copying at most 2048 bytes per read into the sink.
 * After each chunk it flushes and reports the running byte count. contentLength takes the file's
 * current size, so the file must not change between building the request and writing it.
 */
package com.jalladex.studentlifemobileapi.resource.request.edit.post;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * A file sent as a request body, telling its listener how many bytes have gone out so far.
 */
public class ProgressFileRequestBody extends RequestBody {

    public interface ProgressListener {
        void transferred(long bytes);
    }

    /**
     * This caps each read, and so sets how often progress is reported.
     */
    private static final int SEGMENT_SIZE = 2048;

    private final File file;
    private final MediaType contentType;
    private final ProgressListener listener;

    public ProgressFileRequestBody(File file, String contentType, ProgressListener listener) {
        this.file = file;
        // MediaType.parse returns null for a string it cannot parse, in which case no content type
        // is declared.
        this.contentType = MediaType.parse(contentType);
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public long contentLength() {
        // For a missing file, File.length() gives 0, while writeTo would throw on opening it.
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // try-with-resources closes the file even when a read or the listener throws.
        try (Source source = Okio.source(file)) {
            long total = 0;
            long read;
            // read returns -1 at end of file, which ends the loop.
            while ((read = source.read(sink.buffer(), SEGMENT_SIZE)) != -1) {
                total += read;
                // The chunk is flushed before it is reported, so the count reflects bytes handed
                // on rather than only buffered.
                sink.flush();
                // The count is cumulative. With full reads, a 5000-byte file reports 2048, 4096
                // and then 5000. A null listener throws NullPointerException on the first chunk.
                listener.transferred(total);
            }
        }
    }
}
