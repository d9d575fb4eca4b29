/*
 * Reloads the user linked to the account through the "profile" relation, running the blocking
 * repository call on io and delivering the result on ui. Failures are passed to
 * UserMessagesBus.handle and the error log, then end the stream as completion.
 */
package com.braririx.app.interactors.profile

import com.braririx.AppLogs
import com.braririx.app.api.Api
import com.braririx.app.model.account.AccountInfo
import com.braririx.app.repositories.InstagramRepository
import com.braririx.app.userMessages.UserMessagesBus
import com.braririx.app.utils.rx.SchedulersProvider
import io.reactivex.Completable

class RefreshPostsInteractorImpl(
        private val api: Api,
        private val account: AccountInfo,
        private val schedulers: SchedulersProvider,
        private val userMessagesBus: UserMessagesBus,
        private val instagramRepository: InstagramRepository
) : RefreshPostsInteractor {

    override fun execute(): Completable {
        return Completable.create { emitter ->
            try {
                instagramRepository.reloadUserByRelation(api, "profile", account.siteId, true)
                if (!emitter.isDisposed) {
                    emitter.onComplete()
                }
            }
            catch (thr: Throwable) {
                if (!emitter.isDisposed) {
                    emitter.onError(thr)
                }
            }
        }
                .subscribeOn(schedulers.io)
                .onErrorComplete { thr ->
                    userMessagesBus.handle("profile", thr)
                    AppLogs.e(TAG, "", thr)
                    // This handler sits before observeOn, so it runs on the io thread that raised
                    // the error; returning true makes every error count as handled.
                    true
                }
                .observeOn(schedulers.ui)
    }

    companion object {
        private const val TAG = "RefreshPostsInteractor"
    }
}
