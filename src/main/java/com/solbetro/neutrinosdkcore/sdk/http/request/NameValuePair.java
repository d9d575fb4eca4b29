/*
 * Read-only view of a named string value, such as a request parameter.
 */
package com.solbetro.neutrinosdkcore.sdk.http.request;

public interface NameValuePair {
    String getName();

    String getValue();
}
