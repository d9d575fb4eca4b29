/*
 * Refreshes the stored data of every bookmarked user in the background. For each bookmark it
 * fetches the user's data from the api by short link, converts it to an entity and writes it
 * through the DAO. A not-ok response throws, and any failure ends the loop, so users after the
 * failing one keep their old data.
 */
package com.braririx.app.interactors.faveUsers

import com.braririx.app.api.Api
import com.braririx.app.model.user.InstagramUserData
import com.braririx.app.repositories.BookmarksRepository
import com.braririx.app.storages.instagram.InstUsersDAO
import com.braririx.app.storages.instagram.toEntity
import com.braririx.app.throwables.OtherJsMethodResultException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import javax.inject.Inject

@Suppress("unused")
class RefreshFaveUsersInteractor @Inject constructor(
    private val api: Api,
    private val bookmarksRepository: BookmarksRepository,
    private val instUsersDAO: InstUsersDAO
) {
    fun execute() {
        // GlobalScope ties the work to no caller's lifecycle, and execute returns at once.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                for(bookmarked in bookmarksRepository.getBookmarks()) {
                    val freshUserData = InstagramUserData.of(api.getUserData(bookmarked.user.shortLink).apply {
                        if (!isOk) throw OtherJsMethodResultException(this)
                    }.data).toEntity()
                    instUsersDAO.update(freshUserData)
                }
            } catch (e: Throwable) {
                // a failed refresh is silently ignored
            }
        }
    }

    companion object {
        private const val TAG = "RefreshFaveUsersInteractor"
    }
}
