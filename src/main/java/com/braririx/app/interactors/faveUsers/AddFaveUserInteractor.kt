/*
 * Saves a user to local storage and bookmarks them, either by fetching the profile through the API
 * from a short link or from an entity the caller already has. In both paths the user row is
 * written first and the bookmark, keyed by that user's iid, is added second, all off the main
 * thread.
 */
package com.braririx.app.interactors.faveUsers

import com.braririx.app.api.Api
import com.braririx.app.coroutines.CoroutinesPoolsProvider
import com.braririx.app.helpers.ErrorsHandler
import com.braririx.app.model.user.InstagramUserData
import com.braririx.app.storages.instagram.InstUserEntity
import com.braririx.app.storages.instagram.InstUsersDAO
import com.braririx.app.storages.instagram.toEntity
import com.braririx.app.storages.instagram.bookmarks.BookmarkedUserEntity
import com.braririx.app.storages.instagram.bookmarks.BookmarksDAO
import com.braririx.app.throwables.OtherJsMethodResultException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject

class AddFaveUserInteractor @Inject constructor(
        private val api: Api,
        private val instUsersDAO: InstUsersDAO,
        private val bookmarksDAO: BookmarksDAO,
        private val errorsHandler: ErrorsHandler,
        private val coroutinesPools: CoroutinesPoolsProvider
) {
    suspend fun executeSuspended(
            shortLink: String
    ) = withContext(coroutinesPools.io) {
        // A response whose isOk is false is turned into an exception here, so nothing is stored
        // for it.
        errorsHandler.catchExceptions {
            api.getUserData(shortLink).apply {
                if (!isOk) {
                    throw OtherJsMethodResultException(this)
                }
            }.data.let { InstagramUserData.of(it) }
                    .toEntity().let {
                        instUsersDAO.insertOrReplace(it)
                        bookmarksDAO.add(BookmarkedUserEntity.create(it.iid))
                    }
        }
    }

    suspend fun executeSuspended(
            user: InstUserEntity
    ) = withContext(Dispatchers.IO) {
        // Uses upsert rather than insertOrReplace, and runs on Dispatchers.IO instead of the
        // injected pool.
        instUsersDAO.upsert(user)
        bookmarksDAO.add(BookmarkedUserEntity.create(user.iid))
    }
}
