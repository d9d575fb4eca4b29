/*
 * Declares bookmark access by iid: a Single lookup and a Flowable of matching entries, plus delete
 * and update calls. The aggregated bookmark list is offered both as a direct read and as a
 * Flowable.
 */
package com.braririx.app.repositories

import com.braririx.app.storages.instagram.bookmarks.BookmarkAggregation
import com.braririx.app.storages.instagram.bookmarks.BookmarkedUserEntity

import io.reactivex.Flowable
import io.reactivex.Single

interface BookmarksRepository {
    fun getByIID(iid: String): Single<BookmarkedUserEntity>
    fun delete(entity: BookmarkedUserEntity)
    fun deleteAll()
    fun update(entity: BookmarkedUserEntity)

    fun observeByIID(iid: String): Flowable<List<BookmarkedUserEntity>>
    fun getBookmarks(): List<BookmarkAggregation>
    fun observeBookmarks(): Flowable<List<BookmarkAggregation>>
}
