/*
 * Deletes a bookmarked user through the repository on an IO coroutine. It returns at once, without
 * waiting for the delete or reporting its outcome.
 */
package com.braririx.app.interactors.faveUsers

import com.braririx.app.repositories.BookmarksRepository
import com.braririx.app.storages.instagram.bookmarks.BookmarkedUserEntity
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import javax.inject.Inject

class RemoveFaveUserInteractor @Inject constructor(
    private val bookmarksRepository: BookmarksRepository
) {
    fun execute(
        user: BookmarkedUserEntity
    ) {
        // The default start schedules the coroutine right away.
        GlobalScope.launch(Dispatchers.IO, CoroutineStart.DEFAULT) {
            bookmarksRepository.delete(user)
        }
    }
}
