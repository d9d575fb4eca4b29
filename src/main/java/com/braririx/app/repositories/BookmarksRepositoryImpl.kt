/*
 * Passes each bookmark call straight to BookmarksDAO with no caching, mapping or scheduling, so
 * threading and blocking behaviour are whatever the DAO provides. The iid argument reaches
 * getByInstagramID and observeBy unchanged.
 */
package com.braririx.app.repositories

import com.braririx.app.storages.instagram.bookmarks.BookmarkAggregation
import com.braririx.app.storages.instagram.bookmarks.BookmarkedUserEntity
import com.braririx.app.storages.instagram.bookmarks.BookmarksDAO

import io.reactivex.Flowable
import io.reactivex.Single

class BookmarksRepositoryImpl(
    private val dao: BookmarksDAO
): BookmarksRepository {
    override fun getByIID(iid: String): Single<BookmarkedUserEntity> {
        return dao.getByInstagramID(iid)
    }

    override fun delete(entity: BookmarkedUserEntity) {
        dao.delete(entity)
    }

    override fun deleteAll() {
        dao.deleteAll()
    }

    override fun update(entity: BookmarkedUserEntity) {
        dao.update(entity)
    }

    override fun observeByIID(iid: String): Flowable<List<BookmarkedUserEntity>> {
        return dao.observeBy(iid)
    }

    override fun getBookmarks(): List<BookmarkAggregation> {
        // Returns a plain list, so the read runs on the caller's thread and blocks it until the
        // DAO returns.
        return dao.getBookmarks()
    }

    override fun observeBookmarks(): Flowable<List<BookmarkAggregation>> {
        return dao.observeBookmarks()
    }
}
