/*
 * Passes bookmark reads, observation and deletion straight to BookmarksDAO, adding no caching or
 * scheduling of its own.
 */
package com.braririx.app.repositories.instagram

import com.braririx.app.di.scopes.AppScope
import com.braririx.app.storages.instagram.bookmarks.BookmarkAggregation
import com.braririx.app.storages.instagram.bookmarks.BookmarksDAO

import io.reactivex.Flowable

import javax.inject.Inject

@AppScope
class BookmarksRepository @Inject constructor(private val bookmarksDAO: BookmarksDAO) {
    fun getBookmarks(): List<BookmarkAggregation> = bookmarksDAO.getBookmarks()

    /**
     * Emits the bookmark list as a stream from the DAO, unlike the one-shot getBookmarks.
     */
    fun observeBookmarks(): Flowable<List<BookmarkAggregation>> = bookmarksDAO.observeBookmarks()

    fun deleteByIID(iid: String) {
        bookmarksDAO.deleteByIID(iid)
    }
}
