/*
 * Holds the result of an HTTP exchange: the status code, body text, redirect target and header
 * map. The constructor sets each of them, and setters can replace them. getResponseHeader reads a
 * single value out of the header map, and toString replaces long bodies with their length.
 */
package com.solbetro.neutrinosdkcore.sdk.http.response;

import java.util.List;
import java.util.Map;

public class HttpResponse {

    private int responseCode;

    private String responseText;

    private String redirectLocation;

    /**
     * Each header name maps to a list because a header may appear more than once.
     */
    private Map<String, List<String>> headersFields;

    public HttpResponse(int responseCode, String responseText,
                        String redirectLocation, Map<String, List<String>> headersFields) {
        super();
        this.responseCode = responseCode;
        this.responseText = responseText;
        this.redirectLocation = redirectLocation;
        this.headersFields = headersFields;
    }

    public Map<String, List<String>> getHeadersFields() {
        return headersFields;
    }

    public String getRedirectLocation() {
        return redirectLocation;
    }

    public int getResponseCode() {
        return responseCode;
    }

    /**
     * Looks the name up exactly as given and returns the first value in its list; an absent name
     * or an empty list gives null.
     */
    public String getResponseHeader(String header) {
        List<String> values = this.headersFields.get(header);
        return values != null && values.size() > 0 ? values.get(0) : null;
    }

    public String getResponseText() {
        return responseText;
    }

    public void setHeadersFields(Map<String, List<String>> headersFields) {
        this.headersFields = headersFields;
    }

    public void setRedirectLocation(String redirectLocation) {
        this.redirectLocation = redirectLocation;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseText(String responseText) {
        this.responseText = responseText;
    }

    @Override
    public String toString() {
        // Bodies longer than 4048 characters print only their length: a 5000-character body shows
        // as [5000 characters], while one of exactly 4048 characters prints in full.
        String respText = responseText.length() > 4048 ? "[" + responseText.length() + " characters]" : responseText;
        return "HttpResponse{" +
                "responseCode=" + responseCode +
                ", responseText='" + respText + '\'' +
                ", redirectLocation='" + redirectLocation + '\'' +
                ", headersFields=" + headersFields +
                '}';
    }

    public Object getLocation() {
        return null;
    }
}
