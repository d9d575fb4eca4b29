/*
 * Writes timestamped log lines to a text file on a background thread. init opens the file, by
 * default a new time-named file in a "logs" folder under the app's external files directory, and
 * stores one shared writer. i, e and d check the enabled and debug flags, fill an empty message
 * from the throwable, and hand off to Worker, which formats and writes each line on a
 * single-thread executor. Nothing is written until init has set the writer and setEnabled(true)
 * has been called; d also needs setDebug(true).
 */
package com.dorteza.android.utils.logger;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FileLogger {

    /**
     * One shared Worker whose single executor thread writes lines in the order they were queued.
     */
    private static final Worker worker = new Worker();

    private static final String TAG = "Logger";

    /**
     * Gates all three log methods and is false by default, so logging stays off until
     * setEnabled(true).
     */
    private static boolean enabled = false;

    /**
     * Gates d calls and also decides whether write failures are echoed to Logcat.
     */
    private static boolean debug = false;

    /**
     * Set only when setFile succeeds; Worker reads it on each print, so if init failed, log calls
     * return silently instead of throwing.
     */
    private static OutputStreamWriter writer = null;

    public static void init(Context context) {
        setFile(context, null);
    }

    public static void init(Context context, File file) {
        setFile(context, file);
    }

    /**
     * Returns silently when no file is given and either the context or external storage is
     * unavailable; an IOException is caught and printed, leaving the previous writer field
     * unchanged.
     */
    private static void setFile(Context context, File file) {
        try {
            if(file == null) {
                if(context == null) {
                    return;
                }
                File rootFolder = context.getExternalFilesDir(null);
                if(rootFolder == null) {
                    return;
                }
                File folder = new File(rootFolder.getAbsolutePath() + "/logs");
                // The second exists check covers mkdirs returning false because the folder
                // appeared meanwhile; only a folder that is still missing is an error.
                if (!folder.exists() && !folder.mkdirs()) {
                    if (!folder.exists()) {
                        throw new IOException("can not create dir [" + folder.getAbsolutePath() + "]!");
                    }
                }
                // The name holds day, short month name and time to the second, so two inits in the
                // same second pick the same file.
                SimpleDateFormat df = new SimpleDateFormat("d-MMM_HH:mm:ss");
                file = new File(folder, df.format(System.currentTimeMillis()) + ".txt");
            }
            if (!file.exists() && !file.createNewFile()) {
                if (!file.exists()) {
                    throw new IOException("can not create file [" + file.getAbsolutePath() + "]!");
                }
            }
            // The stream is opened without append, so an existing file passed to init is
            // truncated; the begin marker is flushed at once so the file shows the logger started
            // even if nothing else is logged.
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            OutputStreamWriter writer = new OutputStreamWriter(fileOutputStream);
            writer.write("-- begin --\n");
            writer.flush();
            // Assigned only after the marker was written, so a failed write never leaves a
            // half-ready writer in the field.
            FileLogger.writer = writer;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void setDebug(boolean debug) {
        FileLogger.debug = debug;
    }

    public static void setEnabled(boolean enabled) {
        FileLogger.enabled = enabled;
    }

    public static void i(String tag, String msg) {
        i(tag, msg, null);
    }

    /**
     * A null or empty msg is replaced by the throwable's message, which is "" when t or its
     * message is null.
     */
    public static void i(String tag, String msg, Throwable t) {
        if (enabled) {
            String message = msg;
            if (TextUtils.isEmpty(message)) {
                message = Utils.getMessage(t);
            }
            worker.print(Utils.LOG_LEVEL_INFO, tag, message, t);
        }
    }

    public static void e(String tag, String msg) {
        e(tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable t) {
        if (enabled) {
            String message = msg;
            if (TextUtils.isEmpty(message)) {
                message = Utils.getMessage(t);
            }
            worker.print(Utils.LOG_LEVEL_ERROR, tag, message, t);
        }
    }

    public static void d(String tag, String msg) {
        d(tag, msg, null);
    }

    /**
     * Needs both debug and enabled to be true, unlike i and e which need only enabled.
     */
    public static void d(String tag, String msg, Throwable t) {
        if (debug && enabled) {
            String message = msg;
            if (TextUtils.isEmpty(message)) {
                message = Utils.getMessage(t);
            }
            worker.print(Utils.LOG_LEVEL_DEBUG, tag, message, t);
        }
    }

    private static class Worker {

        /**
         * SimpleDateFormat and the StringBuilder are used only inside executor tasks, and the
         * single thread runs those one at a time, so they are never shared concurrently.
         */
        private final SimpleDateFormat dateFormat = new SimpleDateFormat("d-MMM HH:mm:ss");

        private final Executor executor = Executors.newSingleThreadExecutor();

        private final StringBuilder builder = new StringBuilder();

        public void print(@Utils.LogLevel final int level, final String tag, final String msg) {
            print(level, tag, msg, (String) null);
        }

        /**
         * Turns the throwable into its full printed stack trace text; with no throwable the line
         * carries only the message.
         */
        public void print(@Utils.LogLevel final int level, final String tag, String msg, Throwable t) {
            String message = msg;
            if (TextUtils.isEmpty(msg)) {
                message = Utils.getMessage(t);
            }
            if (t != null) {
                print(level, tag, message, Utils.getStackTrace(t));
            } else {
                print(level, tag, message, (String) null);
            }
        }

        /**
         * A null tag drops the line. The writer is captured at call time, so a later init does not
         * redirect lines already queued.
         */
        public void print(@Utils.LogLevel final int level, final String tag, final String msg, final String stackTrace) {
            if (tag == null) {
                return;
            }
            final OutputStreamWriter writer = FileLogger.writer;
            if(writer == null) {
                return;
            }
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    builder.append(dateFormat.format(System.currentTimeMillis()));
                    builder.append(" ");
                    // A level outside the four constants adds no prefix, leaving just the time, a
                    // space and the tag.
                    switch (level) {
                        case Utils.LOG_LEVEL_INFO: {
                            builder.append("I/");
                            break;
                        }
                        case Utils.LOG_LEVEL_DEBUG: {
                            builder.append("D/");
                            break;
                        }
                        case Utils.LOG_LEVEL_ERROR: {
                            builder.append("E/");
                            break;
                        }
                        case Utils.LOG_LEVEL_MESSAGE: {
                            builder.append("M/");
                            break;
                        }
                    }
                    // A resulting line looks like "<time> E/Net: timeout" followed by the stack
                    // trace on the next lines; with a null msg the trace follows the tag directly.
                    builder.append(tag).append(": ");
                    if (msg != null) {
                        builder.append(msg);
                        if (stackTrace != null) {
                            builder.append("\n").append(stackTrace);
                        }
                    } else if (stackTrace != null) {
                        builder.append(stackTrace);
                    }
                    builder.append("\n");
                    try {
                        writer.write(builder.toString());
                        writer.flush();
                    } catch (IOException e) {
                        if (debug) {
                            Log.e(TAG, "", e);
                        }
                    }
                    // The builder is reused across tasks, so it must be emptied after every line,
                    // including after a failed write.
                    builder.setLength(0);
                }
            });
        }
    }

}
