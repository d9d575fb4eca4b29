package com.solbetro.neutrinosdkcore.sdk.client.exception;

/**
 * The engine has no function of the called name: a sign that the engine is older than the app.
 */
public class JsFunctionNotFoundException extends Exception {
    public JsFunctionNotFoundException(String message) {
        super(message);
    }
}
