/*
 * Tells the api that a private message was consumed and, on success, wraps the original request in
 * a result. The Single does its work on the io scheduler and delivers on the ui scheduler. Any
 * error passes to the shared handler before it reaches the subscriber.
 */
package com.braririx.app.interactors.feed

import com.braririx.app.api.Api
import com.braririx.app.di.account.AccountScope
import com.braririx.app.helpers.ErrorsHandler
import com.braririx.app.throwables.OtherJsMethodResultException
import com.braririx.app.utils.rx.SchedulersProvider
import com.braririx.app.utils.rx.emmitItem
import io.reactivex.Single
import javax.inject.Inject

@AccountScope
class ConsumePrivateMessageInteractorImpl @Inject constructor(
    private val schedulersProvider: SchedulersProvider,
    private val api: Api,
    private val errorsHandler: ErrorsHandler
) : ConsumePrivateMessageInteractor {

    override fun execute(request: ConsumePrivateMessageRequest): Single<DropPrivateMessageResult> {
        val task = emmitItem {
            api.consumePrivateMessage(request.message.id).apply {
                // A not-ok result becomes the Single's error, so no result is emitted.
                if (!isOk) throw OtherJsMethodResultException(this)
            }
            // The result carries the request back, tying it to the handled message.
            DropPrivateMessageResult(request)
        }.doOnError(errorsHandler.rxHandler)
            .subscribeOn(schedulersProvider.io)
            .observeOn(schedulersProvider.ui)
        return task
    }

    companion object {
        @Suppress("unused")
        private const val TAG = "ConsumePrivateMessageInteractor"
    }
}
