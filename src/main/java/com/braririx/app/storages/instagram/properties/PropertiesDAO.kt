/*
 * Reads and writes StringProperty rows keyed by scope, owner and name; a put replaces any row that
 * has the same three keys, and every read matches each key with SQL LIKE, so a % or _ in an
 * argument acts as a wildcard.
 */
package com.braririx.app.storages.instagram.properties

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import io.reactivex.Flowable

@Dao
abstract class PropertiesDAO {

    @Transaction
    @Query("SELECT * FROM stringProperties WHERE scope LIKE :scope AND ownerID LIKE :ownerID AND name LIKE :name")
    abstract fun observeString(scope: String, ownerID: String, name: String): Flowable<List<StringProperty>>

    @Transaction
    @Query("SELECT * FROM stringProperties WHERE scope LIKE :scope AND ownerID LIKE :ownerID AND name LIKE :name")
    abstract fun getString(scope: String, ownerID: String, name: String): StringProperty?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun putString(prop: StringProperty)

    @Query("DELETE FROM stringProperties")
    abstract fun deleteAll()

}
