/*
 * Creates an account bundle through the API and, on an accepted result code, refreshes the stored
 * bundle state. The call and the refresh run on the IO scheduler. Errors go to ErrorsHandler's
 * rxHandler, and results arrive on the UI scheduler.
 */
package com.braririx.app.interactors.bundle

import com.braririx.app.api.Api
import com.braririx.app.helpers.ErrorsHandler
import com.braririx.app.repositories.AccountsBundleStateRepository
import com.braririx.app.throwables.OtherJsMethodResultException
import com.braririx.app.utils.rx.SchedulersProvider
import com.braririx.app.utils.rx.emmitItem
import io.reactivex.Single
import javax.inject.Inject

class CreateBundleInteractorImpl @Inject constructor(
        private val schedulersProvider: SchedulersProvider,
        private val api: Api,
        private val accountsBundleStateRepository: AccountsBundleStateRepository,
        private val errorsHandler: ErrorsHandler
) : CreateBundleInteractor {

    override fun create(): Single<Unit> =
            emmitItem<Unit> {
                api.createBundle()
                        .also {
                            // Any other code throws, and the thrown exception carries the full
                            // response for the error handler.
                            when (it.resultCode) {
                                // result codes 0 and 1 are both accepted
                                0,
                                1
                                -> {
                                    // This block runs on the IO scheduler through the subscribeOn
                                    // below, so the blocking refresh stays off the UI thread.
                                    accountsBundleStateRepository.refreshBlocking()
                                }
                                else -> throw OtherJsMethodResultException(it)
                            }
                        }
            }
                    .subscribeOn(schedulersProvider.io)
                    .doOnError(errorsHandler.rxHandler)
                    .observeOn(schedulersProvider.ui)
}
