/*
 * Deletes a bookmark by its iid on the io scheduler. Any failure is posted to the user messages
 * bus under the "all" scope, and the result is delivered on the ui scheduler.
 */
package com.braririx.app.interactors.instagram

import com.braririx.app.model.Bookmark
import com.braririx.app.repositories.instagram.BookmarksRepository
import com.braririx.app.userMessages.UserMessagesBus
import com.braririx.app.utils.rx.SchedulersProvider
import io.reactivex.Completable
import javax.inject.Inject

class DeleteBookmarkedInteractor @Inject constructor(
    private val schedulers: SchedulersProvider,
    private val userMessagesBus: UserMessagesBus,
    private val bookmarksRepository: BookmarksRepository
) {

    /**
     * For callers that ignore failure: the error still reaches the bus, then becomes a completion.
     */
    fun delete(
        user: Bookmark
    ) = deleteOrError(user).onErrorComplete()

    fun deleteOrError(
        user: Bookmark
    ) = Completable
        .fromCallable {
            bookmarksRepository.deleteByIID(user.iid)
        }
        .subscribeOn(schedulers.io)
        .doOnError {
            userMessagesBus.send(
                scope = "all",
                error = it
            )
        }
        .observeOn(schedulers.ui)

}
