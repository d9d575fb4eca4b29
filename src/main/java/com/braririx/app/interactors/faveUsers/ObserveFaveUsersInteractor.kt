/*
 * Streams bookmark lists for display: consecutive identical lists are dropped, each list is sorted
 * by added time, oldest first, bundle accounts are filtered out, and results are delivered on the
 * ui scheduler.
 */
package com.braririx.app.interactors.faveUsers

import com.braririx.app.repositories.AppAccountsBundleStateRepository
import com.braririx.app.repositories.BookmarksRepository
import com.braririx.app.storages.instagram.bookmarks.BookmarkAggregation
import com.braririx.app.utils.rx.SchedulersProvider
import io.reactivex.Flowable
import javax.inject.Inject

class ObserveFaveUsersInteractor @Inject constructor(
        private val bookmarksRepository: BookmarksRepository,
        private val schedulersProvider: SchedulersProvider,
        private val accountsBundleStateRepository: AppAccountsBundleStateRepository
) {

    fun observeFaveUsersOnUI(): Flowable<List<BookmarkAggregation>> {
        return bookmarksRepository.observeBookmarks()
                .distinctUntilChanged()
                .map {
                    it.sortedBy { it.meta.addedTime }
                }.let {
                    // Leave out bookmarks that point at accounts of the current bundle
                    accountsBundleStateRepository.get()?.bundle?.let { bundle ->
                        it.map {
                            it.filter { f ->
                                bundle.accounts.all { f.user.shortLink != it.shortLink }
                            }
                        }
                    } ?: it
                }.observeOn(schedulersProvider.ui)
    }

}
