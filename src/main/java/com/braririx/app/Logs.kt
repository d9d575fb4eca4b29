package com.braririx.app

/**
 * The app's logger as AppModule provides it (com.braririx.AppLogs logs the same way through Scout).
 */
interface Logs {
    fun i(tag: String, msg: String)
    fun i(tag: String, msg: String, thr: Throwable)
    fun d(tag: String, msg: String)
    fun d(tag: String, msg: String, thr: Throwable)
    fun d(tag: String, thr: Throwable)
    /**
     * The lambda overloads let callers hand over an unbuilt message. Whether it is evaluated is up
     * to the implementation.
     */
    fun d(tag: String, msgProvider: () -> String)
    fun d(tag: String, msgProvider: () -> String, thr: Throwable)
    fun e(tag: String, msg: String)
    fun e(tag: String, thr: Throwable)
    fun e(tag: String, msg: String, thr: Throwable)
}
