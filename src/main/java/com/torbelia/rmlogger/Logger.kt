package com.torbelia.rmlogger

/**
 * Writes through [RMLog].
 */
object Logger {
    @JvmStatic
    fun w(tag: String, msg: String) = RMLog.w(tag, msg)

    @JvmStatic
    fun log(tag: String, msg: String, thr: Throwable) = RMLog.e(tag, msg, thr)
}
