/*
 * Refreshes a stored value by calling a JS method through Api, mapping the returned JSONObject to
 * T and pushing the result into storage, which also answers every ValueStorage call through Kotlin
 * delegation. The Single-returning refresh overloads both wrap refreshBlocking, running it on the
 * io scheduler and delivering on the ui scheduler.
 */
package com.braririx.app.repositories.common.valueRepository

import com.torbelia.scout.Scout
import com.braririx.app.api.Api
import com.braririx.app.helpers.ErrorsHandler
import com.braririx.app.repositories.common.valueStorage.ValueStorage
import com.braririx.app.utils.rx.STUB_1
import com.braririx.app.utils.rx.SchedulersProvider
import com.braririx.app.utils.rx.emmitItem
import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult
import io.reactivex.Scheduler
import io.reactivex.Single
import java.io.Serializable
import org.json.JSONObject

internal abstract class JsMethodNCommonRepositoryImpl<T: Serializable> @JvmOverloads constructor(
        private val schedulersProvider: SchedulersProvider,
        private val storage: ValueStorage<T>,
        private val api: Api,
        private val update: (Api) -> JsMethodResult,
        private val mapper: (JSONObject) -> T,
        private val errorsHandler: ErrorsHandler,
        private val proxy: (JsMethodResult) -> Unit = STUB_1
) : ValueStorage<T> by storage, NCommonRepository<T> {

    companion object {
        private const val TAG = "NCommonRepositoryImpl0"
    }

    /**
     * Supplies the provider's io and ui schedulers to the four-argument overload.
     */
    override fun refresh(receiver: Any?, skipErrors: Boolean): Single<T> {
        return refresh(schedulersProvider.io, schedulersProvider.ui, receiver, skipErrors)
    }

    override fun refresh(
            ioScheduler: Scheduler,
            uiScheduler: Scheduler,
            receiver: Any?,
            skipErrors: Boolean
    ): Single<T> {
        val operation = emmitItem { refreshBlocking(receiver) }
                .subscribeOn(ioScheduler)
                .doOnError { }
                .doOnSubscribe {  }
        // With skipErrors true, errors still reach the subscriber but bypass
        // errorsHandler.rxHandler; otherwise the handler sees them first. observeOn comes last, so
        // results and errors arrive on uiScheduler either way.
        return (if(skipErrors) operation else operation.doOnError(errorsHandler.rxHandler))
                .observeOn(uiScheduler)
    }

    override fun refreshBlocking(receiver: Any?): T {
        val updated: T = api.get(update, mapper, proxy)
        Scout.i(TAG, "updated[${javaClass.name}]: $updated")
        // Pushes before returning, so the stored value is already updated when the caller receives
        // it.
        pushBlocking(updated, receiver)
        return updated
    }
}
