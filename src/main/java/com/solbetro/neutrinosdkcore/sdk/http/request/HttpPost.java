/*
 * Marks a request as POST on top of HttpRequest, which parses string URLs and stores the headers
 * and parameters.
 */
package com.solbetro.neutrinosdkcore.sdk.http.request;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class HttpPost extends HttpRequest {

    public HttpPost(String url) throws MalformedURLException {
        super(url);
    }

    public HttpPost(URL url) {
        super(url);
    }

    /**
     * The parent keeps this list itself, not a copy.
     */
    public HttpPost(URL url, List<NameValuePair> params) {
        super(url, params);
    }

    @Override
    public String getMethodTypeName() {
        return "POST";
    }
}
