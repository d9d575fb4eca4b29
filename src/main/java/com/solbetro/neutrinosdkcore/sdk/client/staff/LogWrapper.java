package com.solbetro.neutrinosdkcore.sdk.client.staff;

import com.torbelia.scout.Scout;

/**
 * Bound as "log" in the engine's scope: the engine script writes its log lines through it.
 */
public class LogWrapper {

    private static final String TAG = "JsEngine";

    public void i(String message) {
        Scout.i(TAG, message);
    }

    public void e(String message) {
        Scout.e(TAG, message);
    }
}
