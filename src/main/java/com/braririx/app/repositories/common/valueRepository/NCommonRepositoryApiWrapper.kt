/*
 * Adapts an AppCommonRepository, whose refresh calls take an Api, to NCommonRepository by binding
 * one fixed api, while storage calls go straight to the delegate through Kotlin delegation.
 */
package com.braririx.app.repositories.common.valueRepository

import com.braririx.app.api.Api
import com.braririx.app.repositories.common.valueStorage.ValueStorage
import io.reactivex.Scheduler
import io.reactivex.Single
import java.io.Serializable

abstract class NCommonRepositoryApiWrapper<T: Serializable>(
    protected val delegate: AppCommonRepository<T>,
    protected val api: Api
) : ValueStorage<T> by delegate, NCommonRepository<T> {

    override fun refreshBlocking(receiver: Any?): T {
        return delegate.refreshBlocking(api, receiver)
    }

    override fun refresh(receiver: Any?, skipErrors: Boolean): Single<T> {
        return delegate.refresh(api, receiver, skipErrors)
    }

    override fun refresh(
        ioScheduler: Scheduler,
        uiScheduler: Scheduler,
        receiver: Any?,
        skipErrors: Boolean
    ): Single<T> {
        // The caller's schedulers pass through unchanged; only api is added.
        return delegate.refresh(api, ioScheduler, uiScheduler, receiver, skipErrors)
    }
}
