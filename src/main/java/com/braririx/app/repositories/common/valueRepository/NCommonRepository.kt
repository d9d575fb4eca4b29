/*
 * Declares the same refresh operations as AppCommonRepository but without an Api argument. The
 * Single forms take optional schedulers, a receiver and skipErrors.
 */
package com.braririx.app.repositories.common.valueRepository

import com.braririx.app.repositories.common.valueStorage.ValueStorage

import io.reactivex.Scheduler
import io.reactivex.Single

import java.io.Serializable

interface NCommonRepository<T : Serializable> : ValueStorage<T> {
    fun refresh(receiver: Any? = null,
                skipErrors: Boolean = false): Single<T>
    fun refresh(ioScheduler: Scheduler,
                uiScheduler: Scheduler,
                receiver: Any? = null,
                skipErrors: Boolean = false): Single<T>
    fun refreshBlocking(receiver: Any? = null): T
}
