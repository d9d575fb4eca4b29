package com.solbetro.neutrinosdkcore.sdk.client.staff;

import com.solbetro.neutrinosdkcore.sdk.parse.json.JSONHelper;

import org.json.JSONObject;

/**
 * An error the engine reports about the client itself. The code is the ordinal of a
 * ClientErrorHandler.JsError.
 */
public class ClientInternalErrorAlert {

    private final int code;

    public ClientInternalErrorAlert(int code) {
        this.code = code;
    }

    /**
     * Reads {"code": int}; a missing or non-integer code throws RuntimeException.
     */
    public static ClientInternalErrorAlert parseFromJSON(JSONObject json) {
        return new ClientInternalErrorAlert(JSONHelper.takeInt("code", json));
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "ClientInternalErrorAlert{code=" + code + '}';
    }
}
