/*
 * Reads and writes the follower table through Room. Inserts replace a row with the same server id,
 * while update aborts on a conflict. Rows are removed by age, by the punished flag or all at once.
 * Reads either return a list at once or come as Flowables and a paging factory that Room re-runs
 * when the table changes.
 */
package com.braririx.app.storages.test

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import io.reactivex.Flowable

@Dao
interface FollowerEntityDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(user: FollowerEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(users: List<FollowerEntity>)

    @Update(onConflict = OnConflictStrategy.ABORT)
    fun update(user: FollowerEntity)

    @Delete
    fun delete(user: FollowerEntity)

    /**
     * The bound is inclusive: a row added exactly at beforeTime is deleted. getUsersForClean
     * selects the same rows, so a caller can read them before deleting.
     */
    @Query("DELETE FROM ${FollowerEntity.table.NAME} " +
                  "WHERE ${FollowerEntity.table.column.ADDED_TIME} <= :beforeTime")
    fun clean(beforeTime: Long)

    @Query("DELETE FROM ${FollowerEntity.table.NAME}")
    fun clean()

    /**
     * Filters on the stored punished flag, not on karmaPenalty.
     */
    @Query("DELETE FROM ${FollowerEntity.table.NAME} " +
                  "WHERE ${FollowerEntity.table.column.PUNISHED} = 1")
    fun cleanPunished()

    /**
     * Matches iid against the hash column, not against the server id key.
     */
    @Query("SELECT * FROM ${FollowerEntity.table.NAME} " +
                  "WHERE ${FollowerEntity.table.column.HASH} = :iid" +
                  " LIMIT 1")
    fun getUserById(iid: String): Flowable<FollowerEntity?>

    @Query("SELECT * FROM ${FollowerEntity.table.NAME} " +
                  "WHERE ${FollowerEntity.table.column.ADDED_TIME} <= :beforeTime")
    fun getUsersForClean(beforeTime: Long): List<FollowerEntity>

    @Query("SELECT * FROM ${FollowerEntity.table.NAME} " +
                  "ORDER BY ${FollowerEntity.table.column.ADDED_TIME} ASC")
    fun getUsers(): Flowable<List<FollowerEntity>>

    @Query("SELECT * FROM ${FollowerEntity.table.NAME} " +
                  "ORDER BY ${FollowerEntity.table.column.ADDED_TIME} ASC")
    fun getUsersLivePage(): DataSource.Factory<Int, FollowerEntity>

    /**
     * Keyset page: with afterAddedTime 1000 and limit 20, it returns at most 20 rows whose added
     * time is 1001 or later, oldest first. Rows added exactly at 1000 are excluded.
     */
    @Query("SELECT * FROM ${FollowerEntity.table.NAME} " +
                  "WHERE ${FollowerEntity.table.column.ADDED_TIME} > :afterAddedTime " +
                  "ORDER BY ${FollowerEntity.table.column.ADDED_TIME} ASC " +
                  "LIMIT :limit")
    fun getUsers(afterAddedTime: Long, limit: Int): Flowable<List<FollowerEntity>>

    /**
     * Returns followers whose penalty is not NONE_PENALTY, newest first.
     */
    @Query("SELECT * FROM ${FollowerEntity.table.NAME} " +
                   "WHERE ${FollowerEntity.table.column.KARMA_PENALTY} != ${FollowerEntity.NONE_PENALTY} " +
                   "ORDER BY ${FollowerEntity.table.column.ADDED_TIME} DESC")
    fun getPunishedUsers(): List<FollowerEntity>

    /**
     * Returns the most recently added follower, or null when the table is empty.
     */
    @Query("SELECT * FROM " + FollowerEntity.table.NAME + " ORDER BY "
           + FollowerEntity.table.column.ADDED_TIME + " DESC LIMIT 1")
    fun getLastUser(): FollowerEntity?

    @Query("SELECT COUNT(*) FROM ${FollowerEntity.table.NAME}")
    fun getCount(): Int
}
