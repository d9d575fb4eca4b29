/*
 * Forwards log calls at four levels, i, e, d and w, to the matching Scout function, passing the
 * tag, message and optional throwable through unchanged. Each level has one overload that takes a
 * ready String and one that takes a String-producing lambda, and every function is marked
 * RemovableInRelease.
 */
package com.braririx

import com.torbelia.scout.Scout
import com.braririx.annotations.RemovableInRelease

object AppLogs {

    @RemovableInRelease
    fun i(tag: String, msg: String, thr: Throwable? = null) {
        Scout.i(tag, msg, thr)
    }

    @RemovableInRelease
    fun i(tag: String, msg: () -> String, thr: Throwable? = null) {
        Scout.i(tag, msg, thr)
    }

    @RemovableInRelease
    fun e(tag: String, msg: String, thr: Throwable? = null) {
        Scout.e(tag, msg, thr)
    }

    @RemovableInRelease
    fun e(tag: String, msg: () -> String, thr: Throwable? = null) {
        Scout.e(tag, msg, thr)
    }

    @RemovableInRelease
    fun d(tag: String, msg: String, thr: Throwable? = null) {
        Scout.d(tag, msg, thr)
    }

    @RemovableInRelease
    fun d(tag: String, msg: () -> String, thr: Throwable? = null) {
        Scout.d(tag, msg, thr)
    }

    @RemovableInRelease
    fun w(tag: String, msg: String, thr: Throwable? = null) {
        Scout.w(tag, msg, thr)
    }

    @RemovableInRelease
    fun w(tag: String, msg: () -> String, thr: Throwable? = null) {
        Scout.w(tag, msg, thr)
    }
}
