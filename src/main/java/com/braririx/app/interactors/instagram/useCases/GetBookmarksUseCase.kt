/*
 * Passes bookmark reads straight to the bookmarks DAO, offering a one-time list or a Flowable
 * stream of bookmark aggregations.
 */
package com.braririx.app.interactors.instagram.useCases

import com.braririx.app.storages.instagram.bookmarks.BookmarkAggregation
import com.braririx.app.storages.instagram.bookmarks.BookmarksDAO
import io.reactivex.Flowable
import javax.inject.Inject

/*
  Used to get bookmarks.
*/
class GetBookmarksUseCase @Inject constructor(
    private val bookmarksDAO: BookmarksDAO
) {

    fun getBookmarks(): List<BookmarkAggregation> = bookmarksDAO.getBookmarks()

    /**
     * When new lists are emitted is decided by the DAO.
     */
    fun observeBookmarks(): Flowable<List<BookmarkAggregation>> = bookmarksDAO.observeBookmarks()

}
