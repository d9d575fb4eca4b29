/*
 * Stores the chosen bookmark's iid as the selected user for a DataScope. The write runs on the io
 * scheduler, failures are reported to the user messages bus, and completion is delivered on the ui
 * scheduler.
 */
package com.braririx.app.interactors.instagram

import com.braririx.AppLogs
import com.braririx.app.interactors.instagram.useCases.SetSelectedUserIIDUseCase
import com.braririx.app.model.Bookmark
import com.braririx.app.model.DataScope
import com.braririx.app.userMessages.UserMessagesBus
import com.braririx.app.utils.rx.SchedulersProvider
import io.reactivex.Completable
import javax.inject.Inject

class SelectBookmarkInteractor @Inject constructor(
        private val schedulers: SchedulersProvider,
        private val userMessagesBus: UserMessagesBus,
        private val setSelectedUserIIDUseCase: SetSelectedUserIIDUseCase
) {
    // region API methods
    fun select(scope: DataScope, user: Bookmark): Completable = selectOrError(scope, user).onErrorComplete()

    /**
     * Errors are sent to the bus with the "all" key before they reach the subscriber; select then
     * turns them into completion via onErrorComplete.
     */
    fun selectOrError(scope: DataScope, user: Bookmark): Completable = Completable
            .fromCallable {
                AppLogs.d(TAG, "scope: $scope, user: $user")
                setSelectedUserIIDUseCase.select(scope, user.iid)
            }
            .subscribeOn(schedulers.io)
            .doOnError { userMessagesBus.send("all", it) }
            .observeOn(schedulers.ui)
    // endregion

    companion object {
        private const val TAG = "SelectUserBookmarkInteractor"
    }
}
