package com.jalladex.studentlifemobileapi;

import androidx.annotation.NonNull;

import com.jalladex.studentlifemobileapi.resource.AbstractResource;
import com.jalladex.studentlifemobileapi.resource.Session;
import com.jalladex.studentlifemobileapi.resource.request.AbstractHTTPRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.callback.AbstractRequestCallBack;

import logging.Logger;
import logging.Logger.LogCategory;

import utils.StringUtils;

/**
 * Runs one request with session handling and retries. T is the resource type the param set
 * targets; R is the type handed to the callback. Once a request is no longer retried, the outcome
 * always reaches the callback through requestCompleted.
 */
abstract class SLMAPIRequestProcess
<T extends AbstractResource,
R extends AbstractResource> {

    //Generic blueprint class
    //will comprise the request logics (authentication, logging, retries)
    //that are independent from the requested resource.
    //The actual request is provided by the abstract performRequest method
    //that the derived classes will implement

    private final SLMAPIBridge slmapib;

    SLMAPIRequestProcess(final SLMAPIBridge slmapib) {
        this.slmapib = slmapib;
    }

    /**
     * Re-runs the request process with the given count of remaining attempts.
     * */
    static
    <T extends AbstractResource,
            R extends AbstractResource>
    void retryRequestProcess(final SLMAPIRequestProcess<T,R> currentProcessInstance,
                             final Class<T> targetClass,
                             final Class<R> returnClass,
                             final AbstractHTTPRequestParamSet<T> requestParams,
                             final AbstractRequestCallBack<R> callBack,
                             final int countOfRemainingAttempts)  {

        // Unlike the public entry point, this keeps the caller's attempt count, so the retry paths
        // (-1, 401 and 503) can count down.
        currentProcessInstance.runRequestProcess(
                targetClass,
                returnClass,
                requestParams,
                callBack,
                countOfRemainingAttempts);
    }



    /**
     * Runs one attempt. countOfRemainingAttempts falls by one on each re-run after a -1 failure
     * (no HTTP response), a 401 or a 503.
     */
    private void runRequestProcess(final Class<T> targetClass,
                                   final Class<R> returnClass,
                                   final AbstractHTTPRequestParamSet<T> requestParams,
                                   final @NonNull AbstractRequestCallBack<R> callBack,
                                   final int countOfRemainingAttempts) {

        //We first consider we are using the current session (it might be altered later on)
        Session session = slmapib.currentSession;

        //no session recovered, and if one is needed, we try to get one again, by authentication process
        if (requestParams.isAuthenticationNeeded() && session == null) {

            //We must run this process before running the actual request.
            session = slmapib.connectFromCachedCredentialsBlocking(null);

            //if we still do not do have a session at this point
            if (session == null) {

                //We create a fake "401" httpResponse result to inform the context callback
                final SLMAPIWebServiceCaller.SLMAPIRequestResult<R> result =
                        new SLMAPIWebServiceCaller.SLMAPIRequestResult<>(401);

                // The synthetic 401 goes straight to the callback, not through
                // performFailedRequestResult, so a failed cached login is reported once and not
                // retried. Exceptions thrown by the callback here are not caught.
                callBack.requestCompleted(result);

                return;
            }
        }

        //Start chronometering the query
        final long queryStartTime = System.currentTimeMillis();

        //Execute the query and get back the raw Query Result
        final SLMAPIWebServiceCaller.SLMAPIRequestResult<R> httpResult =
                performRequest(session != null ?
                        session.id : //we pass the session "id" value to raw performRequest
                        null,  //we pass null as no session is needed
                        returnClass);

        // Elapsed time covers performRequest only; the blocking login above is not counted.
        final long queryResponseTime = System.currentTimeMillis() - queryStartTime;

        //Depending on the "expected" http response code
        //that is awaited upon a wel succeeded request

        if(requestParams.getExpectedHttpResponseCodeForSuccess() == httpResult.rawHttpResponse.responseCode) {
            // Success means an exact match with the expected code. Any other code, even another
            // 2xx, goes to the failure handling below.
            Logger.log(
                    LogCategory.WS_API_CALLS,
                    httpResult.toLogString(
                            requestParams,
                            countOfRemainingAttempts,
                            queryResponseTime
                    ));

            // A throwing callback is printed and absorbed, so it does not propagate out of this
            // attempt.
            try {
                callBack.requestCompleted(httpResult);
            } catch(final Throwable t) {
                t.printStackTrace();
            }
        } else {
            Logger.logError(
                    LogCategory.WS_API_CALLS,
                    httpResult.toLogString(
                            requestParams,
                            countOfRemainingAttempts,
                            queryResponseTime),
                    true);

            //Let's analyze the different request failures possible
            performFailedRequestResult(
                    targetClass,
                    returnClass,
                    requestParams,
                    callBack,
                    countOfRemainingAttempts,
                    httpResult
            );
        }
    }

    /**
     * This is the way a SLMAPIRequestProcess is entry called
     * */
    public final void runRequestProcess(final Class<T> targetClass,
                                        final Class<R> returnClass,
                                        final AbstractHTTPRequestParamSet<T> requestParams,
                                        final @NonNull AbstractRequestCallBack<R> callBack) {

        // Fresh requests start with the full attempt budget.
        runRequestProcess(
            targetClass,
            returnClass,
            requestParams,
            callBack,
            SLMAPIBridge.ON_REQUEST_FAIL_ATTEMPTS_NUMBER
        );
    }

    /**
     * Picks the reaction to a non-success code. -1, 401 and 503 use up attempts; every other
     * branch reports at once.
     */
    private void performFailedRequestResult(final Class<T> targetClass,//kept for recursive calls purpose
                                            final Class<R> returnClass,//kept for recursive calls purpose
                                            final AbstractHTTPRequestParamSet<T> requestParams,//kept for recursive calls purpose
                                            final @NonNull AbstractRequestCallBack<R> callBack,
                                            final int countOfRemainingAttempts,
                                            final SLMAPIWebServiceCaller.SLMAPIRequestResult<R> httpResult) {

            //Let's analyze the different request possible failures response
            switch(httpResult.rawHttpResponse.responseCode) {

                //On HTTP 401
                case(401) :

                    //As we successfully reached the server
                    //but are either : not authenticated, or not allowed
                    slmapib.connectFromCachedCredentialsBlocking(httpResult.sessionId);

                    //On 401, we might be "kicked off", or simply not logged
                    //if we actually have credentials back we may retry the action
                   if(slmapib.isSessionValid() && countOfRemainingAttempts > 0) {

                       // The reconnect above has already run, blocking, on the current thread. The
                       // retry is queued on the executor with one attempt less.
                       slmapib.networkActionsExecutor.execute(

                               new Runnable() {
                                   @Override
                                   public void run() {
                                       retryRequestProcess(
                                               SLMAPIRequestProcess.this,
                                               targetClass,
                                               returnClass,
                                               requestParams,
                                               callBack,
                                               countOfRemainingAttempts - 1);
                                   }
                               }
                       );
                       return;
                   }

                   // The reconnect did not give a valid session, or no attempt is left, so the
                   // original 401 result is reported unchanged.
                   callBack.requestCompleted(httpResult);
                   return;

                //On HTTP unknown (-1)
                case(-1) :

                        // Worked count: starting from 2, attempts run with 2, 1 and 0. That makes
                        // three requests before the failure is reported and networkErrorOccurred
                        // fires.
                        if(countOfRemainingAttempts <= 0) {

                            //Post the failed result back to the callback
                            callBack.requestCompleted(
                                    httpResult);
                            //Notify bridge callback. Since we reached the max. failed attempts
                            slmapib.callback.networkErrorOccurred();
                            return;
                        }

                        // The pause blocks the current thread before the retry is queued.
                        StringUtils.sleep(SLMAPIBridge.AFTER_NETWORK_ERROR_RETRY_COOLDOWN);

                        slmapib.networkActionsExecutor.execute(

                                new Runnable() {

                                    @Override
                                    public void run() {

                                       retryRequestProcess(

                                               SLMAPIRequestProcess.this,
                                               targetClass,
                                               returnClass,
                                               requestParams,
                                               callBack,
                                               countOfRemainingAttempts - 1);
                                   }
                               }

                       );

                       return;

                //On HTTP 503
                case(503) :

                    // Once no attempt is left, the 503 result is reported unchanged.
                    if(countOfRemainingAttempts <= 0) {
                        callBack.requestCompleted(httpResult);
                        return;
                    }

                    StringUtils.sleep(SLMAPIBridge.AFTER_503_ERROR_RETRY_COOLDOWN); // 1 sec delay

                    //We re-run the request process with same paramset.
                    slmapib.networkActionsExecutor.execute(

                    new Runnable() {

                        @Override
                        public void run() {
                            retryRequestProcess(
                                    SLMAPIRequestProcess.this,
                                    targetClass,
                                    returnClass,
                                    requestParams,
                                    callBack,
                                    countOfRemainingAttempts - 1);
                        }
                    }

                    );
                    return;

                //On HTTP 403
                case(403) :

                    // The callback always gets the 403 result first; the bridge callbacks fire
                    // after it.
                    callBack.requestCompleted(
                            httpResult);

                    // The whole body must equal the marker exactly. A null body or any other text
                    // triggers neither bridge callback.
                    if("user_verify".equals(httpResult.rawHttpResponse.responseBody))
                        slmapib.callback.userVerifyErrorOccurred();
                    else if("user_restricted".equals(httpResult.rawHttpResponse.responseBody))
                        slmapib.callback.userRestrictedErrorOccurred();

                    return;

                // Also covers -2 (a response arrived but could not be parsed) and any code not
                // listed above.
                default :
                    //NB : the httpResponse will be posted back as is.
                    callBack.requestCompleted(httpResult);
                    return;
            }
    }


    /**
     * Blocking method that will run the actual query and
     * return the raw query result object
     * */
    @NonNull
    protected abstract
    SLMAPIWebServiceCaller.SLMAPIRequestResult<R> performRequest(final String sessionId,
                                                                 final Class<R> returnClass);

}
