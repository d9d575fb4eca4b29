package com.solbetro.neutrinosdkcore.sdk.starter;

/**
 * No engine could be had from the server: an I/O failure, a status other than 200 or an unreadable
 * body.
 */
public class JsLoadException extends Exception {
    public JsLoadException(String message) {
        super(message);
    }

    public JsLoadException(String message, Throwable cause) {
        super(message, cause);
    }
}
