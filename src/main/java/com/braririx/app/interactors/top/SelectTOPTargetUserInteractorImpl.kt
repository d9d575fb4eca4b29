/*
 * Records that the current account has picked a target Instagram user in the "top" scope, by
 * saving a UserToUserRelation from the account's siteId to the given ID through the repository.
 * All three entry points build the same relation. selectRX wraps the write in a Completable that
 * does nothing until subscribed. selectRXUI moves that work to the io scheduler and delivers the
 * result on the ui scheduler. select starts the write in a background coroutine and returns at
 * once.
 */
package com.braririx.app.interactors.top

import android.util.Log
import com.braririx.AppLogs
import com.braririx.app.coroutines.CoroutinesPoolsProvider
import com.braririx.app.model.account.AccountInfo
import com.braririx.app.repositories.InstagramRepository
import com.braririx.app.storages.instagram.UserToUserRelation
import com.braririx.app.utils.rx.SchedulersProvider
import io.reactivex.Completable
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SelectTOPTargetUserInteractorImpl(
    private val pools: CoroutinesPoolsProvider,
    private val account: AccountInfo,
    private val schedulers: SchedulersProvider,
    private val instagramRepository: InstagramRepository
): SelectTOPTargetUserInteractor {

    companion object {
        private const val TAG = "SelectTOPTargetUserInteractor"
        private const val SCOPE = "top"
    }

    /**
     * The repository write runs on whatever thread subscribes. The disposal checks skip the write,
     * or the terminal signal, once the subscriber has gone. A failure is logged and then passed to
     * onError.
     */
    override fun selectRX(instagramID: String): Completable {
        return Completable.create { emitter ->
            try {
                if(emitter.isDisposed) return@create
                instagramRepository.setRelation(
                    UserToUserRelation(
                        scope = SCOPE,
                        ownerInstagramID = account.siteId,
                        targetInstagramID = instagramID
                    )
                )
                if(emitter.isDisposed) return@create
                emitter.onComplete()
            } catch (throwable: Throwable) {
                Log.e(TAG, "", throwable)
                if(emitter.isDisposed) return@create
                emitter.onError(throwable)
            }
        }
    }

    /**
     * Callers get completion or error on the ui scheduler, so they can update views directly.
     */
    override fun selectRXUI(instagramID: String): Completable {
        return selectRX(instagramID)
            .subscribeOn(schedulers.io)
            .observeOn(schedulers.ui)
    }

    /**
     * The write is launched in GlobalScope on pools.io, so no caller's lifecycle cancels it.
     * Failures are logged to both Log and AppLogs and swallowed, so the caller never learns the
     * outcome.
     */
    override fun select(instagramID: String) {
        GlobalScope.launch(pools.io) {
            try {
                instagramRepository.setRelation(
                    UserToUserRelation(
                        scope = SCOPE,
                        ownerInstagramID = account.siteId,
                        targetInstagramID = instagramID
                    )
                )
            } catch (e: Throwable) {
                Log.e(SelectTOPTargetUserInteractorImpl.TAG, "", e)
                AppLogs.e(TAG, "", e)
            }
        }
    }

}
