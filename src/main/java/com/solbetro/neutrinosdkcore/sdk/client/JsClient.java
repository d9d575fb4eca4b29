package com.solbetro.neutrinosdkcore.sdk.client;

public interface JsClient {
    /**
     * Codes are grouped by range: API_ERRORS run from -101 to -199, and INSTAGRAM_ERRORS start at
     * -200. Every code must stay distinct.
     */
    int API_ERRORS_INVALID_PARAM = -101;
    int API_ERRORS_NOT_AUTHENTICATED = -102;      // not authenticated user
    int API_ERRORS_FORBIDDEN = -103;
    int API_ERRORS_NOT_FOUND = -104;
    int API_ERRORS_ANY = -199;

    int INSTAGRAM_ERRORS_PARSE_ERROR = -200;       // instagram send non-json data
    int INSTAGRAM_ERRORS_NOT_AUTHENTICATED = -201; // instagram auth error
    int INSTAGRAM_ERRORS_NO_SUCH_USER = -202;      // instagram no such user error
    int INSTAGRAM_ERRORS_NO_SUCH_POST = -203;      // instagram no such post error

    void clearCookies();

    void destroy();

    void forceSaveClientState();

    boolean forceRestoreClientState();

    boolean isNotAuthenticatedOnSite(JsMethodResult result);

    boolean addInterceptor(JsMethodResultInterceptor interceptor);

    boolean removeInterceptor(JsMethodResultInterceptor interceptor);

    JsMethodResultInterceptor removeInterceptorAt(int i);

    void removeAllInterceptors();

    int getEngineVersion();
}
