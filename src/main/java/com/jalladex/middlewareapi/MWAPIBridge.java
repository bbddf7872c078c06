/*
 * Sends one HTTP request per Builder.build call through a lazily created OkHttpClient shared by
 * the whole process, and returns the status code and body bytes in a Response. Builder collects
 * the URL, optional session credentials and an optional JSON body. build checks the URL, adds an
 * auth header when both credentials are present, posts the body if one is given, reads the reply
 * fully as UTF-8 and logs a summary. clear drops the shared client, so the next call creates a new
 * one. Errors are not thrown: a rejected URL gives code 999 without any request.
 */
package com.jalladex.middlewareapi;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;

import org.json.JSONArray;
import org.json.JSONObject;

import logging.Logger;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class MWAPIBridge {

    /**
     * Shared by all requests; created on demand by getHttpClient and reset to null by clear, both
     * under the class lock.
     */
    private static OkHttpClient HTTP_CLIENT = null;
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    static MediaType getMediaTypeJson() {
        return MEDIA_TYPE_JSON;
    }

    static OkHttpClient getClient() {
        return getHttpClient();
    }

    static boolean isUrlValid(final String url) {
        return isValidUrl(url);
    }

    public static void clear() {
        synchronized (MWAPIBridge.class) {
            HTTP_CLIENT = null;
        }
    }

    static String formatLog(final String url, final Response response) {
        return toLogString(url, response);
    }

    static String readStream(final InputStream stream) {
        return parseString(stream);
    }

    private static OkHttpClient getHttpClient() {
        // Read once, so a clear() between the check and the return cannot hand out null.
        OkHttpClient client = HTTP_CLIENT;
        if (client == null) {
            synchronized (MWAPIBridge.class) {
                // Checked again under the lock so two threads that both saw null create only one
                // client.
                if (HTTP_CLIENT == null) {
                    HTTP_CLIENT = new OkHttpClient();
                }
                client = HTTP_CLIENT;
            }
        }
        return client;
    }

    public static class Response {

        /**
         * Stays 0 if the call threw before a status arrived, and is 999 when the URL was rejected.
         */
        public int httpCode;
        /**
         * Null when there was no response body or the call failed; otherwise UTF-8 bytes, empty
         * for an empty body.
         */
        public byte[] data;

        /**
         * Only Builder.build creates Response objects, so the fields are filled in one place.
         */
        private Response() {
        }
    }

    public static class Builder {

        private String mSessionId;
        private String mUsername;
        private String mUrl;
        private byte[] mData;

        public Builder url(@NonNull String url) {
            this.mUrl = url;
            return this;
        }

        public Builder credentials(@NonNull MWAPICredentials credentials) {
            return sessionId(credentials.getSessionId()).username(credentials.getUser());
        }

        Builder sessionId(@NonNull String sessionId) {
            this.mSessionId = sessionId;
            return this;
        }

        public Builder username(@NonNull String username) {
            this.mUsername = username;
            return this;
        }

        public Builder data(@Nullable byte[] data) {
            this.mData = data;
            return this;
        }

        @NonNull
        public Response build() {
            final Response response = new Response();
            // A null or unparsable URL never reaches OkHttp; the caller gets the marker code and
            // null data, and nothing is logged.
            if (!MWAPIBridge.isUrlValid(mUrl)) {
                response.httpCode = 999;  // fake response
                return response;
            }
            final Request.Builder builder = new Request.Builder();
            builder.url(mUrl);
            if (mSessionId != null && mUsername != null) {
                // Example: username u and session s give the header value MWSessionAuth rea:u:s;
                // if either is missing, no header is sent.
                builder.header("Authorization", "MWSessionAuth rea:" + mUsername + ":" + mSessionId);
            }
            if (mData != null) {
                // Without data the request keeps OkHttp's default GET; with data it becomes a POST
                // typed as JSON.
                builder.post(RequestBody.create(MWAPIBridge.getMediaTypeJson(), mData));
            }
            try {
                okhttp3.Response res = MWAPIBridge.getClient().newCall(builder.build()).execute();
                response.httpCode = res.code();
                final ResponseBody responseBody = res.body();
                if (responseBody != null) {
                    // The body is decoded to a String and encoded again as UTF-8, so an empty body
                    // gives an empty array, not null.
                    final String body = MWAPIBridge.readStream(responseBody.byteStream());
                    if (body != null) {
                        response.data = body.getBytes(Charset.forName("UTF-8"));
                    }
                    responseBody.close();
                }
            } catch (Exception ex) {
                // A failure is only printed, and the partly filled response is still logged and
                // returned.
                ex.printStackTrace();
            }
            Logger.log(Logger.LogCategory.WS_API_SESSION_CALLS, formatLog(mUrl, response));
            return response;
        }
    }

    /**
     * Valid here means non-null and accepted by java.net.URL, which needs a protocol it knows.
     */
    private static boolean isValidUrl(@Nullable String url) {
        if (url == null) {
            return false;
        }
        try {
            new URL(url);
        } catch (MalformedURLException e) {
            return false;
        }
        return true;
    }


    private static String toLogString(@Nullable String url, @Nullable Response response) {
        final StringBuilder sb = new StringBuilder();
        // Level 0 turns this log off, so no decoding or formatting work is done.
        if (Logger.level == 0) {
            return "";     // no string building
        }
        try {
            final String code = response == null ? "NULL" : String.valueOf(response.httpCode);
            String body = (response == null || response.data == null) ? null : new String(response.data, Charset.forName("UTF-8"));
            sb.append("======================================\n");
            sb.append("| query URL: ");
            sb.append(url);
            sb.append("\n");
            sb.append("| query HTTP response code: ");
            sb.append(code);
            sb.append("\n");
            if (body != null) {
                try {
                    // Pretty-prints with a one-space indent, trying an object first and then an
                    // array; anything else stays raw.
                    body = new JSONObject(body).toString(1);
                } catch (Throwable ignored) {
                    // not a JSON object, try it as a JSON array
                    try {
                        body = new JSONArray(body).toString(1);
                    } catch (Throwable ignored2) {
                        // neither object nor array: keep the raw body
                    }
                }
            }
            // Example: at level 1 a 40-character body (after pretty-printing) logs its first 32
            // characters followed by "...".
            sb.append("| query HTTP response body:");
            if (body == null) {
                sb.append("NULL");
            } else {
                // the whole body only at level 2, else cut after 32 chars
                sb.append(Logger.level == 2 || body.length() <= 32 ? body : (body.subSequence(0, 32) + "..."));
            }
            sb.append("\n");
        } catch (Throwable t) {
            sb.append("| query log exception : ");
            sb.append(t.getMessage());
            sb.append("\n");
        }
        sb.append("======================================\n");
        return sb.toString();
    }

    @Nullable
    private static String parseString(final InputStream stream) {
        // Null only when the stream itself is null; an empty stream gives an empty string.
        String str = null;
        if (stream != null) {
            // collect all bytes first so multi-byte characters split between reads decode correctly
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int bytesRead;
            try {
                // Reading stops at end of stream; if a read throws, the error is logged and the
                // bytes already read are still decoded.
                while ((bytesRead = stream.read(buffer)) > 0)
                    out.write(buffer, 0, bytesRead);
            } catch (Throwable t) {
                Logger.log(Logger.LogCategory.WS_API_CALLS, "parseString exception: " + t.toString());
            }
            str = new String(out.toByteArray(), Charset.forName("UTF-8"));
        }
        return str;
    }

}
