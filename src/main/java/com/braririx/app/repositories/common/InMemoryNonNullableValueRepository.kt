/*
 * Contract for a single observable, non-null in-memory value with read, write, compare-and-retry
 * update, and stream access with or without the current value and UI-thread delivery.
 */
package com.braririx.app.repositories.common

import io.reactivex.Observable

interface InMemoryNonNullableValueRepository<T : Any> {
    fun get(): T
    fun set(value: T)
    fun atomicUpdate(update: (value: T) -> T)
    fun observe(): Observable<T>
    fun observeOnUI(): Observable<T>
    fun observeWithStart(): Observable<T>
    fun observeWithStartOnUI(): Observable<T>
}
