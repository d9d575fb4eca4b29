/*
 * Fetches a value from Api with the subclass's update function and pushes it into a delegated
 * ValueStorage, which also supplies the class's storage methods. refreshBlocking is the
 * synchronous core, and both refresh overloads wrap it in a Single that runs on the IO scheduler
 * and emits on the UI one.
 */
package com.braririx.app.repositories.common.valueRepository

import com.braririx.app.api.Api
import com.braririx.app.helpers.ErrorsHandler
import com.braririx.app.repositories.common.valueStorage.ValueStorage
import com.braririx.app.utils.rx.SchedulersProvider
import com.braririx.app.utils.rx.emmitItem

import io.reactivex.Scheduler
import io.reactivex.Single

import java.io.Serializable

abstract class AbstractUpdateNCommonRepositoryImpl<T: Serializable>(
    private val schedulersProvider: SchedulersProvider,
    private val storage: ValueStorage<T>,
    private val api: Api,
    private val errorsHandler: ErrorsHandler
): ValueStorage<T> by storage, NCommonRepository<T> {

    /**
     * Called with the api as receiver inside refreshBlocking, and anything it throws reaches the
     * caller.
     */
    abstract val update: Api.() -> T

    override fun refresh(
        receiver: Any?,
        skipErrors: Boolean
    ): Single<T> = refresh(
        schedulersProvider.io,
        schedulersProvider.ui,
        receiver,
        skipErrors
    )

    override fun refresh(
        ioScheduler: Scheduler,
        uiScheduler: Scheduler,
        receiver: Any?,
        skipErrors: Boolean
    ): Single<T> {
        // When skipErrors is true the error still reaches the subscriber; only
        // errorsHandler.rxHandler is skipped.
        return emmitItem { refreshBlocking(receiver) }
            .subscribeOn(ioScheduler)
            .run { if (!skipErrors) doOnError(errorsHandler.rxHandler) else this }
            .observeOn(uiScheduler)
    }

    override fun refreshBlocking(receiver: Any?): T = api.update().also {
        pushBlocking(it, receiver)
    }
}
