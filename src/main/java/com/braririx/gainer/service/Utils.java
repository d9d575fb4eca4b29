/*
 * Log level constants and helpers that turn a throwable into a non-null message or a full stack
 * trace string.
 */
package com.braririx.gainer.service;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

class Utils {

    public static final int LOG_LEVEL_INFO = 0;
    public static final int LOG_LEVEL_DEBUG = 1;
    public static final int LOG_LEVEL_ERROR = 2;
    public static final int LOG_LEVEL_MESSAGE = 3;

    /**
     * Source retention means this annotation is dropped at compile time and cannot be read at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LogLevel {
    }

    public static String getMessage(Throwable throwable) {
        String message = throwable.getMessage();
        // A missing message becomes an empty string, so callers never receive null.
        if (message == null) {
            message = "";
        }
        return message;
    }

    public static String getStackTrace(Throwable e) {
        StringWriter writer = new StringWriter();
        // The trace is written into the in-memory buffer and returned as text.
        e.printStackTrace(new PrintWriter(writer, true));
        return writer.getBuffer().toString();
    }
}
