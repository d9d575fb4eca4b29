package com.braririx.app.fragments.suspects

import android.os.Looper
import android.view.View
import android.view.ViewGroup

/**
 * Main thread only, otherwise IllegalThreadStateException. Children are matched by identity, not
 * equals.
 */
internal fun ViewGroup.contains(view: View): Boolean {
    if(Looper.getMainLooper() != Looper.myLooper()) {
        throw IllegalThreadStateException()
    }
    for (i in 0 until childCount) {
        runCatching {
            if(getChildAt(i) === view) return true
        }
    }
    return false
}

private fun ViewGroup.forEach(block: (View) -> Unit) {
    if(Looper.getMainLooper() != Looper.myLooper()) {
        throw IllegalThreadStateException()
    }
    for (i in 0 until childCount) {
        // Exceptions from block are swallowed, so the remaining children are still visited.
        runCatching {
            val child: View = getChildAt(i)
            block(child)
        }
    }
}
