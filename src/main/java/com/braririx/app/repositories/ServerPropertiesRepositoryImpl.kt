/*
 * Keeps ServerProperties by delegating every ValueStorage call to an injected storage and
 * refreshing it from the Api. refreshBlocking fetches the serverAppProperties entity, parses it,
 * pushes it into that storage and returns it, or throws on a non-ok result. refreshRx wraps that
 * call in a Single that runs on the I/O scheduler and is delivered on the UI scheduler. Its errors
 * go to the ErrorsHandler and are logged. A process-wide counter allows only one instance.
 */
package com.braririx.app.repositories

import android.util.Log

import com.torbelia.scout.Scout
import com.braririx.app.api.Api
import com.braririx.app.helpers.ErrorsHandler
import com.braririx.app.model.properties.ServerProperties
import com.braririx.app.repositories.common.valueStorage.ValueStorage
import com.braririx.app.throwables.OtherJsMethodResultException
import com.braririx.app.utils.rx.SchedulersProvider
import com.braririx.app.utils.rx.catch_

import io.reactivex.Scheduler
import io.reactivex.Single

class ServerPropertiesRepositoryImpl(
        private val schedulersProvider: SchedulersProvider,
        private val storage: ValueStorage<ServerProperties>,
        private val errorsHandler: ErrorsHandler,
) : ValueStorage<ServerProperties> by storage,
        ServerPropertiesRepository {

    companion object {
        private const val TAG = "ServerPropertiesRepositoryImpl"
        /**
         * Counts constructions across the process; on a second instance the init check throws
         * IllegalStateException.
         */
        private var counter = 0
    }

    init {
        // only a single instance may ever be created
        check(counter == 0)
        counter++
    }

    override fun refreshRx(api: Api): Single<ServerProperties> {
        return refreshRx(api, schedulersProvider.io, schedulersProvider.ui)
    }

    override fun refreshRx(
            api: Api,
            ioScheduler: Scheduler,
            uiScheduler: Scheduler
    ): Single<ServerProperties> {
        // The first doOnError sits before subscribeOn/observeOn, so the ErrorsHandler sees errors
        // on the I/O scheduler. The later doOnError logs them on the UI scheduler.
        return Single
                .create<ServerProperties> { emitter ->
                    catch_(emitter) {
                        emitter.onSuccess(refreshBlocking(api))
                    }
                }
                .doOnError(errorsHandler.rxHandler())
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .doOnError {
                    Scout.e(TAG, "", it)
                    // Also logs the underlying cause when the error wraps one.
                    it.cause?.let { cause -> Scout.e(TAG, "", cause) }
                }
    }

    override fun refreshBlocking(api: Api): ServerProperties {
        val resultOfServerProperties = api.getEntities("serverAppProperties")
        when (resultOfServerProperties.isOk()) {
            true -> {
                val serverProperties = resultOfServerProperties.data
                Log.i(TAG, "server properties: ${serverProperties}")
                // Expected shape is data.entities.serverAppProperties, which is the object
                // ServerProperties.of parses.
                val entities = serverProperties.getJSONObject("entities")
                val match = entities.getJSONObject("serverAppProperties")
                val value = ServerProperties.of(match)
                // Stores the value before returning it, so readers of the delegated storage see it
                // as well as the caller.
                pushBlocking(value)
                return value
            }
            else -> throw OtherJsMethodResultException(resultOfServerProperties)
        }
    }
}
