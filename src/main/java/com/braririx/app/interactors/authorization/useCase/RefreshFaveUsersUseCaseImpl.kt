/*
 * Refreshes stored Instagram user data for the bookmarked users and signals the outcome as a
 * Completable. On subscription it reads bookmarks from BookmarksRepository and fetches each
 * bookmark's user through a temporary API from ApiFactory. Each ok reply is written through
 * InstUsersDAO.update. A failure for one bookmark is logged with Scout.i and skipped, so the rest
 * still refresh.
 */
package com.braririx.app.interactors.authorization.useCase

import com.torbelia.scout.Scout
import com.braririx.app.factories.ApiFactory
import com.braririx.app.model.user.InstagramUserData
import com.braririx.app.repositories.BookmarksRepository
import com.braririx.app.storages.instagram.InstUsersDAO
import com.braririx.app.storages.instagram.toEntity
import io.reactivex.Completable

class RefreshFaveUsersUseCaseImpl(
        private val apiFactory: ApiFactory,
        private val bookmarksRepository: BookmarksRepository,
        private val instUsersDAO: InstUsersDAO
) : RefreshFaveUsersUseCase {

    override fun execute(): Completable =
            Completable.create { emitter ->
                if (emitter.isDisposed)
                    return@create

                try {
                    val bookmarksAggregations = bookmarksRepository.getBookmarks()
                    if (bookmarksAggregations.isNotEmpty()) {
                        // The API is created only when there is at least one bookmark, and it is
                        // shared by all of their requests.
                        val api = apiFactory.createTemporary()
                        bookmarksAggregations.forEach { bookmarkAggregation ->
                            try {
                                api.getUserData(bookmarkAggregation.user.shortLink)
                                        .also {
                                            if (it.isOk) {
                                                val userData = InstagramUserData.of(it.data)
                                                userData.toEntity().let { entity ->
                                                    instUsersDAO.update(entity)
                                                }
                                            }
                                        }

                            } catch(e: Throwable) {
                                Scout.i(TAG, bookmarkAggregation.toString(), e)
                            }
                        }
                    }
                    emitter.onComplete()
                } catch (t: Throwable) {
                    // Only failures outside the per-bookmark loop reach here, such as from
                    // getBookmarks or createTemporary; after disposal they are dropped instead of
                    // being signalled.
                    if (emitter.isDisposed)
                        return@create

                    emitter.onError(t)
                }
            }

    companion object {
        private const val TAG = "RefreshFaveUsersUseCase"
    }
}
