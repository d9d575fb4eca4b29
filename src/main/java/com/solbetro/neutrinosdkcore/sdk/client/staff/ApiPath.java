package com.solbetro.neutrinosdkcore.sdk.client.staff;

/**
 * The backend's API roots. The server address comes from the system property
 * {@value #SERVER_URL_PROPERTY} (default {@value #DEFAULT_SERVER_URL}), read on every getURL() call,
 * so a setting points the app at the server it should use.
 */
public enum ApiPath {
    RELEASE("/api"),
    REMOTE_TEST("/api-test");

    public static final String SERVER_URL_PROPERTY = "braririx.server.url";
    public static final String DEFAULT_SERVER_URL = "http://localhost:8765";

    private final String path;

    ApiPath(String path) {
        this.path = path;
    }

    public String getURL() {
        return System.getProperty(SERVER_URL_PROPERTY, DEFAULT_SERVER_URL) + path;
    }
}
