/*
 * Data access for follow relations: insert with replace, look up one owner/target pair, delete one
 * row or clear the table. hasRelation turns the lookup into a yes/no check.
 */
package com.braririx.app.storages.top

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface FollowRelationsDAO {
    /**
     * The generated id is the only key, so REPLACE applies only when the passed entity already
     * carries an existing id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(user: FollowRelationEntity)

    /**
     * LIMIT 1 returns null when nothing matches, and a single row when several match.
     */
    @Query("SELECT * FROM ${FollowRelationEntity.table.NAME} WHERE ${FollowRelationEntity.table.column.OWNER_INSTAGRAM_ID} = :ownerInstagramID AND ${FollowRelationEntity.table.column.TARGET_INSTAGRAM_ID} = :targetInstagramID LIMIT 1;")
    fun getRelation(ownerInstagramID: String, targetInstagramID: String): FollowRelationEntity?

    @Delete
    fun delete(relation: FollowRelationEntity)

    @Query("DELETE FROM ${FollowRelationEntity.table.NAME};")
    fun deleteAll()
}

/**
 * True when at least one row matches the pair.
 */
fun FollowRelationsDAO.hasRelation(ownerInstagramID: String, targetInstagramID: String): Boolean =
        getRelation(ownerInstagramID, targetInstagramID) != null
