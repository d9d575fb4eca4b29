// Stand-in for Crashlytics (com.crashlytics.android), a library the registry does not serve, written
// from the project's callers: a crash reporter that reports nothing outside the process; logged
// exceptions go to the log, custom keys are kept in memory.
package com.crashlytics.android;

import android.util.Log;

import com.crashlytics.android.core.CrashlyticsCore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    private static final String TAG = "Crashlytics";
    private static final Map<String, String> KEYS = new ConcurrentHashMap<>();

    public static void logException(Throwable throwable) {
        Log.w(TAG, "non-fatal " + KEYS, throwable);
    }

    public static void setBool(String key, boolean value) {
        KEYS.put(key, Boolean.toString(value));
    }

    public static void setString(String key, String value) {
        KEYS.put(key, String.valueOf(value));
    }

    public static class Builder {
        /**
         * This stub ignores the core, unlike Crashlytics, whose kit is built with the given core
         * (for example a disabled one).
         */
        public Builder core(CrashlyticsCore core) {
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics();
        }
    }
}
