// Stand-in for the app's native security library (com.braririx.securitynative), which is not
// here: the dev-tools password check lives in native code. This stand-in refuses every password.
package com.braririx.securitynative;

public final class DevToolsSecurity {

    private DevToolsSecurity() {
    }

    public static boolean isPasswordRight(String password) {
        return false;
    }
}
