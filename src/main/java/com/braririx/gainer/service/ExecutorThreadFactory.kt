/*
 * Creates named daemon threads for the service executor, wrapping each task in SafeRunnable so its
 * exceptions are only logged.
 */
package com.braririx.gainer.service

import java.util.concurrent.ThreadFactory

internal object ExecutorThreadFactory : ThreadFactory {
    override fun newThread(runnable: Runnable): Thread =
            Thread(SafeRunnable(runnable)).also {
                it.name = "GainingServiceExecutorThread"
                it.isDaemon = true
            }
}
