/*
 * Fetches a single post's data from the Api for the UI. The request's link supplies the user name
 * and code. Failures are passed to the shared error handler, and the work is subscribed on the io
 * scheduler with results observed on ui.
 */
package com.braririx.app.interactors

import com.braririx.app.api.Api
import com.braririx.app.helpers.ErrorsHandler
import com.braririx.app.model.user.posts.PostData
import com.braririx.app.utils.rx.SchedulersProvider
import com.braririx.app.utils.rx.emmitItem

import io.reactivex.Single

import javax.inject.Inject

class GetPostInteractorImpl @Inject constructor(
        private val api: Api,
        private val schedulersProvider: SchedulersProvider,
        private val errorsHandler: ErrorsHandler
) : GetPostInteractor {
    override fun executeUI(request: GetPostRequest): Single<PostData> {
        return emmitItem {
            // Only the response's data part is emitted; the wrapper around it is dropped.
            api.getPostData(request.link.userName, request.link.code).data
        }.doOnError(errorsHandler.rxHandler)
                .subscribeOn(schedulersProvider.io)
                .observeOn(schedulersProvider.ui)
    }
}
