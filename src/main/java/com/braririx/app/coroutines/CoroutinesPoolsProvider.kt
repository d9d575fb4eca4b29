/*
 * Extends the owner contract with one more context, suspects, and redeclares the inherited io, cm
 * and ui contexts unchanged.
 */
package com.braririx.app.coroutines

import kotlin.coroutines.CoroutineContext

interface CoroutinesPoolsProvider: CoroutinesPoolsOwner {
    override val io: CoroutineContext
    override val cm: CoroutineContext
    val suspects: CoroutineContext
    override val ui: CoroutineContext
}
