/*
 * Room data-access object for posts_pack that writes an owner's posts, deletes them and reads them
 * back as single rows, date-bounded pages, Flowable or LiveData streams, or paging DataSource
 * factories. Pages run newest first: the variants without a date return the first page, and the
 * date < :date variants continue from the oldest date already loaded. replace wraps its delete and
 * insert in one transaction, so an owner's old rows are removed and the new ones written together.
 */
package com.braririx.app.storages.instagram

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import io.reactivex.Flowable

/**
 * Abstract so Room generates the annotated queries while replace and observeHasNext keep
 * hand-written bodies built on them.
 */
@Dao
abstract class InstPostsDAO {
    private companion object {
        const val TAG = "PostsDAO"
    }

    // INSERT
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertOrReplace(
        posts: List<InstPostEntity>
    )

    // DELETE
    @Query("DELETE FROM posts_pack WHERE owner_instagram_id = :ownerInstagramID")
    abstract fun deleteByOwnerInstagramID(
        ownerInstagramID: String
    )

    @Query("DELETE FROM posts_pack WHERE short_url = :shortLink")
    abstract fun deleteByShortLink(
            shortLink: String
    )

    /**
     * Empties the table for every owner, unlike deleteByOwnerInstagramID, which clears one
     * account.
     */
    @Query("DELETE FROM posts_pack")
    abstract fun deleteAll()

    // SELECT
    @Query("SELECT * FROM posts_pack WHERE owner_instagram_id = :ownerIID ORDER BY date ASC LIMIT 1")
    abstract fun getLastPostByIID(
        ownerIID: String
    ): InstPostEntity?

    @Query("SELECT * FROM posts_pack WHERE short_url = :shortLink ORDER BY date ASC LIMIT 1")
    abstract fun getLastPostByShortLink(
            shortLink: String
    ): InstPostEntity?

    @Query("SELECT * FROM posts_pack WHERE id = :iid LIMIT 1")
    abstract fun getPostByID(
            iid: String
    ): InstPostEntity?

    @Query("SELECT * FROM posts_pack WHERE owner_instagram_id = :ownerInstagramID AND date < :date ORDER BY date DESC LIMIT :limit")
    abstract fun getPostsOffset(
            ownerInstagramID: String,
            date: Long,
            limit: Int
    ): List<InstPostEntity>

    @Query("SELECT * FROM posts_pack WHERE short_url = :shortLink AND date < :date ORDER BY date DESC LIMIT :limit")
    abstract fun getPostsOffsetByShortLink(
        shortLink: String,
        date: Long,
        limit: Int
    ): List<InstPostEntity>

    /**
     * Next page: rows strictly older than date, newest first, at most limit. With stored dates 50,
     * 40, 30, 20, date = 40 and limit = 2, it returns the rows dated 30 and 20; another row also
     * dated 40 would be skipped by the strict comparison.
     */
    @Query("SELECT id, display_url, views_count, likes_count, is_video, owner_instagram_id FROM posts_pack WHERE owner_instagram_id = :ownerInstagramID AND date < :date ORDER BY date DESC LIMIT :limit")
    abstract fun getSimplePostsOffset(
        ownerInstagramID: String,
        date: Long,
        limit: Int
    ): List<InstSimplePostEntity>

    @Query("SELECT display_url, owner_instagram_id, owner_instagram_id, views_count, likes_count, is_video FROM posts_pack WHERE short_url = :shortLink ORDER BY date DESC LIMIT :limit")
    abstract fun getSimplePostsOffsetOld(
        shortLink: String,
        limit: Int
    ): List<InstSimplePostEntity>

    @Query("SELECT display_url, owner_instagram_id, owner_instagram_id, views_count, likes_count, is_video FROM posts_pack WHERE short_url = :shortLink AND date < :date ORDER BY date DESC LIMIT :limit")
    abstract fun getSimplePostsOffsetOld(
        shortLink: String,
        date: Long,
        limit: Int
    ): List<InstSimplePostEntity>

