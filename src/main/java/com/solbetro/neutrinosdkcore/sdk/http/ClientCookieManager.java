package com.solbetro.neutrinosdkcore.sdk.http;

/**
 * The cookie jar of one client (one account's namespace). Cookies are kept and looked up by URL.
 */
public interface ClientCookieManager {

    /**
     * The Cookie header value for a request to url, or null/empty when there is none.
     */
    String getCookies(String url);

    /**
     * The value of the cookie named key that is sent to url, or "".
     */
    String getCookie(String url, String key);

    /**
     * Keeps the cookie of one Set-Cookie header value that answered a request to rawURL.
     */
    void setCookies(String rawURL, String rawValue);

    void clear();
}
