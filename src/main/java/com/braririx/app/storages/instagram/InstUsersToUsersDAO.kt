/*
 * Room access to the users_to_users link table. A scope string groups an owner's links to target
 * users. Links are added, looked up or removed by owner or target, and observeRelatedUser joins
 * them back to full user rows.
 */
package com.braririx.app.storages.instagram

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Flowable

@Dao
  abstract class InstUsersToUsersDAO {

    /**
     * All three columns form the key, so inserting an identical relation replaces it instead of
     * adding a duplicate.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(relation: UserToUserRelation)

    @Query("SELECT * FROM users_to_users WHERE scope IS :scope AND ownerInstagramID IS :ownerInstagramID")
    abstract fun observeByOwner(scope: String, ownerInstagramID: String): Flowable<List<UserToUserRelation?>>

    /**
     * An owner can have several targets in one scope. Room then returns only the first row found.
     */
    @Query("SELECT * FROM users_to_users WHERE scope IS :scope AND ownerInstagramID IS :ownerInstagramID")
    abstract fun getByOwner(scope: String, ownerInstagramID: String): UserToUserRelation?

    @Query("DELETE FROM users_to_users WHERE targetInstagramID IS :targetInstagramID")
    abstract fun deleteByTarget(targetInstagramID: String)

    /**
     * This overload removes the target from one scope, while the one above removes it from every
     * scope.
     */
    @Query("DELETE FROM users_to_users WHERE scope IS :scope AND targetInstagramID IS :targetInstagramID")
    abstract fun deleteByTarget(scope: String, targetInstagramID: String)



    @Query("DELETE FROM users_to_users WHERE ownerInstagramID IS :ownerInstagramID")
    abstract fun deleteByOwner(ownerInstagramID: String)

    @Query("DELETE FROM users_to_users WHERE scope IS :scope AND ownerInstagramID IS :ownerInstagramID")
    abstract fun deleteByOwner(scope: String, ownerInstagramID: String)



    /**
     * The inner join returns a profile only for targets that have a users row. Links to unsaved
     * users are dropped, and the Flowable re-emits when either table changes.
     */
    @Query("""
              SELECT `users`.* FROM `users`
              INNER JOIN `users_to_users`
              ON
              `users`.`iid` = `users_to_users`.`targetInstagramID`
              AND
              `users_to_users`.`scope` = :scope
              AND
              `users_to_users`.`ownerInstagramID` = :ownerInstagramID
            """)
    abstract fun observeRelatedUser(scope: String, ownerInstagramID: String): Flowable<List<InstUserEntity?>>

    @Query("DELETE FROM users_to_users")
    abstract fun deleteAll()



    @Delete
    abstract fun delete(relation: UserToUserRelation)
  }
