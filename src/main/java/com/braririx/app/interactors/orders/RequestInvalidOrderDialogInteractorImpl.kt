/*
 * Calls the API function that shows the invalid order dialog on the io scheduler and completes on
 * the UI scheduler. A successful result is forwarded to the user messages bus under the orders
 * key; an unsuccessful one is only logged, and the Completable still completes.
 */
package com.braririx.app.interactors.orders

import com.braririx.AppLogs
import com.braririx.app.api.Api
import com.braririx.app.throwables.OtherJsMethodResultException
import com.braririx.app.userMessages.UserMessagesBus
import com.braririx.app.utils.rx.SchedulersProvider
import io.reactivex.Completable

class RequestInvalidOrderDialogInteractorImpl(
    private val api: Api,
    private val schedulers: SchedulersProvider,

    private val userMessagesBus: UserMessagesBus
) : RequestInvalidOrderDialogInteractor {

    override fun execute(): Completable {
        return Completable.fromAction {
            // An exception thrown by this call, unlike an unsuccessful result, ends the
            // Completable with an error.
            val result = api.callFunction("showInvalidOrderDialog")
            if (result.isOk()) {
                userMessagesBus.send("orders", result)
            } else {
                AppLogs.e(TAG, "", OtherJsMethodResultException(result))
            }
        }
            .subscribeOn(schedulers.io)
            .observeOn(schedulers.ui)
    }

    companion object {
        private const val TAG = "RequestInvalidOrderDialog"
    }

}
