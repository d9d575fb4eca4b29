/*
 * Exposes three coroutine contexts, named io, cm and ui, on which callers can run their work.
 */
package com.braririx.app.coroutines

import kotlin.coroutines.CoroutineContext

interface CoroutinesPoolsOwner {
    val io: CoroutineContext
    val cm: CoroutineContext
    val ui: CoroutineContext
}
