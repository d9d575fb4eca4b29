/*
 * Sets up a file-based logger for an Android app. init stores the application context once,
 * installs a crash handler that writes each uncaught throwable to its own file before passing it
 * on, and deletes log files at least a week old. setEnabled(true) then opens a fresh timestamped
 * log file and hands its writer to RMLog, while setEnabled(false) detaches it; isInitiated tracks
 * which state is active. All files live in a log_files folder under the external cache directory,
 * and opening, detaching and bulk deletion share LOCK so they don't interleave. init must run
 * before setEnabled, removeAllLogs or getDirFile, since they need the stored context.
 */
package com.torbelia.rmlogger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class RMLogManager {
    private static final String TAG = "RMLogManager";
    private static final Object LOCK = new Object();
    /**
     * Age limit for cleanOldLogs: seven days in milliseconds, 604,800,000.
     */
    private static final long ONE_WEAK_MILLIS = TimeUnit.DAYS.toMillis(7);
    private static final String DEFAULT_TIME_PATTERN = "d_MMM-HH:mm:ss";
    /**
     * Shared formatter used only for debug messages in cleanOldLogs; the file-name builders create
     * their own instance, which keeps this non-thread-safe formatter off the crash handler's
     * thread.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(DEFAULT_TIME_PATTERN, Locale.US);

    private static Context context;
    private static boolean debug = false;

    static volatile String logFileNamePrefix = "";
    static volatile boolean isInitiated = false;
    static volatile int showAmountOfLogs = 500;

    static volatile EmailInfo emailInfo = null;

    public static void setLogFileNamePrefix(String logFileNamePrefix) {
        RMLogManager.logFileNamePrefix = logFileNamePrefix;
    }

    public static void setEmailInfo(EmailInfo emailInfo) {
        RMLogManager.emailInfo = emailInfo;
    }

    static Context getContext() {
        return context;
    }

    public static void init(Context context) {
        init(context, false);
    }

    /**
     * Only the first call takes effect: it keeps the application context rather than the passed
     * one, copies the debug flag to RMLog, installs the crash handler and prunes old files. Later
     * calls change nothing, not even the debug flag. It does not open a log file; setEnabled(true)
     * does that.
     */
    public synchronized static void init(Context context, boolean debug) {
        if (RMLogManager.context == null) {
            RMLogManager.context = context.getApplicationContext();
            RMLogManager.debug = debug;
            RMLog.debug = debug;
            setUncaughtExceptionHandler();
            cleanOldLogs();
        } else {
            if (debug) {
                Log.e(TAG, "Already initiated!");
            }
        }
    }

    private static void setUncaughtExceptionHandler() {
        // The previous default handler is captured so that crashes still reach it after the crash
        // file is written.
        final Thread.UncaughtExceptionHandler oldHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                try {
                    File file = createCrashFile();
                    String log = ThrowableUtils.createLog(thread, e);
                    FileUtils.write(file, log);
                } catch (Throwable t) {
                    if (debug) {
                        Log.e(TAG, "Не удалось записать лог краша!", t);
                    }
                }
                if (oldHandler != null) {
                    oldHandler.uncaughtException(thread, e);
                }
            }
        });
    }

    private static void cleanOldLogs() {
        File logsDirFile = getDirFile();
        if (logsDirFile != null) {
            File[] files = logsDirFile.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.exists()) {
                        long lastModified = file.lastModified();
                        if (debug) {
                            Log.i(TAG, "Дата создания [" + DATE_FORMAT.format(lastModified) + "] файла " + file.toString());
                        }
                        if (isOldLogfile(lastModified)) {
                            // A failed delete is only reported when the file is still present, so
                            // a file removed meanwhile by another path is not treated as an error.
                            if (!file.delete()) {
                                if (file.exists()) {
                                    if (debug) {
                                        Log.e(TAG, "Не удалось удалить старый лог файл " + file.toString());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            if (debug) {
                Log.e(TAG, "Не удалось почистить старые логи, папка null!");
            }
        }
    }

    private static boolean isOldLogfile(long date) {
        // True when the file is at least seven days old: one last modified 8 days ago gives 8 >= 7
        // and is deleted, one from 6 days ago is kept. A future timestamp gives a negative age and
        // is kept.
        return currentTimeMillis() - date >= ONE_WEAK_MILLIS;
    }

    public synchronized static void setShowAmountOfLogs(int showAmountOfLogs) {
        RMLogManager.showAmountOfLogs = showAmountOfLogs;
    }

    public static void openLogs(Activity activity) {
        Intent intent = new Intent(activity, RMFilesActivity.class);
        activity.startActivity(intent);
    }

    public synchronized static boolean isEnabled() {
        return isInitiated;
    }

    /**
     * Включает или отключает запись логов
     *
     * @param enabled - true если надо включить запись логов, false иначе
     */
    public synchronized static void setEnabled(boolean enabled) {
        // Throws an Error if init(Context) has not run, before either branch touches files or the
        // writer.
        checkContext();
        if (enabled) {
            RMLogManager.init();
        } else {
            RMLogManager.destroy();
        }
    }

    /**
     * Runs on a new thread; the callback, if given, is invoked on that worker thread and only when
     * the folder was emptied without an IOException.
     */
    public static void removeAllLogs(final Callback<Unit> callback) {
        Thread workThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Holding LOCK for the whole sequence keeps setEnabled from opening or detaching
                // the writer partway through the cleanup.
                synchronized (LOCK) {
                    File dirFile = getDirFile();
                    if (dirFile != null) {
                        // If logging was active, the writer is detached before the folder is
                        // cleaned, and afterwards a new log file is opened even if cleaning
                        // failed.
                        boolean wasInitiated = isInitiated;
                        if (wasInitiated) {
                            RMLogManager.destroy();
                        }
                        try {
                            FileUtils.cleanDirectory(dirFile);
                            if (callback != null) {
                                callback.call(Unit.INSTANCE);
                            }
                        } catch (IOException e) {
                            if (debug) {
                                Log.e(TAG, "Не удалось очистить дирректорию с логами!");
                            }
                        }
                        if (wasInitiated) {
                            RMLogManager.init();
                        }
                    } else if (debug) {
                        Log.e(TAG, "Не удалось получить дирректорию с логами для очистики!");
                    }
                }
            }
        });
        workThread.setPriority(Thread.MAX_PRIORITY);
        workThread.start();
    }

    public static boolean isDebug() {
        return debug;
    }

    /**
     * Creates a new timestamped log file, writes a begin marker and flushes it to prove the stream
     * works, and only then hands the writer to RMLog and sets isInitiated. If any step fails,
     * nothing is handed over and isInitiated stays false. Does nothing when logging is already
     * active.
     */
    private static boolean init() {
        checkContext();
        synchronized (LOCK) {
            if (!isInitiated) {
                if (debug) {
                    Log.i(TAG, "Инициализируем логгер!");
                }
                File file = createLogsFile();
                if (file != null) {
                    OutputStreamWriter writer = null;
                    try {
                        writer = new OutputStreamWriter(new FileOutputStream(file));
                        try {
                            writer.write("----- begin -----\n");
                            writer.flush();
                            RMLog.setWriter(writer);
                            isInitiated = true;
                        } catch (IOException e) {
                            if (debug) {
                                Log.e(TAG, "Не удалось напечатать тестовый лог!");
                            }
                            isInitiated = false;
                        }
                    } catch (FileNotFoundException e) {
                        if (debug) {
                            Log.e(TAG, "Не удалось создать Writer!");
                        }
                        isInitiated = false;
                    }
                } else {
                    isInitiated = false;
                }
            }
            return false;
        }
    }

    /**
     * Detaches the writer from RMLog and clears isInitiated; returns whether logging had been
     * active.
     */
    private static boolean destroy() {
        checkContext();
        synchronized (LOCK) {
            if (isInitiated) {
                if (debug) {
                    Log.i(TAG, "Уничтожаем логгер!");
                }
                RMLog.setWriter(null);
                isInitiated = false;
                return true;
            } else {
                return false;
            }
        }
    }

    private static File createCrashFile() {
        try {
            return FileUtils.createFile(createCrashFileName(), getDirFile());
        } catch (IOException e) {
            if (debug) {
                Log.e(TAG, "Не удалось создать файл для краша!", e);
            }
            return null;
        }
    }

    private static String createCrashFileName() {
        SimpleDateFormat dt = new SimpleDateFormat(DEFAULT_TIME_PATTERN, Locale.US);
        return "crash_" + getAppName() + "_" + dt.format(currentTimeMillis()) + ".txt";
    }

    private static File createLogsFile() {
        try {
            return FileUtils.createFile(createLogsFileName(), getDirFile());
        } catch (IOException e) {
            if (debug) {
                Log.e(TAG, "Не удалось создать файл для логов!", e);
            }
            return null;
        }
    }

    /**
     * Produces log_<app>_<time>.txt, or <prefix>_log_<app>_<time>.txt when a prefix is set, with
     * time in the d_MMM-HH:mm:ss pattern; for package com.example.app and prefix dev the name
     * starts dev_log_app_ and ends with the time and .txt.
     */
    private static String createLogsFileName() {
        SimpleDateFormat dt = new SimpleDateFormat(DEFAULT_TIME_PATTERN, Locale.US);
        String startName = logFileNamePrefix;
        if (TextUtils.isEmpty(startName)) {
            return "log_" + getAppName() + "_" + dt.format(currentTimeMillis()) + ".txt";
        } else {
            return startName + "_log_" + getAppName() + "_" + dt.format(currentTimeMillis()) + ".txt";
        }
    }

    /**
     * Single clock source for both file ages and file names.
     */
    private static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Returns the log_files folder under the external cache directory, creating it if needed, or
     * null when the cache directory is unavailable or the folder can't be made. Needs init to have
     * stored the context.
     */
    public static File getDirFile() {
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            errorLog("Внутрення директория null!");
            return null;
        } else {
            infoLog("Путь к внутреннему хранилищу: " + cacheDir.toString());
        }

        File logsDirFile = new File(cacheDir, "log_files");
        if (!logsDirFile.exists()) {
            // mkdirs returning false is accepted when the folder exists anyway, for example when
            // another thread created it in between.
            if (logsDirFile.mkdirs()) {
                if (!logsDirFile.exists()) {
                    errorLog("Папка для логов не создана!");
                    return null;
                } else {
                    infoLog("Создана новая папка");
                }
            } else {
                if (!logsDirFile.exists()) {
                    errorLog("Не удалось создать папку для логов!");
                    return null;
                }
            }
        } else {
            // A regular file holding the folder's name is deleted; this call then returns null
            // because the path no longer exists, and a later call can create the folder. If
            // deletion fails and the file remains, null is returned too.
            if (!logsDirFile.isDirectory()) {
                infoLog("Папка с логами вовсе и не папка!");
                if (logsDirFile.delete()) {
                    if (!logsDirFile.exists()) {
                        errorLog("Папка для логов не создана!");
                        return null;
                    } else {
                        infoLog("Создана новая папка");
                    }
                } else {
                    if (logsDirFile.exists()) {
                        errorLog("Не удалось удалить файл с именем папки для логов!");
                        return null;
                    }
                }
            }
        }
        return logsDirFile;
    }

    private static void checkContext() {
        if (context == null) {
            // An Error rather than an exception, so ordinary catch (Exception) blocks don't hide a
            // missing init.
            throw new Error("Context не проинициализирован! Следует вынести инициализацию логгера начаная с Application.onCreate()!");
        }
    }

    private static void infoLog(String msg) {
        if (debug) {
            Log.i(TAG, msg);
        }
    }

    private static void errorLog(String msg) {
        if (debug) {
            Log.e(TAG, msg);
        }
    }

    private static void errorLog(String msg, Throwable t) {
        if (debug) {
            Log.e(TAG, msg, t);
        }
    }

    /**
     * Keeps the part after the last dot: com.example.app gives app. A name with no dot, or ending
     * in a dot, is returned unchanged.
     */
    private static String getAppName() {
        String contextName = context.getPackageName();
        if (contextName.contains(".")) {
            int lastDotIndex = contextName.lastIndexOf('.');
            if (lastDotIndex != -1 && lastDotIndex != contextName.length() - 1) {
                contextName = contextName.substring(lastDotIndex + 1, contextName.length());
            }
        }
        return contextName;
    }

    /**
     * Immutable holder for an address, topic and text, stored through setEmailInfo.
     */
    public static class EmailInfo {
        public final String email;
        public final String topic;
        public final String text;

        public EmailInfo(String email, String topic, String text) {
            this.email = email;
            this.topic = topic;
            this.text = text;
        }

        @Override
        public String toString() {
            return "EmailInfo{" +
                    "email='" + email + '\'' +
                    ", topic='" + topic + '\'' +
                    ", subject='" + text + '\'' +
                    '}';
        }
    }

}
