/*
 * Loads more "profile" posts for the signed-in account through the repository on the io scheduler.
 * Any failure is sent to the message bus and then turned into normal completion.
 */
package com.braririx.app.interactors.profile

import com.braririx.app.api.Api
import com.braririx.app.model.account.AccountInfo
import com.braririx.app.repositories.InstagramRepository
import com.braririx.app.userMessages.UserMessagesBus
import com.braririx.app.utils.rx.SchedulersProvider
import io.reactivex.Completable

class LoadMorePostsInteractorImpl(
    private val api: Api,
    private val account: AccountInfo,
    private val schedulers: SchedulersProvider,
    private val userMessagesBus: UserMessagesBus,
    private val instagramRepository: InstagramRepository
) : LoadMorePostsInteractor {
    override fun execute(): Completable {
        return Completable.create { emitter ->
                    try {
                        instagramRepository.loadMorePostsByRelation(api, "profile", account.siteId)
                        emitter.onComplete()
                    } catch (error: Throwable) {
                        // After disposal the error is dropped, because passing it to onError would
                        // route it to RxJava's global error handler.
                        if (emitter.isDisposed) return@create
                        emitter.onError(error)
                    }
                }
            .subscribeOn(schedulers.io)
            .onErrorComplete { error ->
                userMessagesBus.send("profile", error)
                // Returning true for every error means subscribers never see onError.
                return@onErrorComplete true
            }
            .observeOn(schedulers.ui)
    }
}
