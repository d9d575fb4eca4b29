/*
 * Keeps a Context slot and a Handler bound to the main looper; onUI runs a block at once when
 * already on the main thread and otherwise posts it there.
 */
package com.torbelia.rmlogger

import android.content.Context
import android.os.Handler
import android.os.Looper

object ToastHelper {
    private var context: Context? = null
    private val handler = Handler(Looper.getMainLooper())

    fun init(context: Context) {
    }

    fun short(msg: CharSequence) = onUI {
    }

    fun short(msgId: Int) = onUI {
    }

    fun long(msg: CharSequence) = onUI {
    }

    fun long(msgId: Long) = onUI {
    }

    private fun onUI(block: () -> Unit) {
        if(Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            handler.post(block)
        }
    }
}
