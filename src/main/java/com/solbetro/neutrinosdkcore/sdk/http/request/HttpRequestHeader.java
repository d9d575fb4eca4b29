/*
 * Stores one mutable header key and value for an HttpRequest; addHeader(name, value) creates
 * these, and the request keeps them in insertion order.
 */
package com.solbetro.neutrinosdkcore.sdk.http.request;

public class HttpRequestHeader {

    private String key;

    private String value;

    public HttpRequestHeader(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Key "Accept" with value "text/html" prints as Header{key='Accept', value='text/html'}.
        return "Header{" +
                "key='" + key + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
