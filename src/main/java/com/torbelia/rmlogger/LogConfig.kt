package com.torbelia.rmlogger

import android.content.Context

/**
 * Settings of the file logger, over [RMLogManager].
 */
object LogConfig {
    @JvmStatic
    fun init(context: Context) = RMLogManager.init(context)

    @JvmStatic
    fun isInitialized(): Boolean = RMLogManager.getContext() != null

    @JvmStatic
    fun isEnabled(): Boolean = RMLogManager.isEnabled()

    @JvmStatic
    fun isLoggingEnabled(): Boolean = RMLogManager.isEnabled()

    @JvmStatic
    fun setDebugMode(debug: Boolean) {
        RMLog.debug = debug
    }

    /** The number of records a log screen shows. */
    @JvmStatic
    fun setBufferSize(size: Int) = RMLogManager.setShowAmountOfLogs(size)
}
