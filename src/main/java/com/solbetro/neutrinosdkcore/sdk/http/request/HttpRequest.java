/*
 * Describes an outgoing HTTP request as a URL plus lists of headers and name/value parameters, and
 * subclasses supply the verb through getMethodTypeName. Callers build one with a constructor, then
 * fill it through addHeader and addRequestParam. The getters hand back the live lists, so changes
 * made through them show up in the request.
 */
package com.solbetro.neutrinosdkcore.sdk.http.request;

import com.torbelia.scout.Scout;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public abstract class HttpRequest {

    protected URL url;

    private List<NameValuePair> params;

    private List<HttpRequestHeader> headers;

    public HttpRequest(String url) throws MalformedURLException {
        this.url = new URL(url);
        this.headers = new ArrayList<HttpRequestHeader>();
        this.params = new ArrayList<NameValuePair>();
    }

    /**
     * Wraps the pair in an HttpRequestHeader and returns this, so calls chain, e.g. addHeader("A",
     * "1").addHeader("B", "2").
     */
    public HttpRequest addHeader(String name, String value) {
        return addHeader(new HttpRequestHeader(name, value));
    }

    public void addRequestParam(String name, String value) {
        Scout.i("HttpRequest", String.format("Added request param: %s=%s", name, value));
        this.params.add(new BasicNameValuePair(name, value));
    }

    public List<HttpRequestHeader> getHeaders() {
        return headers;
    }

    public List<NameValuePair> getParams() {
        return params;
    }

    public URL getUrl() {
        return url;
    }

    public boolean hasRequestParams() {
        return !params.isEmpty();
    }

    public abstract String getMethodTypeName();

    /**
     * Later addHeader calls append to the list passed here, so it must be mutable.
     */
    public void setHeaders(List<HttpRequestHeader> headers) {
        this.headers = headers;
    }

    public void setUrl(URL url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "HttpRequest{" +
                "url=" + url +
                ", params=" + params +
                ", headers=" + headers +
                '}';
    }

    public HttpRequest addHeader(HttpRequestHeader header) {
        this.headers.add(header);
        return this;
    }

    public HttpRequest(URL url) {
        this.url = url;
        this.headers = new ArrayList<HttpRequestHeader>();
        this.params = new ArrayList<NameValuePair>();
    }

    /**
     * The given list becomes the params list directly; addRequestParam appends to it, so it must
     * be non-null and mutable.
     */
    public HttpRequest(URL url, List<NameValuePair> params) {
        this.url = url;
        this.params = params;
        this.headers = new ArrayList<HttpRequestHeader>();
    }
}
