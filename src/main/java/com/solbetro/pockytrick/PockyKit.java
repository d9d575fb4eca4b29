/*
 * Converts between bytes, strings and URL-safe Base64 without line breaks, so all callers in the
 * package share one set of flags; the string overloads encode and decode text with the platform
 * default charset.
 */
package com.solbetro.pockytrick;

import android.util.Base64;

public class PockyKit {
    /**
     * Padding is still emitted and expected, since NO_PADDING is not set; malformed input makes
     * android Base64 throw IllegalArgumentException.
     */
    public static byte[] fromBase64(byte[] value) {
        return Base64.decode(value, Base64.URL_SAFE | Base64.NO_WRAP);
    }

    public static String fromBase64String(String base64Value) {
        return fromBase64AsString(base64Value.getBytes());
    }

    public static String fromBase64AsString(byte[] base64Value) {
        return new String(fromBase64(base64Value));
    }

    public static byte[] toBase64(byte[] value) {
        return Base64.encode(value, Base64.URL_SAFE | Base64.NO_WRAP);
    }

    public static String toBase64String(String rawValue) {
        return toBase64String(rawValue.getBytes());
    }

    public static String toBase64String(byte[] value) {
        return Base64.encodeToString(value, Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
