package com.jalladex.studentlifemobileapi;

import androidx.annotation.Nullable;

import java.util.Map;

/**
 * What one HTTP call gave back: the URL asked, the status code (or -1 / -2, see
 * SLMAPIWebServiceCaller), the headers by name and the body text.
 */
public class SLMAPIHTTPRequestResponse {

    public final String initialQueryURL;
    public final int responseCode;
    @Nullable
    public final Map<String, String> responseHeadersMap;
    @Nullable
    public final String responseBody;

    public SLMAPIHTTPRequestResponse(String initialQueryURL, int responseCode, @Nullable Map<String, String> responseHeadersMap, @Nullable String responseBody) {
        this.initialQueryURL = initialQueryURL;
        this.responseCode = responseCode;
        this.responseHeadersMap = responseHeadersMap;
        this.responseBody = responseBody;
    }

    /** A response made here rather than received, with no URL and no headers. */
    public SLMAPIHTTPRequestResponse(int responseCode, @Nullable String responseBody) {
        this("", responseCode, null, responseBody);
    }
}
