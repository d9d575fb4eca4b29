/*
 * Room access to the users table: inserts, updates, lookups and deletes by iid or shortLink.
 * upsert combines the ignore-insert and the failing update. The observe queries stream a row as it
 * changes, through RxJava or LiveData.
 */
package com.braririx.app.storages.instagram

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import io.reactivex.Flowable

@Dao
  abstract class InstUsersDAO {

    /**
     * Returns the new rowid, or -1 when a row with the same iid already exists and the insert was
     * skipped.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertOrIgnore(user: InstUserEntity): Long

    @Update(onConflict = OnConflictStrategy.FAIL)
    abstract fun updateOrFail(user: InstUserEntity)

    @Update(onConflict = OnConflictStrategy.IGNORE)
    abstract fun updateOrIgnore(user: InstUserEntity)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun update(user: InstUserEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertOrReplace(user: InstUserEntity)

    // Inserts the user, or updates the existing row when the insert was ignored
    open fun upsert(user: InstUserEntity) {
      // A result of -1 means the iid is taken, so only then does the update run. If that update
      // hits a constraint conflict, it throws rather than overwriting.
      if (insertOrIgnore(user) <= 0) {
        updateOrFail(user)
      }
    }

    /**
     * IS matches like = but also accepts NULL. LIMIT 1 picks the first match, since shortLink is
     * not a key and may repeat. Returns null when no row matches.
     */
    @Query("SELECT * FROM users WHERE shortLink IS :shortLink LIMIT 1")
    abstract fun getByShortLink(shortLink: String): InstUserEntity?

    @Query("SELECT * FROM users WHERE shortLink IS :shortLink LIMIT 1")
    abstract fun observeRX(shortLink: String): Flowable<InstUserEntity>

    /**
     * Emits null while no row matches and re-emits whenever the users table changes.
     */
    @Query("SELECT * FROM users WHERE shortLink IS :shortLink LIMIT 1")
    abstract fun observeLive(shortLink: String): LiveData<InstUserEntity?>

    @Query("SELECT * FROM users WHERE iid IS :iid LIMIT 1")
    abstract fun getByIID(iid: String): InstUserEntity?

    @Query("SELECT * FROM users WHERE iid IS :iid LIMIT 1")
    abstract fun observeByIID(iid: String): Flowable<List<InstUserEntity?>>

    /**
     * EXISTS yields 0 or 1, which Room maps to false or true.
     */
    @Query("SELECT EXISTS (SELECT 1 FROM users WHERE iid = :iid LIMIT 1)")
    abstract fun userExists(iid: String): Boolean

    @Query("DELETE FROM users WHERE shortLink IS :shortLink")
    abstract fun deleteByShortLink(shortLink: String)

    @Query("DELETE FROM users WHERE iid IS :instagramID")
    abstract fun deleteByInstagramID(instagramID: String)

    @Query("DELETE FROM users")
    abstract fun deleteAll()

    @Query("DELETE FROM users WHERE shortLink IS :shortLink")
    abstract fun delete(shortLink: String)

    @Query("SELECT EXISTS(SELECT 1 FROM users WHERE iid IS :iid)")
    abstract fun existsByIID(iid: String): Boolean

  }
