/*
 * Returns every bookmark ordered by the time it was added, oldest first, minus those whose user
 * shares a short link with an account in the current bundle.
 */
package com.braririx.app.interactors.faveUsers

import com.braririx.app.repositories.AppAccountsBundleStateRepository
import com.braririx.app.repositories.BookmarksRepository
import com.braririx.app.storages.instagram.bookmarks.BookmarkAggregation
import com.braririx.app.utils.rx.SchedulersProvider
import javax.inject.Inject

class GetAllFaveUsersInteractor @Inject constructor(
        private val bookmarksRepository: BookmarksRepository,
        private val accountsBundleStateRepository: AppAccountsBundleStateRepository,
        private val schedulers: SchedulersProvider
){
    fun getBookmarks(): List<BookmarkAggregation> {
        val bookmarks = bookmarksRepository.getBookmarks().sortedBy { it.meta.addedTime }
        // Leave out bookmarks that point at accounts of the current bundle
        accountsBundleStateRepository.get()?.bundle?.let {
            // A bookmark is kept only if no bundle account matches its short link, so with
            // accounts a and b, bookmarks for a and c leave just c; with no state or no bundle,
            // the full sorted list is returned.
            return bookmarks.filter { f -> it.accounts.all { f.user.shortLink != it.shortLink } }
        } ?: return bookmarks
    }
}
