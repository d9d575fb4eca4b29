/*
 * Calls the API on the io scheduler to buy bundle slots for crystals and hands the response to the
 * response interceptor. A response that reports an error is turned into an exception. The
 * exception passes through the shared errors handler and reaches the subscriber on the ui
 * scheduler.
 */
package com.braririx.app.interactors

import com.braririx.app.api.Api
import com.braririx.app.api.interceptors.ApiResponseInterceptor
import com.braririx.app.di.account.AccountScope
import com.braririx.app.helpers.ErrorsHandler
import com.braririx.app.throwables.OtherJsMethodResultException
import com.braririx.app.utils.rx.SchedulersProvider
import com.braririx.app.utils.rx.createCompletable

import io.reactivex.Completable

import javax.inject.Inject

@AccountScope
class BuySlotForCrystalsInteractorImpl
@Inject constructor(
        private val api: Api,
        private val schedulersProvider: SchedulersProvider,
        private val errorsHandler: ErrorsHandler,
        private val apiResponseInterceptor: ApiResponseInterceptor
) : BuySlotForCrystalsInteractor {

    override fun executeOnUI(): Completable {
        return createCompletable {
            api.buyBundleSlotsForCrystals().also {
                // The interceptor sees every response, error or not, because it runs before the
                // error check.
                apiResponseInterceptor.on(it)
                if (it.isError())
                    // The failed response is wrapped in the exception so that the errors handler
                    // and subscribers can inspect it.
                    throw OtherJsMethodResultException(it)
            }
        }.doOnError(errorsHandler.rxHandler())
                .subscribeOn(schedulersProvider.io)
                .observeOn(schedulersProvider.ui)
    }
}
