/*
 * Callback contract with one method for client errors and one for JavaScript errors, each typed by
 * its own enum.
 */
package com.solbetro.neutrinosdkcore.sdk.client;

public interface ClientErrorHandler {
    void onClientError(ClientError error);
    void onJsError(JsError error);

    enum ClientError {
        ENGINE_IS_NULL,
        ENGINE_BUILD_FORMAT__IS_INVALID,
        NO_SUCH_ENGINE
    }

    enum JsError {
        SITE_NOT_AUTHENTICATED_ERROR,
        BACKEND_NOT_AUTHENTICATED_ERROR,
        BACKEND_PAGE_NOT_FOUND,
        BACKEND_FORBIDDEN_ERROR
    }
}
