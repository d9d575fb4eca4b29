/*
 * Wraps a task so that any Throwable it throws is caught and logged under the service tag instead
 * of propagating out of the thread.
 */
package com.braririx.gainer.service

import android.util.Log

/**
 * Позволяет предотвратить крашинг потока в случае ошибки
 * */
internal class SafeRunnable(private val runnable: Runnable) : Runnable {
    override fun run() {
        try {
            runnable.run()
        } catch (thr: Throwable) {
            Log.e(
                    GainingService.TAG,
                    "Исключение в GainingServiceExecutorThread!",
                    thr
            )
        }
    }
}
