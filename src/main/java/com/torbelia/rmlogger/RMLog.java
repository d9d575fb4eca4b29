package com.torbelia.rmlogger;

import android.util.Log;

import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes log records to the file RMLogManager opened (while logging is enabled), one record as
 * "-> HH:mm:ss.SSS L/TAG: message", followed by the stack trace lines of a throwable. In debug
 * mode every record also goes to logcat.
 */
public final class RMLog {
    static volatile boolean debug = false;

    private static final Object LOCK = new Object();
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);
    private static Writer writer;

    private RMLog() {
    }

    /**
     * The previous writer, if any, is closed.
     */
    static void setWriter(Writer writer) {
        synchronized (LOCK) {
            if (RMLog.writer != null && RMLog.writer != writer) {
                try {
                    RMLog.writer.close();
                } catch (IOException ignored) {
                }
            }
            RMLog.writer = writer;
        }
    }

    public static void i(String tag, String msg) {
        if (debug) Log.i(tag, msg);
        write('I', tag, msg, null);
    }

    public static void w(String tag, String msg) {
        if (debug) Log.w(tag, msg);
        write('W', tag, msg, null);
    }

    public static void e(String tag, String msg) {
        if (debug) Log.e(tag, msg);
        write('E', tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable thr) {
        if (debug) Log.e(tag, msg, thr);
        write('E', tag, msg, thr);
    }

    private static void write(char level, String tag, String msg, Throwable thr) {
        synchronized (LOCK) {
            if (writer == null) return;
            try {
                writer.write("-> " + TIME_FORMAT.format(new Date()) + " " + level + "/" + tag + ": " + msg + "\n");
                if (thr != null) {
                    writer.write(RMExtKt.extractStackTrace(thr) + "\n");
                }
                writer.flush();
            } catch (IOException e) {
                if (debug) Log.e("RMLog", "", e);
            }
        }
    }
}
