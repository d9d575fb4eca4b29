/*
 * Looks up a bookmarked user by Instagram ID through the repository, doing the work on the io
 * scheduler and handing the result to the ui scheduler.
 */
package com.braririx.app.interactors.faveUsers

import com.braririx.app.repositories.BookmarksRepository
import com.braririx.app.storages.instagram.bookmarks.BookmarkedUserEntity
import com.braririx.app.utils.rx.SchedulersProvider
import io.reactivex.Single
import javax.inject.Inject

class GetFaveUserByInstagramIDInteractorImpl @Inject constructor(
        private val bookmarksRepository: BookmarksRepository,
        private val schedulersProvider: SchedulersProvider
): GetFaveUserByInstagramIDInteractor {
    /**
     * Errors from the repository also reach the subscriber on the ui scheduler.
     */
    override fun getUI(instagramID: String): Single<BookmarkedUserEntity> {
        return bookmarksRepository.getByIID(instagramID)
                .subscribeOn(schedulersProvider.io)
                .observeOn(schedulersProvider.ui)
    }
}
