/*
 * Shared log-level constants and throwable helpers for the logger package: LogLevel restricts int
 * parameters to the four levels, getMessage turns a missing throwable or message into an empty
 * string, and getStackTrace renders a throwable's printed trace as text.
 */
package com.dorteza.android.utils.logger;

import androidx.annotation.IntDef;

import java.io.PrintWriter;
import java.io.StringWriter;

class Utils {

    public static final int LOG_LEVEL_INFO = 0;

    public static final int LOG_LEVEL_DEBUG = 1;

    public static final int LOG_LEVEL_ERROR = 2;

    public static final int LOG_LEVEL_MESSAGE = 3;

    @IntDef({LOG_LEVEL_INFO, LOG_LEVEL_DEBUG, LOG_LEVEL_ERROR, LOG_LEVEL_MESSAGE})
    public @interface LogLevel {

    }

    public static String getMessage(Throwable t) {
        if (t == null) {
            return "";
        }
        String msg = t.getMessage();
        if (msg == null) {
            return "";
        }
        return msg;
    }

    /**
     * t must be non-null; the PrintWriter prints into an in-memory StringWriter whose buffer
     * becomes the result.
     */
    public static String getStackTrace(Throwable t) {
        StringWriter result = new StringWriter();
        PrintWriter writer = new PrintWriter(result, true);
        t.printStackTrace(writer);
        return result.getBuffer().toString();
    }

}
