/*
 * Holds one nullable value in memory under a read-write lock. get shares the read lock, while set
 * swaps the value under the write lock and returns a Future submitted to the executor.
 */
package com.braririx.storage

import com.braririx.storage.ValueStore.UpdateStatus
import java.io.Serializable
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.withLock

class PaperValueStore<Value : Serializable>(
    private val executor: ExecutorService
) : ValueStore<Value> {

    private val valueLock = ReentrantReadWriteLock()
    private var value: Value? = null

    override fun set(value: Value?): Future<UpdateStatus> {
        val lock = valueLock.readLock()

        // Read holds must be released before the write lock can be taken; they are restored afterwards.
        val currentCount =
            if (valueLock.writeHoldCount == 0) valueLock.readHoldCount else 0
        // Nothing is released when the thread already owns the write lock, because that lock can
        // be re-entered. Two held reads mean two unlocks here and two relocks below.
        for (i in 0 until currentCount) lock.unlock()

        val writeLock = valueLock.writeLock()
        writeLock.lock()
        try {
            val oldValue = this.value
            this.value = value
            return sync(oldValue, value)
        } finally {
            // Reads are retaken before the write lock is dropped, a downgrade the lock permits, so
            // no other writer can get in between.
            for (i in 0 until currentCount) lock.lock()
            writeLock.unlock()
        }
    }

    override fun get(): Value? {
        valueLock.readLock().withLock { return value }
    }

    /**
     * Runs on the executor, and its Future completes with SKIP.
     */
    private fun sync(old: Value?, new: Value?): Future<UpdateStatus> {
        return executor.submit(Callable {
            val statusChanged = old != new
            UpdateStatus.SKIP
        })
    }
}
