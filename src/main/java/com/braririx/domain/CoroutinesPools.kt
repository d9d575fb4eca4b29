/*
 * Supplies two executor-backed coroutine dispatchers, named ui and io.
 */
package com.braririx.domain

import kotlinx.coroutines.ExecutorCoroutineDispatcher

interface CoroutinesPools {
    val ui: ExecutorCoroutineDispatcher
    val io: ExecutorCoroutineDispatcher
}
