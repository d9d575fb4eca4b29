package com.solbetro.neutrinosdkcore.sdk.http;

import com.solbetro.neutrinosdkcore.sdk.http.response.HttpResponse;

/**
 * Gives the absolute URL that followRedirects requests after a redirecting response.
 */
public interface NextLocationBuilder {
    String build(HttpResponse response);
}
