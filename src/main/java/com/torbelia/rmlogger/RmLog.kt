package com.torbelia.rmlogger

/**
 * Writes through [RMLog].
 */
object RmLog {
    @JvmStatic
    fun error(tag: String, msg: String, thr: Throwable) = RMLog.e(tag, msg, thr)
}
