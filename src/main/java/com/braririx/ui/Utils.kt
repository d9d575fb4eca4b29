/*
 * Main-thread helpers: a Handler on the main looper, a check that throws IllegalStateException off
 * the main thread, and running a block now or posting it.
 */
package com.braririx.ui

import android.os.Handler
import android.os.Looper

val UI = Handler(Looper.getMainLooper())

fun assertMainThread() = check(Looper.myLooper() == Looper.getMainLooper()) {
    "It`s must be main thread!"
}

fun ui(block: () -> Unit) = UI.post(block)

inline fun uiOrNow(noinline block: () -> Unit) {
    if (isMainThread()) {
        block()
    } else {
        ui(block)
    }
}

fun isMainThread() =
    Looper.myLooper() == Looper.getMainLooper()
