/*
 * Declares the Room queries over the suspects table, whose implementation Room generates at build
 * time. Rows flagged detected and not punished count as deceivers, and each count comes in three
 * forms: a blocking Int, a Flowable and a LiveData, and Room re-emits the last two whenever the
 * table changes. Writes either replace rows by relation id or flip flags for whole profiles at
 * once.
 */
package com.braririx.app.model.suspects

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import io.reactivex.Flowable

@Dao
abstract class SuspectsDAO {

    /**
     * Both insert overloads use REPLACE, so a row whose _id already exists is deleted and written
     * again instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(vararg entities: SuspectEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(entities: List<SuspectEntity>)

    /**
     * Update matches on relation id, and when no row has that id nothing changes.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun update(suspect: SuspectEntity)

    // GROUP BY profile_id убирает повторы одного и того же профиля в списке
    @Query("SELECT * from suspects" +
            " WHERE detected = 1 AND punished = 0" +
            " GROUP by profile_id" +
            " ORDER BY followed_at DESC")
    /**
     * Room builds a paging factory whose data source is invalidated on table changes, and each
     * page comes out newest followed_at first.
     */
    abstract fun getDeceiversLivePagedList(followedAfter: Long): DataSource.Factory<Int, SuspectEntity>

    /**
     * This counts rows, not distinct profiles, so it can be larger than the grouped paged list
     * when one profile has several rows.
     */
    @Query("SELECT COUNT(*) FROM suspects WHERE detected = 1 AND punished = 0")
    abstract fun getDeceiversCount(): Int

    @Query("SELECT COUNT(*) FROM suspects WHERE detected = 1 AND punished = 0")
    abstract fun getDeceiversCountFlowable(): Flowable<Int>

    @Query("SELECT COUNT(*) FROM suspects WHERE detected = 1 AND punished = 0")
    abstract fun getDeceiversCountLiveData(): LiveData<Int>

    /**
     * Counts every row whatever its flags.
     */
    @Query("SELECT COUNT(*) FROM suspects")
    abstract fun getSuspectsCount(): Int

    @Query("SELECT COUNT(*) FROM suspects")
    abstract fun getSuspectsCountFlowable(): Flowable<Int>

    @Query("SELECT COUNT(*) FROM suspects")
    abstract fun getSuspectsCountLiveData(): LiveData<Int>

    /**
     * Picks the row or rows holding the smallest server_id without testing the broken flag, and
     * returns null on an empty table.
     */
    @Query("SELECT * FROM suspects WHERE server_id = (SELECT MIN(server_id) FROM suspects)")
    abstract fun getFirstBrokenSuspect(): SuspectEntity?

    @Query("SELECT * FROM suspects WHERE broken = 1 ORDER BY followed_at DESC LIMIT :count")
    abstract fun getBrokenSuspects(count: Int): List<SuspectEntity>

    /**
     * Returns the broken row with the latest followed_at, or null when there is none.
     */
    @Query("SELECT * FROM suspects WHERE broken = 1 ORDER BY followed_at DESC LIMIT 1")
    abstract fun getLastCord(): SuspectEntity?

    @Query("SELECT * FROM suspects WHERE broken = 1 AND followed_at >= :followedAfter ORDER BY followed_at ASC")
    abstract fun getBrokenSuspects(followedAfter: Long): List<SuspectEntity>

    /**
     * server_id is indexed but not unique, so LIMIT 1 keeps a single row when several share the
     * maximum.
     */
    @Query("SELECT * FROM suspects WHERE server_id = (SELECT MAX(server_id) FROM suspects) LIMIT 1")
    abstract fun getLastSuspect(): SuspectEntity?

    @Query("SELECT * FROM suspects WHERE server_id = (SELECT MIN(server_id) FROM suspects) AND server_id > :fromId ORDER BY followed_at ASC, server_id ASC LIMIT 1")
    abstract fun getOldestSuspect(fromId: Long): SuspectEntity?

    @Query("SELECT * FROM suspects WHERE server_id = (SELECT MAX(server_id) FROM suspects) AND server_id < :fromId ORDER BY followed_at DESC, server_id DESC LIMIT 1")
    abstract fun getNewestSuspect(fromId: Long): SuspectEntity?

    @Query("SELECT * FROM suspects WHERE server_id = (SELECT MIN(server_id) FROM suspects) ORDER BY followed_at ASC, server_id ASC LIMIT 1")
    abstract fun getOldestSuspect(): SuspectEntity?

    @Query("SELECT * FROM suspects WHERE server_id = (SELECT MAX(server_id) FROM suspects) ORDER BY followed_at DESC, server_id DESC LIMIT 1")
    abstract fun getNewestSuspect(): SuspectEntity?

    @Query("UPDATE suspects SET detected = 1 where profile_id NOT IN (SELECT profile_id FROM suspects WHERE detected = 0 AND punished = 0 AND followed_at >= :followedBefore)")
    abstract fun cleanupOldSuspects(followedBefore: Long)

    /**
     * Clears broken on every row of a profile that has no row that is unbroken, undetected,
     * unpunished and followed at or after the threshold. With threshold 100, a profile with such a
     * row at followed_at 150 is untouched, while one whose rows are all at 90 gets broken = 0 on
     * each of them.
     */
    @Query("UPDATE suspects SET broken = 0 where profile_id NOT IN (SELECT profile_id FROM suspects WHERE broken = 0 AND detected = 0 AND punished = 0 AND followed_at >= :followedBefore)")
    abstract fun cleanupBrokenSuspects(followedBefore: Long)

    /**
     * Deletes every punished row in one statement, whatever its other flags.
     */
    @Query("DELETE FROM suspects WHERE punished = 1")
    abstract fun removePunishedSuspects()

    /**
     * Room deletes by primary key, so only relationId of the passed entity matters.
     */
    @Delete
    abstract fun remove(suspect: SuspectEntity)

    /**
     * Empties the table but keeps its schema.
     */
    @Query("DELETE FROM suspects")
    abstract fun drop()
}
