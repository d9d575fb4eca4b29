/*
 * Loads the newest part of a log file on a WorkThread and turns it into RMLogMessage entries. The
 * constructor opens a ReverseLineInputStream, which yields the file's lines last to first, and
 * marks the file as a crash log when its name starts with "crash". get reads those lines through a
 * UTF-8 BufferedReader. Each crash line becomes one INFO message; other lines are held until a
 * line starting with "-> " closes a record, which is then joined, stripped of the prefix and given
 * a level from its tag. get closes the stream in its finally block.
 */
package com.torbelia.rmlogger.logsAdapter;

import android.util.Log;

import com.torbelia.rmlogger.RMLogManager;
import com.torbelia.rmlogger.WorkThread;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class FileReaderThread extends WorkThread<FileReaderThread.Result> {

    private static final String TAG = "FileReaderThread";
    private static final String PREFIX = "-> ";
    private static final int PREFIX_LENGTH = PREFIX.length();
    private final ReverseLineInputStream stream;
    private final int amountOfLogs;
    private final boolean isCrash;

    public static class Result {
        public final List<RMLogMessage> messages;
        public final boolean isCrashLog;

        public Result(List<RMLogMessage> messages, boolean isCrashLog) {
            this.messages = messages;
            this.isCrashLog = isCrashLog;
        }

        @Override
        public String toString() {
            return "Result{" +
                    "messages=" + messages +
                    ", isCrashLog=" + isCrashLog +
                    '}';
        }
    }

    FileReaderThread(
            Callback<Result> callback,
            String path,
            int amountOfLogs
    ) {
        super(callback);
        // Any failure while opening leaves stream null, which get treats as an empty result rather
        // than an error.
        ReverseLineInputStream inputStream = null;
        try {
            File file = new File(path);
            if (file.exists()) {
                if (file.isFile()) {
                    inputStream = new ReverseLineInputStream(file);
                }
                else {
                    if (RMLogManager.isDebug()) Log.e(TAG, "Файл не файл! [" + path + "]");
                }
            }
            else {
                if (RMLogManager.isDebug()) Log.e(TAG, "Файл на найден! [" + path + "]");
            }
        } catch (Throwable e) {
            if (RMLogManager.isDebug()) Log.e(TAG, "", e);
        }

        boolean isCrash = false;
        try {
            if (RMLogManager.isDebug()) Log.i(TAG, "path: "+ path);
            // Crash detection depends only on the file name, and it runs even when the file could
            // not be opened.
            isCrash = new File(path).getName().startsWith("crash");
        } catch (Throwable e) {
            if (RMLogManager.isDebug()) Log.e(TAG, "", e);
        }

        this.stream = inputStream;
        this.isCrash = isCrash;
        this.amountOfLogs = amountOfLogs;
    }

    @Override
    protected Result get() throws Exception {
        List<RMLogMessage> logs = new ArrayList<>();
        if (stream != null) {
            try {
                BufferedReader buffer = openReader();
                final StringBuilder builder = new StringBuilder();
                List<String> messageParts = new ArrayList<>();
                int counter = 0;
                String line;
                // counter grows only when a prefixed record completes, so a crash file, whose
                // lines never raise it, is read to its first line; a non-crash file stops after
                // amountOfLogs records.
                while ((line = buffer.readLine()) != null && counter < amountOfLogs) {
                    if (isCrash) {
                        logs.add(new RMLogMessage(RMLogMessage.LEVEL_INFO, 0, line));
                    }
                    else {
                        // Lines arrive last-first, so a record's continuation lines are collected
                        // before its prefixed line; reversing messageParts restores file order,
                        // and concat joins them with no separator.
                        messageParts.add(line);
                        if (line.startsWith(PREFIX)) {
                            Collections.reverse(messageParts);
                            final String concat = concat(messageParts, builder);
                            // Example: "-> 10:15:30 D/Net: ok" becomes "10:15:30 D/Net: ok".
                            final String result = concat.substring(PREFIX_LENGTH, concat.length());
                            // Tags are tested in the order D, E, W, so a text that holds several
                            // of them takes the first match; W maps to LEVEL_WTF and anything else
                            // to INFO.
                            if (result.contains(" D/")) {
                                logs.add(new RMLogMessage(RMLogMessage.LEVEL_DEBUG, findPrefixLength(result), result));
                            }
                            else if (result.contains(" E/")) {
                                logs.add(new RMLogMessage(RMLogMessage.LEVEL_ERROR, findPrefixLength(result), result));
                            }
                            else if (result.contains(" W/")) {
                                logs.add(new RMLogMessage(RMLogMessage.LEVEL_WTF, findPrefixLength(result), result));
                            }
                            else {
                                logs.add(new RMLogMessage(RMLogMessage.LEVEL_INFO, findPrefixLength(result), result));
                            }
                            messageParts.clear();
                            builder.setLength(0);
                            counter++;
                        }
                    }
                    checkIsCanceled();
                }
                // messageParts is non-empty here only when the start of the file was reached with
                // lines that no prefixed line closed; they become one more message, stripped only
                // if the prefix appears in them.
                if (!messageParts.isEmpty()) {
                    Collections.reverse(messageParts);
                    final String concat = concat(messageParts, builder);
                    final String result;
                    if (concat.contains(PREFIX)) {
                        result = concat.substring(PREFIX_LENGTH, concat.length());
                    }
                    else {
                        result = concat;
                    }
                    if (result.contains(" D/")) {
                        logs.add(new RMLogMessage(RMLogMessage.LEVEL_DEBUG, findPrefixLength(result), result));
                    }
                    else if (result.contains(" E/")) {
                        logs.add(new RMLogMessage(RMLogMessage.LEVEL_ERROR, findPrefixLength(result), result));
                    }
                    else if (result.contains(" W/")) {
                        logs.add(new RMLogMessage(RMLogMessage.LEVEL_WTF, findPrefixLength(result), result));
                    }
                    else {
                        logs.add(new RMLogMessage(RMLogMessage.LEVEL_INFO, findPrefixLength(result), result));
                    }

                    messageParts.clear();
                    builder.setLength(0);
                }
            } catch (IOException e) {
                if (RMLogManager.isDebug()) Log.e(TAG, "", e);
            } finally {
                try {
                    stream.close();
                } catch (IOException e) {
                    if (RMLogManager.isDebug()) Log.e(TAG, "", e);
                }
            }
        }
        if (RMLogManager.isDebug()) Log.i(TAG, "lines count: " + logs.size());
        // Crash lines were collected newest first, and reversing puts them back in file order;
        // other messages stay newest first.
        if (isCrash) {
            Collections.reverse(logs);
        }
        return new Result(logs, isCrash);
    }

    // Length of the header up to the third ':' and the character after it
    private int findPrefixLength(final String line) {
        // For "10:15:30 D/Net: ok" the third ':' is at index 14, so 16 is returned; a missing ':'
        // gives 0, and min keeps the result within the string when the third ':' is the last
        // character.
        int i = line.indexOf(":");
        if (i == -1) return 0;
        i++;
        i = line.indexOf(":", i);
        if (i == -1) return 0;
        i++;
        i = line.indexOf(":", i);
        if (i == -1) return 0;
        i++;
        i++;
        return Math.min(i, line.length());
    }

    private BufferedReader openReader() throws UnsupportedEncodingException {
        // ReverseLineInputStream serves each line's bytes in forward order, so they can be decoded
        // as ordinary UTF-8.
        InputStream is = new BufferedInputStream(stream);
        Reader reader = new InputStreamReader(is, "UTF-8");
        return new BufferedReader(reader);
    }

    /**
     * Appends to the shared builder, which callers reset after each record.
     */
    private static String concat(List<String> messageParts, StringBuilder sb) {
        for (int i = 0; i < messageParts.size(); i++) {
            sb.append(messageParts.get(i));
        }
        return sb.toString();
    }
}
