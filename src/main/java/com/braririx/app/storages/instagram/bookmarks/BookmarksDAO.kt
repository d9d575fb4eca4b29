/*
 * Room data access for the bookmarks table: inserts keep an existing row when a user id repeats,
 * lookups and deletes match ids with SQL LIKE, and the Flowable queries are re-run and re-emitted
 * by Room whenever the tables they read change.
 */
package com.braririx.app.storages.instagram.bookmarks

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import io.reactivex.Flowable
import io.reactivex.Single

@Dao
abstract class BookmarksDAO {

    @Update
    abstract fun update(entity: BookmarkedUserEntity)

    @Transaction
    @Query("SELECT * FROM InstUserEntity ORDER BY nickname ASC")
    abstract fun getBookmarks(): List<BookmarkAggregation>

    @Transaction
    @Query("SELECT * FROM InstUserEntity ORDER BY nickname ASC")
    abstract fun observeBookmarks(): Flowable<List<BookmarkAggregation>>

    //Observe users list by specified query
    @Query("SELECT * FROM bookmarks WHERE userIID LIKE '%' || :instagramID || '%' ORDER BY addedTime ASC")
    abstract fun observeBy(instagramID: String): Flowable<List<BookmarkedUserEntity>>

    /**
     * LIKE without wildcards still matches case-insensitively for ASCII, and any % or _ inside iid
     * acts as a wildcard, so several rows can match; Room then maps only the first one, or null if
     * none match.
     */
    @Transaction
    @Query("SELECT * FROM bookmarks WHERE userIID LIKE :iid")
    abstract fun getBookmarkByIID(iid: String): BookmarkAggregation?


    @Query("SELECT * FROM bookmarks WHERE userIID LIKE :instagramID")
    abstract fun getByInstagramID(instagramID: String): Single<BookmarkedUserEntity>

    /**
     * A duplicate userIID is skipped, so adding a bookmark again keeps its original addedTime.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun add(entity: BookmarkedUserEntity)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun addAll(entities: List<BookmarkedUserEntity>)

    @Delete
    abstract fun delete(user: BookmarkedUserEntity)

    @Query("DELETE FROM bookmarks WHERE userIID LIKE :iid")
    abstract fun deleteByIID(iid: String)

    @Query("DELETE FROM bookmarks")
    abstract fun deleteAll()

}
