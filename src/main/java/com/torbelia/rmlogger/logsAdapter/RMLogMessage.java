/*
 * Immutable row for the log list: a level code, the text, and prefixLength, the count of leading
 * characters that form the header and are drawn in another colour.
 */
package com.torbelia.rmlogger.logsAdapter;

public class RMLogMessage {
    public static final int LEVEL_ERROR = 1;
    public static final int LEVEL_DEBUG = 2;
    public static final int LEVEL_INFO = 0;
    public static final int LEVEL_WTF = 3;

    public final int level;
    public final int prefixLength;
    public final String text;

    public RMLogMessage(int level, int prefixLength, String text) {
        this.level = level;
        this.prefixLength = prefixLength;
        this.text = text;
    }

    @Override
    public String toString() {
        return "Log{" +
                "level=" + level +
                ", text='" + text + '\'' +
                '}';
    }
}
