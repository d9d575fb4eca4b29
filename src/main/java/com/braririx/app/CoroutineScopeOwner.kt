/*
 * Provides a coroutine scope built from the given dispatcher, one shared job and, when one is
 * supplied, an exception handler. The context is rebuilt on each read but always holds the same
 * job. Because of that, cancel() stops every coroutine launched through this scope.
 */
package com.braririx.app

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class CoroutineScopeOwner(
    val dispatcher: CoroutineDispatcher,
    val exceptionsHandler: CoroutineExceptionHandler?
): CoroutineScope {

    val job: CompletableJob = Job()

    override val coroutineContext: CoroutineContext
        get() = if (exceptionsHandler != null) {
            dispatcher + job + exceptionsHandler
        } else {
            dispatcher + job
        }


    fun cancel() {
        job.cancel()
    }
}
