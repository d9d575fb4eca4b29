package com.solbetro.neutrinosdkcore.sdk.http;

import com.solbetro.neutrinosdkcore.sdk.http.response.HttpResponse;

/**
 * Tells followRedirects to stop at a response even though it redirects.
 */
public interface FollowRedirectCondition {
    boolean shouldStop(HttpResponse response);
}
