/*
 * Builds the bookmark list shown to the user. Each emission from the bookmarks repository is
 * sorted by added time, mapped to Bookmark items and combined with the account's own user record
 * from the Instagram repository. That own record is placed first and cannot be deleted. The
 * selected entry is read per DataScope and falls back to the account's own siteId. switchMap drops
 * the previous self-user subscription whenever the stored bookmarks change.
 */
package com.braririx.app.interactors.instagram

import com.braririx.app.interactors.instagram.useCases.GetSelectedUserIIDUseCase
import com.braririx.app.model.Bookmark
import com.braririx.app.model.Bookmarks
import com.braririx.app.model.DataScope
import com.braririx.app.model.account.AccountInfo
import com.braririx.app.repositories.InstagramRepository
import com.braririx.app.repositories.instagram.BookmarksRepository
import com.braririx.app.utils.rx.SchedulersProvider
import io.reactivex.Flowable
import javax.inject.Inject

class GetBookmarksInteractor @Inject constructor(
        private val account: AccountInfo,
        private val schedulers: SchedulersProvider,
        private val bookmarksRepository: BookmarksRepository,
        private val instagramRepository: InstagramRepository,
        private val getSelectedUserIIDUseCase: GetSelectedUserIIDUseCase
) {
    enum class OrderBy {
        OLDEST, NEWEST
    }

    // region private properties
    private val selfIID: String get() = account.siteId
    // endregion

    // region API methods
    fun observeBookmarks(
            scope: DataScope,
            order: OrderBy
    ): Flowable<Bookmarks> = bookmarksRepository.observeBookmarks()
            .switchMap { bookmarkAggregations ->
                when(order) {
                    // Sorting uses meta.addedTime; for times 5 and 9, NEWEST yields 9 then 5 and
                    // OLDEST yields 5 then 9.
                    OrderBy.NEWEST -> bookmarkAggregations.sortedByDescending { it.meta.addedTime }
                    OrderBy.OLDEST -> bookmarkAggregations.sortedBy { it.meta.addedTime }
                }.map { bookmarkAggregation ->
                    Bookmark(
                            iid = bookmarkAggregation.user.iid,
                            avatarURL = bookmarkAggregation.user.avatarURL,
                            shortLink = bookmarkAggregation.user.shortLink,
                            deletable = true
                    )
                }.let { bookmarks ->
                    instagramRepository.observeUserByIID(selfIID).map { selfUserOptional ->
                        val selfBookmark = (selfUserOptional.value ?: throw IllegalStateException("Почем это своего пользователя нет в бд!"))
                                .let { selfUser ->
                                    Bookmark(
                                            iid = selfUser.iid,
                                            avatarURL = selfUser.avatarURL,
                                            shortLink = selfUser.shortLink,
                                            deletable = false
                                    )
                                }
                        // The self bookmark is first, so if the same iid is also stored as a
                        // bookmark, distinctBy keeps the non-deletable self entry and drops the
                        // deletable copy.
                        val allBookmarks = listOf(selfBookmark) + bookmarks
                        // Read inside map on every emission; when the scope has no stored
                        // selection, the own siteId is used.
                        val selectedUserIID = getSelectedUserIIDUseCase.get(scope).value ?: account.siteId
                        // If the selected iid matches none of the entries, the self bookmark
                        // becomes the selection.
                        Bookmarks(
                                users = allBookmarks.distinctBy { bookmark -> bookmark.iid },
                                selected = allBookmarks
                                        .firstOrNull { bookmark -> bookmark.iid == selectedUserIID }
                                        ?: selfBookmark
                        )
                    }
                }
            }
            .subscribeOn(schedulers.io)
            .distinctUntilChanged()
            .observeOn(schedulers.ui)
    // endregion

    companion object {
        private const val TAG = "GetBookmarksInteractor"
    }
}
