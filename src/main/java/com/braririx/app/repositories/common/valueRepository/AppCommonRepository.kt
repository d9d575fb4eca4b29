/*
 * Declares a ValueStorage that can also reload its value through an Api. Reloading is offered as a
 * Single, with or without explicit schedulers, or as a blocking call. The receiver and skipErrors
 * arguments are optional.
 */
package com.braririx.app.repositories.common.valueRepository

import com.braririx.app.api.Api
import com.braririx.app.repositories.common.valueStorage.ValueStorage

import io.reactivex.Scheduler
import io.reactivex.Single

import java.io.Serializable

interface AppCommonRepository<T : Serializable>: ValueStorage<T> {
    fun refresh(api: Api,
                receiver: Any? = null,
                skipErrors: Boolean = false): Single<T>
    fun refresh(api: Api,
                ioScheduler: Scheduler,
                uiScheduler: Scheduler,
                receiver: Any? = null,
                skipErrors: Boolean = false): Single<T>
    fun refreshBlocking(api: Api, receiver: Any? = null): T
}
