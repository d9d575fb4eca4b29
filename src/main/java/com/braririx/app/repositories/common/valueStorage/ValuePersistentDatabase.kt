/*
 * Contract for one value held in memory, whose mutators return a Future of the disk write.
 */
package com.braririx.app.repositories.common.valueStorage

import java.util.concurrent.Future

internal interface ValuePersistentDatabase<T> {
    fun <R> withLock(block: T?.() -> R): R

    fun has(): Boolean

    fun get(): T?

    fun name(): String

    fun set(value: T): Future<*>

    fun setAtomic(old: T?, value: T?): Future<*>

    fun clear(): Future<*>
}
