/*
 * Builds and runs the blocking OkHttp calls to the web service and wraps each outcome in an
 * SLMAPIRequestResult that pairs the parsed resource with the raw response. Resource calls go
 * through createBaseRequestBuilder, which picks the URL and the Authorization header, then through
 * a verb-specific builder, and then through buildAndExecuteHttpRequest, which turns any exception
 * during the call into code -1. The protected resource methods compare the code with the param
 * set's expected success code: on a match they parse the body through ResourceFactory, on a
 * mismatch they return the raw response with a null resource, and if parsing throws they return a
 * copy of the response with code -2. authenticate builds its own URL and credential header and
 * takes 201 as its only success code.
 */
package com.jalladex.studentlifemobileapi;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.resource.AbstractResource;
import com.jalladex.studentlifemobileapi.resource.PaginatedResourcesListResource;
import com.jalladex.studentlifemobileapi.resource.ResourcesListResource;
import com.jalladex.studentlifemobileapi.resource.Session;
import com.jalladex.studentlifemobileapi.resource.factory.ResourceFactory;
import com.jalladex.studentlifemobileapi.resource.request.AbstractHTTPRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.AbstractHTTPRequestParamSet.RequiredAuthenticationType;
import com.jalladex.studentlifemobileapi.resource.request.edit.AbstractEditRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.delete.AbstractDeleteRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.post.AbstractPostRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.put.AbstractPutRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.AbstractGetRequestParamSet;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import logging.Logger;
import logging.Logger.LogCategory;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.StringUtils;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SLMAPIWebServiceCaller {

    /**
     * Sent on every request; its value depends on the authentication type, or on the credentials
     * during authentication.
     */
    private static final String AUTHORIZATION_HEADER_NAME = "Authorization";
    /**
     * Read from the case-insensitive headers map, so a lower-case "link" header also matches.
     */
    private static final String PAGINATION_LINKS_HEADER_NAME = "Link";

    //Bridge properties reference
    private final SLMAPIBridgeProperties bridgeProperties;

    //OkHttp client
    final OkHttpClient okHttpClient;

    /**
     * One client is created per caller and is shared by every call it makes.
     */
    protected SLMAPIWebServiceCaller(final SLMAPIBridgeProperties bridgeProperties) {
        this.bridgeProperties = bridgeProperties;
        this.okHttpClient = new OkHttpClient();
    }

    /**
     * Sends a POST to the Session resource path and parses a Session from a 201 response; it runs
     * on the calling thread and never touches the session state itself.
     */
    private SLMAPIRequestResult<Session> authenticateRun(
            final Integer schoolGroupId,
            final Integer schoolId,
            final String login,
            final String password) {

                // Only the ver parameter is added here, not lang, and the URL overrides used by
                // buildQueryHttpUrl are not consulted.
                String url = bridgeProperties.getServiceURL() + ResourceFactory.getResourcePath(Session.class) +
                        "?ver=" + bridgeProperties.getAppVersion();

                final JSONObject json = new JSONObject();

                // Only one id goes into the body, and the school group id wins: group 3 with
                // school 7 gives {"school_group_id":3}, and with both null the body is {}.
                try {
                    if (schoolGroupId != null)
                        json.put("school_group_id", schoolGroupId);

                    else if (schoolId != null)
                        json.put("school_id", schoolId);

                } catch (final Throwable e) {e.printStackTrace();}

                //Create request builder
                final Request.Builder requestBuilder =
                        new Request.Builder().url(url);

                // The API key, login and password are joined with colons after the prefix; key K,
                // login a and password b give "OToke K:a:b".
                requestBuilder.header(
                        AUTHORIZATION_HEADER_NAME,
                        "OToke " + bridgeProperties.getAPIKey() + ":" + login + ":" + password);

                requestBuilder.post(AbstractEditRequestParamSet.getRequestBody(
                        json.toString()));

                final SLMAPIHTTPRequestResponse httpResponse =
                        buildAndExecuteHttpRequest(requestBuilder);

                // Every other code, including -1 for a failed call, is returned below with a null
                // session and the unchanged response.
                if(httpResponse.responseCode == 201) {

                    // If the Session constructor throws on the body, the catch below reports code
                    // -2 instead of 201.
                    try {
                        return new SLMAPIRequestResult<>(
                                new Session(httpResponse.responseBody),
                                httpResponse, //the original httpResponse
                                null //no sessionID to be send back in case of authentication, as it is not already defined
                        );

                    } catch (final Throwable e) {

                        // Keeps the URL, headers and body, so the log still shows what could not
                        // be read.
                        return new SLMAPIRequestResult<>(
                                null,
                                new SLMAPIHTTPRequestResponse( //not the original httpResponse
                                        httpResponse.initialQueryURL,
                                        -2,
                                        httpResponse.responseHeadersMap,
                                        httpResponse.responseBody),
                                null
                        );
                    }

                } else {
                    // The result carries no session id, because none exists before authentication
                    // succeeds.
                    return new SLMAPIRequestResult<>(null, httpResponse, null);
                }
    }

    /**
     * Runs the request synchronously on the calling thread and logs any exception from the call or
     * from reading the response instead of throwing it.
     */
    private
    SLMAPIHTTPRequestResponse
    buildAndExecuteHttpRequest(final Request.Builder requestBuilder) {

                //Build HTTP Request
                final Request httpRequest =
                        requestBuilder.build();

                //We will create a fake 'code -1' if error occurs for identifying non HTTP errors
                int responseCode = -1;
                // Both stay null when no response was read, which is the -1 case.
                Map<String, String> responseHeaders = null;
                String responseBody = null;

                try {

                    //execute OKHTTP request
                    final Response httpResponse = okHttpClient.newCall(httpRequest).execute();
                    // The fields are filled in order: code, then headers, then body. If a later
                    // step throws, the values already read are kept, so a real code can come back
                    // with a null body.
                    responseCode = httpResponse.code();
                    responseHeaders = getOKHttpResponseHeadersMap(httpResponse);
                    responseBody = httpResponse.body().string();

                } catch (final Throwable e) {

                    Logger.logError(
                            LogCategory.WS_API_CALLS,
                            "SLMAPIHTTPRequestResponse.executeHttpQuery - Exception occurred in HTTP Query: "
                                    + e.getMessage(), true);
                }

                // Kept as initialQueryURL so the log can show which URL the request went to.
                final HttpUrl requestUrl = httpRequest.url();
                final String requestUrlString = requestUrl == null ? "" : requestUrl.toString();

                //Build SLMAPIHTTPRequestResponse and eventually create a fake 'code -1' if error occurs for identifying non HTTP errors
                return new SLMAPIHTTPRequestResponse(
                        requestUrlString,
                        responseCode,
                        responseHeaders, responseBody);
    }

    /**
     * Picks the URL by precedence: a full URL override is returned verbatim, with no ver or lang
     * parameters. Otherwise the base is the WS URL override or the service URL. With base B,
     * resource path /p and path params /12, the result is B/p/12?ver=…&lang=… followed by the
     * param set's own query string.
     */
    private
    String buildQueryHttpUrl(@NonNull final AbstractHTTPRequestParamSet requestParam) {
        final String hardCodedFullHttpURLOverride = requestParam.getFullHttpURLOverride();

        if (hardCodedFullHttpURLOverride != null)
            return hardCodedFullHttpURLOverride;

        final String wsURLOverride = requestParam.getWSURLOverride();

        return (wsURLOverride == null ? bridgeProperties.getServiceURL() : wsURLOverride)
                + requestParam.getResourcePath() + requestParam.getPathParams() + buildQueryStringParams(requestParam);
    }

    /**
     * The param set's query string is appended as is, directly after the lang value.
     */
    private <T extends AbstractResource> String buildQueryStringParams(
            final AbstractHTTPRequestParamSet<T> queryParams) {

        return
                "?ver=" + bridgeProperties.getAppVersion() +
                        "&lang="		 + StringUtils.getLanguageCode() +
                        queryParams.getQueryStringParams();
    }

    /**
     * The URL is built first, then the Authorization header is set according to the param set's
     * authentication type.
     */
    @NonNull
    private Request.Builder createBaseRequestBuilder(final String sessionId,
                                                  final AbstractHTTPRequestParamSet requestParam) {

        final String url = buildQueryHttpUrl(requestParam);
        final RequiredAuthenticationType requiredAuthenticationType = requestParam.getAuthenticationType();

        final Request.Builder requestBuilder =
                new Request.Builder().url(url);

        // SESSION is tested first. A null or any other authentication type falls through to an
        // empty header value, because equals is called on the enum constant.
        requestBuilder.header(AUTHORIZATION_HEADER_NAME,
                        RequiredAuthenticationType.SESSION.equals(requiredAuthenticationType) ? //session always high priority
                                sessionIdToAuthHeaderValue(sessionId) : RequiredAuthenticationType.TOKEN.equals(requiredAuthenticationType) ?
                                getTokenAuthHeaderValue(requestParam) : "");

        return requestBuilder;
    }

    /**
     * The DELETE carries whatever body the param set supplies.
     */
    private <T extends AbstractResource> SLMAPIHTTPRequestResponse getDeleteQueryResponse(final String sessionId,
                                                                                   final AbstractDeleteRequestParamSet<T> requestParam) {

        final Request.Builder requestBuilder = createBaseRequestBuilder(sessionId, requestParam);

        // The param set also decides the body content for DELETE, as it does for POST and PUT.
        requestBuilder.delete(requestParam.getRequestBody());

        return buildAndExecuteHttpRequest(requestBuilder);
    }

    /**
     * Shared by getResource, getResourceList and getPaginatedResourceList.
     */
    private <T extends AbstractResource> SLMAPIHTTPRequestResponse getGetQueryResponse(final String sessionId,
                                                                                final AbstractGetRequestParamSet<T> requestParam) {

        final Request.Builder requestBuilder = createBaseRequestBuilder(sessionId, requestParam);

        //GET method, no request body
        requestBuilder.get();

        return buildAndExecuteHttpRequest(requestBuilder);
    }

    /**
     * Copies the response headers into a map whose lookups ignore case. For a repeated header
     * name, OkHttp's Headers.get returns only the last value, so earlier values are dropped.
     */
    @Nullable
    private Map<String, String> getOKHttpResponseHeadersMap(@Nullable final Response httpResponse) {

        if (httpResponse == null)
            return null;

        // Header names are case-insensitive (HTTP/2 sends them in lower case).
        final Map<String, String> responseHeaders = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

        try {

            final Headers headers = httpResponse.headers();

            // If copying throws partway, the catch below still returns the entries copied so far
            // rather than null.
            if (headers == null)
                return null;

            for (final String name : headers.names())
                responseHeaders.put(name, headers.get(name));

        } catch (Throwable  t) {
            t.printStackTrace();
        }

        return responseHeaders;
    }

    /**
     * Shared by postResource and postResourceList; the param set supplies the body.
     */
    private <T extends AbstractResource> SLMAPIHTTPRequestResponse getPostQueryResponse(final String sessionId,
                                                                                 final AbstractPostRequestParamSet<T> requestParam) {

        final Request.Builder requestBuilder = createBaseRequestBuilder(sessionId, requestParam);

        requestBuilder.post(requestParam.getRequestBody());

        return buildAndExecuteHttpRequest(requestBuilder);
    }

    /**
     * Shared by putResource and putResourceList; the param set supplies the body.
     */
    private <T extends AbstractResource> SLMAPIHTTPRequestResponse getPutQueryResponse(final String sessionId,
                                                                                final AbstractPutRequestParamSet<T> requestParam) {

        final Request.Builder requestBuilder = createBaseRequestBuilder(sessionId, requestParam);

        requestBuilder.put(requestParam.getRequestBody());

        return buildAndExecuteHttpRequest(requestBuilder);
    }

    /**
     * Used only for TOKEN requests.
     */
    private
    String getTokenAuthHeaderValue(@NonNull final AbstractHTTPRequestParamSet requestParam){

        final String hardCodedAPIKey = requestParam.getAPIKeyOverride();

        // A null or empty override falls back to the bridge's API key, so an override takes effect
        // only when it has text.
        return "OToke " + (StringUtils.isNullOrEmpty(hardCodedAPIKey) ? bridgeProperties.getAPIKey() : hardCodedAPIKey);
    }

    /**
     * Builds the header value for SESSION requests from the id passed in by the request process.
     */
    private static
    String sessionIdToAuthHeaderValue(final String sessionId) {
        return "OSess " + sessionId;
    }


    /**
     * Holds the outcome of one call. resource is null whenever the code did not match or parsing
     * failed, and rawHttpResponse is never null, so callers judge a failure by its code. sessionId
     * records the session the request was made with and is returned to the reconnect step after a
     * 401.
     */
    public static final class SLMAPIRequestResult<R> {

        @Nullable
        public final R resource;

        public @NonNull final SLMAPIHTTPRequestResponse rawHttpResponse;

        @Nullable
        public String sessionId;

        /**
         * Creates a result that did not come from a network call; it carries code 200 and no body.
         */
        public SLMAPIRequestResult(@Nullable final R resource) {
            this(resource, new SLMAPIHTTPRequestResponse(200 , null), null);
        }

        /**
         * The request process uses this to report 401 when no session could be obtained before a
         * request; the result has no resource and no body.
         */
        public SLMAPIRequestResult(final int responseCode) {
            this(null, new SLMAPIHTTPRequestResponse(responseCode, null), null);
        }

        /**
         * Wraps a new resource in another result's response and session id; the parameter is raw,
         * so the source result can hold any resource type.
         */
        public SLMAPIRequestResult(@NonNull final SLMAPIRequestResult result,
                            @Nullable final R resource) {
            this(resource, result.rawHttpResponse, result.sessionId);
        }

        public SLMAPIRequestResult(@Nullable final R resource,
                    @NonNull final SLMAPIHTTPRequestResponse rawHttpResponse,
                    @Nullable final String sessionId) {

            this.resource = resource;
            this.rawHttpResponse = rawHttpResponse;
            this.sessionId = sessionId;
        }

        /**
         * Null-safe form: returns null when there is no result at all.
         */
        @Nullable
        public static <R> String getHttpResponseBody(@Nullable final SLMAPIRequestResult<R> requestResult) {
            return requestResult == null ? null : requestResult.getHttpResponseBody();
        }

        public String getHttpResponseBody() {
            return rawHttpResponse.responseBody;
        }

        /**
         * Returns an Integer so that a missing result can be told apart from a real code.
         */
        @Nullable
        public static <R> Integer getHttpResponseCode(@Nullable final SLMAPIRequestResult<R> requestResult) {
            return requestResult == null ? null : requestResult.getHttpResponseCode();
        }

        public int getHttpResponseCode() {
            return rawHttpResponse.responseCode;
        }

        /**
         * Null-safe read of the resource; it returns null both for a missing result and for a
         * failed parse.
         */
        @Nullable
        public static <R> R getResource(@Nullable final SLMAPIRequestResult<R> requestResult) {
            return requestResult == null ? null : requestResult.resource;
        }

        /**
         * Builds the multi-line block that the request process logs after each attempt, or returns
         * an empty string when Logger.level is 0.
         */
        public String toLogString(final AbstractHTTPRequestParamSet<?> requestParams,
                                  final int remainingAttempts,
                                  final long queryResponseTime) {
            final StringBuilder resultStringBuilder = new StringBuilder();

            if(Logger.level == 0)
                return "";

            try {
                resultStringBuilder.append("======================================\n");
                resultStringBuilder.append("| query URL: ").append(rawHttpResponse.initialQueryURL).append("\n");
                resultStringBuilder.append("| remaining attempts counts: ").append(remainingAttempts).append("\n");

                // The param set's own toString describes the request's parameters in the block.
                if (requestParams != null)
                    resultStringBuilder.append(requestParams.toString()).append("\n");

                resultStringBuilder.append("| query HTTP response code: ").append(rawHttpResponse.responseCode).append("\n");
                resultStringBuilder.append("| query completion time: ").append(queryResponseTime).append("ms").append("\n");

                // Reports only whether the resource is null, not its content.
                resultStringBuilder.append(resource == null ?
                        "| resource null, could not be read" : "| resource not null, could be read properly").append("\n");

                //Pretty-print the response body when it is JSON
                String queryHttpResponseBodyString = rawHttpResponse.responseBody;
                try {
                    // Tries a JSON object, then a JSON array, each indented by one space. A
                    // non-JSON or null body makes both parsers throw, so the raw text is logged as
                    // it is.
                    queryHttpResponseBodyString = new JSONObject(queryHttpResponseBodyString).toString(1);
                } catch (final Throwable e) {
                    try {
                        queryHttpResponseBodyString=new JSONArray(queryHttpResponseBodyString).toString(1);
                    } catch (final Throwable e1) {}
                }

                resultStringBuilder.append("| query HTTP response body:").append(queryHttpResponseBodyString).append("\n");
            } catch (final Throwable t) {
                // An error while building the block is recorded inside it instead of being thrown,
                // so the caller's log call and callback still run.
                resultStringBuilder.append("| query log exception : ").append(t.getMessage()).append("\n");
            }
            // The closing rule is appended even after an error, so every block is closed.
            resultStringBuilder.append("======================================\n");

            return resultStringBuilder.toString();
        }
    }


    //blocking
    protected
    SLMAPIWebServiceCaller.SLMAPIRequestResult<Session> authenticate(final Integer schoolGroupId,
                                                                     final Integer schoolId,
                                                                     final String login,
                                                                     final String password) {
        // Blocks until the server answers or the call fails; the caller decides what to do with
        // the Session.
        return authenticateRun(
                schoolGroupId,
                schoolId,
                login,
                password
        );
    }

    /**
     * Never parses the body, so the resource is always null and the caller has only the code and
     * the raw response.
     */
    @NonNull
    protected <T extends AbstractResource> SLMAPIWebServiceCaller.SLMAPIRequestResult<T> deleteResource(
            final String sessionId,
            final AbstractDeleteRequestParamSet<T> requestParam) {

        final SLMAPIHTTPRequestResponse httpResponse = getDeleteQueryResponse(sessionId, requestParam);

        return new SLMAPIWebServiceCaller.SLMAPIRequestResult<>(
                null,
                httpResponse,
                sessionId);
    }

    /**
     * Parses a list of returnClass items from the body and attaches the raw Link header for
     * paging.
     */
    @NonNull
    protected <T extends AbstractResource, R extends AbstractResource>
    SLMAPIWebServiceCaller.SLMAPIRequestResult<PaginatedResourcesListResource<R>> getPaginatedResourceList(
            final String sessionId,
            final Class<R> returnClass,
            final AbstractGetRequestParamSet<T> requestParam) {

        final SLMAPIHTTPRequestResponse httpResponse = getGetQueryResponse(sessionId, requestParam);

        try {

            // With an expected code of 200 and a server reply of 404, the original 404 response
            // comes back unparsed with a null resource.
            if(httpResponse.responseCode != requestParam.getExpectedHttpResponseCodeForSuccess())
                return new SLMAPIWebServiceCaller.SLMAPIRequestResult<>(
                        null,
                        httpResponse, //the original httpResponse
                        sessionId);


            // The lookup ignores the case of the header name. If the header is absent, the
            // pagination header is null. A null headers map throws here and ends up as -2.
            final String paginationHeader = httpResponse.responseHeadersMap.get(SLMAPIWebServiceCaller.PAGINATION_LINKS_HEADER_NAME);

            // If this throws, the catch gives code -2. The request process has no branch for -2,
            // so it reports the result through its default branch without a retry.
            final List<R> items = ResourceFactory.createResourcesListFromJSON(returnClass, httpResponse.responseBody);

            return
                    new SLMAPIWebServiceCaller.SLMAPIRequestResult<>(
                            new PaginatedResourcesListResource<>(
                                    items,
                                    paginationHeader),
                            httpResponse, //the original httpResponse
                            sessionId);

        } catch (final Throwable e) {
            e.printStackTrace();
            // Keeps the URL, headers and body but replaces the code with -2, so a body that could
            // not be parsed is not mistaken for a success.
            return new SLMAPIWebServiceCaller.SLMAPIRequestResult<>(
                    null,
                    new SLMAPIHTTPRequestResponse( //not the original httpResponse
                            httpResponse.initialQueryURL,
                            -2,
                            httpResponse.responseHeadersMap,
                            httpResponse.responseBody),
                    sessionId
            );
        }

    }

    /**
     * Parses a single returnClass item from a successful GET body.
     */
    @NonNull
    protected <T extends AbstractResource, R extends AbstractResource>
    SLMAPIWebServiceCaller.SLMAPIRequestResult<R> getResource(
            final String sessionId,
            final Class<R> returnClass,
            final AbstractGetRequestParamSet<T> requestParam) {

        final SLMAPIHTTPRequestResponse httpResponse = getGetQueryResponse(sessionId, requestParam);

        try {

            // The expected code comes from the param set, and a code that differs is passed on
            // untouched for the request process to judge.
            if(httpResponse.responseCode != requestParam.getExpectedHttpResponseCodeForSuccess())
                return new SLMAPIWebServiceCaller.SLMAPIRequestResult<>(
                        null,
                        httpResponse, //the original httpResponse
                        sessionId);

            // A parse exception becomes code -2 in the catch below.
            final R item = ResourceFactory.createResourceFromJSON(returnClass, httpResponse.responseBody);

            return new SLMAPIWebServiceCaller.SLMAPIRequestResult<>(
                    item,
                    httpResponse, //the original httpResponse
                    sessionId);

        } catch (final Throwable e) {
            e.printStackTrace();
            return new SLMAPIWebServiceCaller.SLMAPIRequestResult<>(
                    null,
                    new SLMAPIHTTPRequestResponse(//not the original httpResponse
                            httpResponse.initialQueryURL,
                            -2,
                            httpResponse.responseHeadersMap,
                            httpResponse.responseBody),
                    sessionId
            );
        }
    }

    /**
     * Like getResource but parses a JSON list and wraps it in a ResourcesListResource, with no
     * paging header.
     */
    @NonNull
    protected <T extends AbstractResource, R extends AbstractResource>
    SLMAPIWebServiceCaller.SLMAPIRequestResult<ResourcesListResource<R>> getResourceList(
            final String sessionId,
            final Class<R> returnClass,
            final AbstractGetRequestParamSet<T> requestParam) {

        final SLMAPIHTTPRequestResponse httpResponse = getGetQueryResponse(sessionId, requestParam);

        try {

            // -1 from a failed call also ends up here, so its null headers and body are returned
            // as they are.
            if(httpResponse.responseCode != requestParam.getExpectedHttpResponseCodeForSuccess())
                return new SLMAPIWebServiceCaller.SLMAPIRequestResult<>(
                        null,
                        httpResponse, //the original httpResponse
                        sessionId);

            // The items keep the order that ResourceFactory returns them in.
            final List<R> items = ResourceFactory.createResourcesListFromJSON(returnClass, httpResponse.responseBody);

            return
                    new SLMAPIWebServiceCaller.SLMAPIRequestResult<>(
                            new ResourcesListResource<>(items),
                            httpResponse, //the original httpResponse
                            sessionId);

        } catch (final Throwable e) {
            e.printStackTrace();
            return new SLMAPIWebServiceCaller.SLMAPIRequestResult<>(
                    null,
                    new SLMAPIHTTPRequestResponse( //not the original httpResponse
                            httpResponse.initialQueryURL,
                            -2,
                            httpResponse.responseHeadersMap,
                            httpResponse.responseBody),
                    sessionId
            );
        }

    }

    /**
     * Parses the created item from the POST response body.
     */
    @NonNull
    protected <T extends AbstractResource, R extends AbstractResource>
    SLMAPIWebServiceCaller.SLMAPIRequestResult<R> postResource(
            final String sessionId,
            final Class<R> returnClass,
            final AbstractPostRequestParamSet<T> requestParam) {

        final SLMAPIHTTPRequestResponse httpResponse = getPostQueryResponse(sessionId, requestParam);

        try {

            // If a param set expects 201 and the server answers 200, the body is not parsed, and
            // the request process treats the 200 as a failure reported through its default branch.
            if(httpResponse.responseCode != requestParam.getExpectedHttpResponseCodeForSuccess())
                return new SLMAPIWebServiceCaller.SLMAPIRequestResult<>(
                        null,
                        httpResponse, //the original httpResponse
                        sessionId);

            // The parsed item comes from the server's response, not from the request body that was
            // sent.
            final R newItem = ResourceFactory.createResourceFromJSON(returnClass, httpResponse.responseBody);

            return new SLMAPIWebServiceCaller.SLMAPIRequestResult<>(
                    newItem,
                    httpResponse, //the original httpResponse
                    sessionId);

        } catch (final Throwable e) {
            e.printStackTrace();
            return new SLMAPIWebServiceCaller.SLMAPIRequestResult<>(
                    null,
                    new SLMAPIHTTPRequestResponse( //not the original httpResponse
                            httpResponse.initialQueryURL,
                            -2,
                            httpResponse.responseHeadersMap,
                            httpResponse.responseBody),
                    sessionId
            );
        }
    }

    /**
     * The POST counterpart of getResourceList: the response body is parsed as a list of
     * returnClass items.
     */
    @NonNull
    protected <T extends AbstractResource, R extends AbstractResource>
    SLMAPIWebServiceCaller.SLMAPIRequestResult<ResourcesListResource<R>> postResourceList(
            final String sessionId,
            final Class<R> returnClass,
            final AbstractPostRequestParamSet<T> requestParam) {

        final SLMAPIHTTPRequestResponse httpResponse = getPostQueryResponse(sessionId, requestParam);

        try {

            // The same expected-code rule applies, so a mismatched code returns the raw response
            // and a null list.
            if(httpResponse.responseCode != requestParam.getExpectedHttpResponseCodeForSuccess())
                return new SLMAPIWebServiceCaller.SLMAPIRequestResult<>(
                        null,
                        httpResponse, //the original httpResponse
                        sessionId);

            // A body that cannot be read as a list leads to code -2 in the catch below.
            final List<R> newList = ResourceFactory.createResourcesListFromJSON(returnClass, httpResponse.responseBody);

            return new SLMAPIWebServiceCaller.SLMAPIRequestResult<>(
                    new ResourcesListResource<>(newList),
                    httpResponse, //the original httpResponse
                    sessionId);

        } catch (final Throwable e) {
            e.printStackTrace();
            return new SLMAPIWebServiceCaller.SLMAPIRequestResult<>(
                    null,
                    new SLMAPIHTTPRequestResponse( //not the original httpResponse
                            httpResponse.initialQueryURL,
                            -2,
                            httpResponse.responseHeadersMap,
                            httpResponse.responseBody),
                    sessionId
            );
        }
    }

    /**
     * Parses the updated item that the PUT response returns.
     */
    @NonNull
    protected <T extends AbstractResource, R extends AbstractResource>
    SLMAPIWebServiceCaller.SLMAPIRequestResult<R> putResource(
            final String sessionId,
            final Class<R> returnClass,
            final AbstractPutRequestParamSet<T> requestParam) {

        final SLMAPIHTTPRequestResponse httpResponse = getPutQueryResponse(sessionId, requestParam);

        try {

            // The expected success code comes from the param set, so a PUT that answers with an
            // unexpected code returns with a null item.
            if(httpResponse.responseCode != requestParam.getExpectedHttpResponseCodeForSuccess())
                return new SLMAPIWebServiceCaller.SLMAPIRequestResult<>(
                        null,
                        httpResponse, //the original httpResponse
                        sessionId);

            // If parsing throws, the catch reports code -2 while keeping the raw response data.
            final R updatedItem = ResourceFactory.createResourceFromJSON(returnClass, httpResponse.responseBody);

            return new SLMAPIWebServiceCaller.SLMAPIRequestResult<>(
                    updatedItem,
                    httpResponse, //the original httpResponse
                    sessionId);

        } catch (final Throwable e) {
            e.printStackTrace();
            return new SLMAPIWebServiceCaller.SLMAPIRequestResult<>(
                    null,
                    new SLMAPIHTTPRequestResponse( //not the original httpResponse
                            httpResponse.initialQueryURL,
                            -2,
                            httpResponse.responseHeadersMap,
                            httpResponse.responseBody),
                    sessionId
            );
        }

    }

    /**
     * The PUT counterpart of getResourceList, parsing a list from the response body.
     */
    @NonNull
    protected <T extends AbstractResource, R extends AbstractResource>
    SLMAPIWebServiceCaller.SLMAPIRequestResult<ResourcesListResource<R>> putResourceList(
            final String sessionId,
            final Class<R> returnClass,
            final AbstractPutRequestParamSet<T> requestParam) {

        final SLMAPIHTTPRequestResponse httpResponse = getPutQueryResponse(sessionId, requestParam);

        try {

            // On a mismatch, the raw response goes back with its real code for the request process
            // to judge.
            if(httpResponse.responseCode != requestParam.getExpectedHttpResponseCodeForSuccess())
                return new SLMAPIWebServiceCaller.SLMAPIRequestResult<>(
                        null,
                        httpResponse, //the original httpResponse
                        sessionId);

            // A parse exception here leads to code -2 in the catch below.
            final List<R> updatedList =
                    ResourceFactory.createResourcesListFromJSON(returnClass, httpResponse.responseBody);

            return new SLMAPIWebServiceCaller.SLMAPIRequestResult<>(
                    new ResourcesListResource<>(updatedList),
                    httpResponse, //the original httpResponse
                    sessionId);

        } catch (final Throwable e) {
            e.printStackTrace();
            return new SLMAPIWebServiceCaller.SLMAPIRequestResult<>(
                    null,
                    new SLMAPIHTTPRequestResponse( //not the original httpResponse
                            httpResponse.initialQueryURL,
                            -2,
                            httpResponse.responseHeadersMap,
                            httpResponse.responseBody),
                    sessionId
            );
        }
    }


}
