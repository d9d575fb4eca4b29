// Stand-in for the Tapjoy SDK (com.tapjoy), a library the registry does not serve, written from the
// project's callers: an ad service stand-in that connects, has no content and earns
// nothing. Callbacks come on the calling thread.
package com.tapjoy;

import android.content.Context;

import java.util.Hashtable;

public final class Tapjoy {

    private static volatile boolean connected;

    private Tapjoy() {
    }

    public static void setDebugEnabled(boolean enable) {
    }

    public static boolean connect(Context context, String sdkKey) {
        return connect(context, sdkKey, null, null);
    }

    public static boolean connect(Context context, String sdkKey, Hashtable<String, ?> connectFlags,
                                  TJConnectListener listener) {
        // The key is not checked and connecting always succeeds here; Tapjoy's connect can fail.
        connected = true;
        if (listener != null) {
            listener.onConnectSuccess();
        }
        return true;
    }

    public static boolean isConnected() {
        return connected;
    }

    public static void setUserID(String userID, TJSetUserIDListener listener) {
        if (listener == null) {
            return;
        }
        if (connected) {
            listener.onSetUserIDSuccess();
        } else {
            listener.onSetUserIDFailure("Tapjoy is not connected");
        }
    }

    /** Kept for the calls' sake: no video ever plays. */
    public static void setVideoListener(TJVideoListener listener) {
    }

    /** Kept for the calls' sake: no currency is ever earned. */
    public static void setEarnedCurrencyListener(TJEarnedCurrencyListener listener) {
    }

    public static TJPlacement getPlacement(String placementName, TJPlacementListener listener) {
        return new TJPlacement(listener);
    }
}