    /**
     * First page for an owner: the newest limit rows; further pages come from the overload that
     * takes a date bound.
     */
    @Query("SELECT id, display_url, views_count, likes_count, is_video, owner_instagram_id FROM posts_pack WHERE owner_instagram_id = :ownerInstagramID ORDER BY date DESC LIMIT :limit")
    abstract fun getSimplePostsOffset(
        ownerInstagramID: String,
        limit: Int
    ): List<InstSimplePostEntity>

    /**
     * Same rows as the first-page query, but Room emits the list again each time posts_pack
     * changes.
     */
    @Query("SELECT id, display_url, views_count, likes_count, is_video, owner_instagram_id FROM posts_pack WHERE owner_instagram_id = :ownerInstagramID ORDER BY date DESC LIMIT :limit")
    abstract fun observeSimplePostsOffset(
        ownerInstagramID: String,
        limit: Int
    ): Flowable<List<InstSimplePostEntity>>



    // Returned as a list so that an owner without stored posts still emits a value
    @Query("SELECT has_next_page FROM posts_pack WHERE owner_instagram_id = :ownerIID")
    abstract fun observeHasNext_with_list_hack(
        ownerIID: String
    ): Flowable<List<Boolean>>

    /**
     * Reads the flag of the first row returned; rows written from one pack by
     * InstPostEntityConverter all carry the same value, so any of them serves. An owner with no
     * rows gives an empty list, which maps to false.
     */
    fun observeHasNext(
        ownerIID: String
    ) = observeHasNext_with_list_hack(
        ownerIID = ownerIID
    ).map { list ->
        list.getOrNull(0) ?: false
    }



    @Query("SELECT has_next_page FROM posts_pack WHERE short_url = :shortLink")
    abstract fun observeHasNextRX(
        shortLink: String
    ): Flowable<Boolean>

    /**
     * Blocking count that returns 0 for an owner with no stored rows.
     */
    @Query("SELECT COUNT(*) FROM posts_pack WHERE owner_instagram_id = :ownerIID")
    abstract fun postsCount(
        ownerIID: String
    ): Int

    @Query("SELECT has_next_page FROM posts_pack WHERE short_url = :shortLink")
    abstract fun observeHasNextLive(
        shortLink: String
    ): LiveData<Boolean>

    /**
     * True whenever the owner has at least one stored row; has_next_page is not consulted.
     */
    @Query(value = "SELECT EXISTS(SELECT * FROM posts_pack WHERE owner_instagram_id= :ownerInstagramID)")
    abstract fun hasMore(
        ownerInstagramID: String
    ): Boolean

    @Query("SELECT * FROM posts_pack WHERE short_url = :ownerShortLink ORDER BY date DESC")
    abstract fun observePostsByOwnerShortLink(
        ownerShortLink: String
    ): DataSource.Factory<Int, InstPostEntity>

    @Query("SELECT id, display_url, views_count, likes_count, is_video, owner_instagram_id FROM posts_pack WHERE owner_instagram_id = :ownerInstagramID")
    abstract fun observeSimplePostsByOwnerIID(
        ownerInstagramID: String
    ): DataSource.Factory<Int, InstSimplePostEntity>

    @Query("SELECT display_url, owner_instagram_id, owner_instagram_id, views_count, likes_count, is_video FROM posts_pack WHERE short_url = :shortLink")
    abstract fun observeSimplePostsByShortLink(
        shortLink: String
    ): DataSource.Factory<Int, InstSimplePostEntity>

    /**
     * Full refresh of one owner's posts: the owner is read from the first entity, so the list is
     * expected to hold one owner's rows only.
     */
    @Transaction
    open fun replace(
        posts: List<InstPostEntity>
    ) {
        // An empty list does nothing and leaves the existing rows in place, since there is no
        // owner to read.
        if(posts.isNotEmpty()) {
            // Deleting first drops posts missing from the new list; insertOrReplace alone would
            // keep them and only overwrite rows with matching ids.
            deleteByOwnerInstagramID(posts[0].ownerInstagramID)
            insertOrReplace(posts)
        }
    }
}
