/*
 * Holds one mutable name/value string pair behind the NameValuePair interface; HttpRequest creates
 * one for each addRequestParam call and keeps them in its params list.
 */
package com.solbetro.neutrinosdkcore.sdk.http.request;

public class BasicNameValuePair implements NameValuePair {

    private String name;

    private String value;

    public BasicNameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getValue() {
        return value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // For name "q" and value "x" this gives Pair{name='q', value='x'}; a null field prints as
        // null.
        return "Pair{" +
                "name='" + name + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
