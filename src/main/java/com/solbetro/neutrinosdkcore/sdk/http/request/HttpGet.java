/*
 * Marks a request as GET; URL parsing and the storage of headers and parameters all come from
 * HttpRequest.
 */
package com.solbetro.neutrinosdkcore.sdk.http.request;

import java.net.MalformedURLException;
import java.net.URL;

public class HttpGet extends HttpRequest {
    public HttpGet(URL url) {
        super(url);
    }

    public HttpGet(String url) throws MalformedURLException {
        super(url);
    }

    @Override
    public String getMethodTypeName() {
        return "GET";
    }
}
