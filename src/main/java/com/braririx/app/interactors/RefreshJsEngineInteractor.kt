/*
 * Wraps api.destroy() in a Completable that runs on the io scheduler and reports on ui, so the
 * given API is torn down off the main thread once subscribed.
 */
package com.braririx.app.interactors

import com.braririx.app.api.Api
import com.braririx.app.di.scopes.AppScope
import com.braririx.app.utils.rx.SchedulersProvider
import com.braririx.app.utils.rx.createCompletable

import io.reactivex.Completable

import javax.inject.Inject

@AppScope
class RefreshJsEngineInteractor @Inject constructor(
    private val schedulersProvider: SchedulersProvider
) {
    fun execute(api: Api): Completable {
        return createCompletable { api.destroy() }
            .subscribeOn(schedulersProvider.io)
            .observeOn(schedulersProvider.ui)
    }
}
