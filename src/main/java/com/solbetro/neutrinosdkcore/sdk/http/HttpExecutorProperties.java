package com.solbetro.neutrinosdkcore.sdk.http;

import com.solbetro.neutrinosdkcore.sdk.http.request.HttpRequestHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings of an HTTP executor: the User-Agent, the timeouts and the headers sent with every request.
 */
public class HttpExecutorProperties {

    private String userAgent;

    private int maxTimeout;

    private int maxReadTimeout;

    private final List<HttpRequestHeader> commonHeaders = new ArrayList<>();

    public HttpExecutorProperties(String userAgent, int maxTimeout, int maxReadTimeout) {
        this.userAgent = userAgent;
        this.maxTimeout = maxTimeout;
        this.maxReadTimeout = maxReadTimeout;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setMaxTimeout(int maxTimeout) {
        this.maxTimeout = maxTimeout;
    }

    public void setMaxReadTimeout(int maxReadTimeout) {
        this.maxReadTimeout = maxReadTimeout;
    }

    public List<HttpRequestHeader> getCommonHeaders() {
        return commonHeaders;
    }
}
