/*
 * Shows the bookmarks of one data scope, newest first, and lets the user pick or delete one. From
 * construction the bookmarks stream feeds a replaying relay. Picking a bookmark ends the screen
 * through the finish relay whether it succeeds or fails, while deleting leaves the screen open and
 * only logs errors. All subscriptions share one disposable container that is emptied in onCleared.
 */
package com.braririx.app.activities.main.fragments.tabs.top.mvvm

import androidx.lifecycle.ViewModel

import com.braririx.AppLogs
import com.braririx.app.interactors.instagram.DeleteBookmarkedInteractor
import com.braririx.app.interactors.instagram.GetBookmarksInteractor
import com.braririx.app.interactors.instagram.SelectBookmarkInteractor
import com.braririx.app.model.Bookmark
import com.braririx.app.model.Bookmarks
import com.braririx.app.model.DataScope
import com.braririx.app.userMessages.UserMessagesBus
import com.braririx.app.utils.rx.STUB_0
import com.braririx.app.utils.rx.STUB_1
import com.jakewharton.rxrelay2.BehaviorRelay

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

class SelectTargetUserViewModel(private val scope: DataScope,
                                getBookmarksInteractor: GetBookmarksInteractor,
                                private val userMessagesBus: UserMessagesBus,
                                private val selectUserBookmarkInteractor: SelectBookmarkInteractor,
                                private val deleteBookmarkedUserInteractor: DeleteBookmarkedInteractor) : ViewModel() {
    companion object {
        private const val TAG = "SelectTargetUserViewModel"
    }

    private val _finish = BehaviorRelay.create<Unit>()
    /**
     * Created without a default, so subscribers see nothing until the first bookmark list arrives.
     */
    private val _data = BehaviorRelay.create<Bookmarks>()
    private val lifecycleDisposables = CompositeDisposable()

    init {
        lifecycleDisposables.add(getBookmarksInteractor.observeBookmarks(scope, GetBookmarksInteractor.OrderBy.NEWEST)
                .subscribe(_data, STUB_1))
    }

    /**
     * Returned without observeOn, so values arrive on whichever thread the relay receives them.
     */
    fun getFinish(): Observable<Unit> = _finish

    fun getBookmarks(): Observable<Bookmarks> = _data

    fun select(user: Bookmark) {
        lifecycleDisposables.add(selectUserBookmarkInteractor.selectOrError(scope, user)
                .subscribe({
                    _finish.accept(Unit)
                }, { throwable ->
                    AppLogs.e(TAG, "Select target TOP user!", throwable)
                    // Failures go to the bus under "all", not the "top" channel that the language
                    // screen uses.
                    userMessagesBus.send("all", throwable)
                    _finish.accept(Unit)
                }))
    }

    /**
     * Unlike select, never emits finish, so the screen stays open after a delete.
     */
    fun delete(user: Bookmark) {
        lifecycleDisposables.add(deleteBookmarkedUserInteractor.deleteOrError(user)
                .subscribe(STUB_0, { throwable ->
                    AppLogs.e(TAG, "Delete fave user!", throwable)
                }))
    }

    override fun onCleared() {
        super.onCleared()

        lifecycleDisposables.clear()
    }
}
