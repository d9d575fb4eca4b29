/*
 * Schedules work on the main thread through one Handler bound to the main Looper, held by the
 * single UIExecutor in executor. Each UIThread method forwards to that executor, which posts,
 * delays, jumps the queue or removes callbacks on the handler. The @JvmStatic overloads take a
 * Runnable for Java callers; the others take a Kotlin lambda.
 */
package com.dorteza.android.helpers

import android.os.Handler
import android.os.Looper

object UIThread {
    val executor: UIExecutor = UIExecutor()

    fun getHandler() = executor.getHandler()

    @JvmStatic
    fun post(runnable: Runnable) {
        executor.post(runnable)
    }

    fun post(runnable: () -> Unit) {
        executor.post(runnable)
    }

    @JvmStatic
    fun postDelayed(delay: Long, runnable: Runnable) {
        executor.postDelayed(delay, runnable)
    }

    fun postDelayed(delay: Long, runnable: () -> Unit) {
        executor.postDelayed(delay, runnable)
    }

    @JvmStatic
    fun postAtFrontOfQueue(runnable: Runnable) {
        executor.postAtFrontOfQueue(runnable)
    }

    fun postAtFrontOfQueue(runnable: () -> Unit) {
        executor.postAtFrontOfQueue(runnable)
    }

    @JvmStatic
    fun cancel(runnable: Runnable) {
        executor.cancel(runnable)
    }

    class UIExecutor {
        private val handler: Handler = Handler(Looper.getMainLooper())

        fun getHandler() = handler

        fun post (runnable: Runnable)  {
            handler.post(runnable)
        }

        /**
         * The lambda is wrapped in a new Runnable on each call, so work posted this way cannot be
         * removed with cancel, which matches the exact Runnable instance.
         */
        fun post (runnable: () -> Unit)  {
            handler.post { runnable() }
        }

        fun postDelayed(delay: Long, runnable: Runnable) {
            handler.postDelayed(runnable, delay)
        }

        fun postDelayed(delay: Long, runnable: () -> Unit) {
            handler.postDelayed({ runnable() }, delay)
        }

        fun postAtFrontOfQueue(runnable: Runnable) {
            handler.postAtFrontOfQueue(runnable)
        }

        fun postAtFrontOfQueue(runnable: () -> Unit) {
            handler.postAtFrontOfQueue { runnable() }
        }

        fun cancel(runnable: Runnable) {
            handler.removeCallbacks(runnable)
        }
    }
}
