/*
 * Loads a string resource and fills it with String.format only when parameters are passed.
 */
package com.braririx.app.utils;

import android.content.Context;

public class ExtentionsJavaUtils {
    public static String getString(Context context, int resId, String... params) {
        String result = context.getString(resId);
        // With no parameters the raw text is returned, so a literal % needs no escaping.
        if (params.length != 0) {
            String[] copy = new String[params.length];
            System.arraycopy(params, 0, copy, 0, params.length);
            result = String.format(result, (Object[]) copy);
        }
        return result;
    }
}
