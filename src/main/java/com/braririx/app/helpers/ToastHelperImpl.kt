/*
 * Posts toasts to the main looper, so callers on any thread can show them. The try covers only the
 * posting. An exception from makeText or show happens later on the main thread, outside it.
 */
package com.braririx.app.helpers

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast

class ToastHelperImpl(val context: Context) : ToastHelper {
    private val handler = Handler(Looper.getMainLooper())

    override fun showShort(msg: CharSequence) {
        try {
            handler.post {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    override fun showLong(msg: CharSequence) {
        try {
            handler.post {
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }
}
