package com.solbetro.neutrinosdkcore.sdk.http;

import com.solbetro.neutrinosdkcore.sdk.http.request.HttpGet;
import com.solbetro.neutrinosdkcore.sdk.http.request.HttpPost;
import com.solbetro.neutrinosdkcore.sdk.http.request.NameValuePair;
import com.solbetro.neutrinosdkcore.sdk.http.response.HttpResponse;

import java.io.IOException;
import java.net.URL;
import java.util.List;

/**
 * Sends the engine's HTTP requests with the client's cookies. Bound as "httpRequestExecutor" in the
 * engine's scope.
 */
public interface HttpRequestExecutor {

    void clearCookies();

    HttpResponse execute(HttpGet request) throws IOException;

    HttpResponse execute(HttpPost request) throws IOException;

    HttpResponse executeGet(String pageURL) throws IOException;

    HttpResponse executeGet(URL url) throws IOException;

    HttpResponse executeGet(HttpGet httpGet) throws IOException;

    HttpResponse executePost(String pageURL, List<NameValuePair> requestData) throws IOException;

    HttpResponse executePost(URL url, List<NameValuePair> requestData) throws IOException;

    HttpResponse followRedirects(String redirectLocation) throws IOException;

    HttpResponse followRedirects(URL redirectLocation) throws IOException;

    HttpResponse followRedirects(String startURL, FollowRedirectCondition followRedirectCondition) throws IOException;

    HttpResponse followRedirects(URL startURL, FollowRedirectCondition followRedirectCondition) throws IOException;

    HttpResponse followRedirects(String startURL, FollowRedirectCondition followRedirectCondition, NextLocationBuilder builder) throws IOException;

    HttpResponse followRedirects(URL startURL, FollowRedirectCondition followRedirectCondition, NextLocationBuilder builder) throws IOException;

    String getCookieByURLAndKey(String url, String key);

    String loadPageSource(String pageURL) throws IOException;

    void setConnectionTimeout(int timeout);

    void setUserAgent(String userAgent);
}
