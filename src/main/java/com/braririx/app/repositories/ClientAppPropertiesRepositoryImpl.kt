/*
 * Loads client app properties through Api and pushes the parsed value into storage supplied by a
 * delegate. refreshBlocking does the work on the calling thread. The refresh overloads wrap it in
 * a Single that runs on the IO scheduler and delivers on the UI scheduler. Errors go to the shared
 * errors handler and are logged.
 */
package com.braririx.app.repositories

import com.torbelia.scout.Scout
import com.braririx.app.api.Api
import com.braririx.app.helpers.ErrorsHandler
import com.braririx.app.model.ClientAppProperties
import com.braririx.app.repositories.common.valueStorage.ValueStorageDelegate
import com.braririx.app.throwables.OtherJsMethodResultException
import com.braririx.app.utils.rx.catch_

import io.reactivex.Scheduler
import io.reactivex.Single

/**
 * Calls to ValueStorageDelegate members not overridden here are forwarded to delegate by Kotlin
 * interface delegation.
 */
class ClientAppPropertiesRepositoryImpl(
        delegate: ValueStorageDelegate<ClientAppProperties>,
        private val ioScheduler: Scheduler,
        private val uiScheduler: Scheduler,
        private val errorsHandler: ErrorsHandler
) : ValueStorageDelegate<ClientAppProperties> by delegate,
        ClientAppPropertiesRepository {

    /**
     * Uses the schedulers given to the constructor.
     */
    override fun refresh(api: Api): Single<ClientAppProperties> {
        return refresh(api, ioScheduler, uiScheduler)
    }

    override fun refresh(
            api: Api,
            ioScheduler: Scheduler,
            uiScheduler: Scheduler
    ): Single<ClientAppProperties> {
        // rxHandler is attached before subscribeOn and observeOn, so it runs on the thread where
        // the error arose. The logging doOnError comes after observeOn, so it runs on uiScheduler.
        return Single.create<ClientAppProperties> { emitter ->
            emitter.catch_ {
                emitter.onSuccess(refreshBlocking(api))
            }
        }.doOnError(errorsHandler.rxHandler)
        .subscribeOn(ioScheduler)
        .observeOn(uiScheduler)
        .doOnError { e ->
            Scout.e(TAG, "", e)
            e.cause?.let { Scout.e(TAG, "", it) }
        }
    }

    override fun refreshBlocking(api: Api): ClientAppProperties {
        val result = api.loadClientAppProperties()
        Scout.run {
            if (result.isOk()) i(TAG, { "load client app properties result: $result" })
            else e(TAG, { "load client app properties result: $result" })
        }
        // A failed result throws before getData is read, so nothing is pushed.
        if (!result.isOk()) throw OtherJsMethodResultException(result)
        val data = result.getData()
        return ClientAppProperties.of(data).also(this::pushBlocking)
    }

    companion object {
        private const val TAG = "ClientAppPropertiesRepositoryImpl"
    }
}
