/*
 * Implements the refreshable repository by delegating all storage calls to the given ValueStorage
 * and fetching through api.get with the supplied method and mapper. Every refresh path ends in
 * refreshBlocking, which fetches the value and then pushes it into storage along with the
 * receiver. The Single form wraps that call, subscribes on the io scheduler and observes on the ui
 * scheduler.
 */
package com.braririx.app.repositories.common.valueRepository

import androidx.lifecycle.LiveData

import com.braririx.app.api.Api
import com.braririx.app.helpers.ErrorsHandler
import com.braririx.app.repositories.common.valueStorage.ValueStorage
import com.braririx.app.utils.rx.emmitItem
import com.braririx.app.utils.rx.SchedulersProvider
import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single

import java.io.Serializable

import org.json.JSONObject

import utils.KOptional

abstract class AppCommonRepositoryImpl<T : Serializable>(private val schedulersProvider: SchedulersProvider,
                                                         private val storage: ValueStorage<T>,
                                                         private val method: (Api) -> JsMethodResult,
                                                         private val mapper: (JSONObject) -> T,
                                                         private val errorsHandler: ErrorsHandler)
        : ValueStorage<T> by storage, AppCommonRepository<T> {

    override fun refresh(api: Api,
                         receiver: Any?,
                         skipErrors: Boolean): Single<T> {
        return refresh(
                api = api,
                ioScheduler = schedulersProvider.io,
                uiScheduler = schedulersProvider.ui,
                receiver = receiver,
                skipErrors = skipErrors
        )
    }

    override fun refresh(api: Api,
                         ioScheduler: Scheduler,
                         uiScheduler: Scheduler,
                         receiver: Any?,
                         skipErrors: Boolean): Single<T> {
        return emmitItem {
            refreshBlocking(api, receiver)
        }
                .subscribeOn(ioScheduler)
                .let {
                    // With skipErrors the error still reaches the subscriber; only the
                    // errorsHandler side effect is left out.
                    if(skipErrors) it
                    else it.doOnError(errorsHandler.rxHandler)
                }
                .observeOn(uiScheduler)
    }

    override fun refreshBlocking(api: Api, receiver: Any?): T {
        // Storage is updated only after the fetch and mapping return, so an exception thrown from
        // api.get leaves the stored value unchanged.
        return api.get(method, mapper).also {
            pushBlocking(it, receiver)
        }
    }
}
