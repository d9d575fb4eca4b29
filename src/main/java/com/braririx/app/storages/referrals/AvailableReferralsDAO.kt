/*
 * Room DAO for the referrals table. It pages unexpired rows newest first, reads the newest row's
 * next cursor, deletes expired rows, and replaces the table's contents. The parameterless
 * overloads pass the current wall-clock time in milliseconds.
 */
package com.braririx.app.storages.referrals

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
abstract class AvailableReferralsDAO {

    /**
     * Keeps rows whose expires_at is at or after the given time. A row expiring exactly at that
     * moment is still returned.
     */
    @Query("""SELECT * FROM ${AvailableReferralEntity.table.NAME} 
                    WHERE :expiresBefore <= ${AvailableReferralEntity.table.column.EXPIRES_AT}   
                    ORDER BY ${AvailableReferralEntity.table.column.ADDED_AT} DESC;""")
    abstract fun getAll(expiresBefore: Long): DataSource.Factory<Int, AvailableReferralEntity>

    /**
     * Returns next_cursor, not a relation id, from the most recently added row. It returns null
     * when the table is empty.
     */
    @Query("SELECT ${AvailableReferralEntity.table.column.NEXT_CURSOR} FROM ${AvailableReferralEntity.table.NAME} ORDER BY ${AvailableReferralEntity.table.column.ADDED_AT} DESC LIMIT 1;")
    abstract fun getLastRelationID(): String?

    @Query("DELETE FROM ${AvailableReferralEntity.table.NAME} WHERE :expiresBefore > ${AvailableReferralEntity.table.column.EXPIRES_AT};")
    abstract fun cleanup(expiresBefore: Long)

    @Query("DELETE FROM ${AvailableReferralEntity.table.NAME};")
    abstract fun drop()

    /**
     * REPLACE overwrites any existing row with the same relationID.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(referrals: List<AvailableReferralEntity>)

    fun getAll(): DataSource.Factory<Int, AvailableReferralEntity> = getAll(System.currentTimeMillis())

    fun cleanup() = cleanup(System.currentTimeMillis())

    /**
     * drop and insert run in one transaction, so if insert fails the deleted rows come back.
     */
    @Transaction
    open fun clearAndInsertTransaction(referrals: List<AvailableReferralEntity>) {
        drop()
        insert(referrals)
    }

}
