/*
 * Stores and reads user rows in the SQLite table users through Room, implementing the abstract
 * InstUsersDAO. The constructor builds one set of helpers against the given RoomDatabase: two
 * insert adapters that differ only in conflict policy, one update adapter keyed by iid, and three
 * reusable delete statements. Each write method except upsert opens a transaction, runs one
 * helper, marks success and ends the transaction, so an exception rolls the write back. Reads bind
 * the key, run a SELECT, map the first row column by column into an InstUserEntity and close the
 * cursor. The observe methods wrap that same mapping in a Flowable or LiveData that re-runs after
 * each change to users.
 */
package com.braririx.app.storages.instagram;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The adapter and statement fields are declared with raw types and used with InstUserEntity, which
 * is why unchecked warnings are suppressed for the whole class.
 */
@SuppressWarnings("unchecked")
public final class InstUsersDAO_Impl extends InstUsersDAO {
  /**
   * Every adapter, statement and query in this class is bound to this one database, and all
   * transactions below are opened and ended on it.
   */
  private final RoomDatabase __db;

  /**
   * Writes a row with INSERT OR REPLACE; insertOrReplace is its only user.
   */
  private final EntityInsertionAdapter __insertionAdapterOfInstUserEntity;

  /**
   * Writes a row with INSERT OR IGNORE and is used by insertOrIgnore, which needs the returned row
   * id.
   */
  private final EntityInsertionAdapter __insertionAdapterOfInstUserEntity_1;

  /**
   * Rewrites every column of the row whose iid equals the entity's iid; the three update methods
   * all go through it.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfInstUserEntity;

  /**
   * Reusable statement that empties the table; it has no parameters, so acquire and release are
   * the only handling it needs.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Reusable statement keyed by short_link, shared by both delete and deleteByShortLink, which
   * therefore run identical SQL.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Reusable statement keyed by iid, used only by deleteByInstagramID.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByInstagramID;

  /**
   * Only builds the helper objects; they hold SQL text and binding code, and nothing touches the
   * database until a DAO method runs them.
   */
  public InstUsersDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfInstUserEntity = new EntityInsertionAdapter<InstUserEntity>(__db) {
      @Override
      public String createQuery() {
        // On a clash with a uniqueness or primary key constraint, SQLite deletes the old row and
        // inserts the new one. The fourteen columns listed here fix the order of the placeholders,
        // so bind must fill parameters 1 to 14 in exactly this order.
        return "INSERT OR REPLACE INTO `users`(`iid`,`name`,`short_link`,`avatar_url`,`followers_count`,`following_count`,`posts_count`,`is_private`,`has_requested_viewer`,`is_followed_by_viewer`,`follows_viewer`,`has_blocked_viewer`,`is_verified`,`blocked_by_viewer`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InstUserEntity value) {
        // The four string fields may be null and are bound as SQL NULL explicitly, since
        // bindString does not accept a null value.
        if (value.getIid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getIid());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getShortLink() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getShortLink());
        }
        if (value.getAvatarURL() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAvatarURL());
        }
        // Counts are bound as integers with no range check; they are read back with getInt, so the
        // stored value has to fit in an int to round-trip.
        stmt.bindLong(5, value.getFollowersCount());
        stmt.bindLong(6, value.getFollowingCount());
        stmt.bindLong(7, value.getPostsCount());
        // SQLite has no boolean type, so each flag is stored as 1 or 0; for example isPrivate()
        // true binds 1 to parameter 8. The reads below treat any nonzero value as true.
        final int _tmp;
        _tmp = value.isPrivate() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getHasRequestedViewer() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isFollowedByViewer() ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getFollowsViewer() ? 1 : 0;
        stmt.bindLong(11, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getHasBlockedViewer() ? 1 : 0;
        stmt.bindLong(12, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isVerified() ? 1 : 0;
        stmt.bindLong(13, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.getBlockedByViewer() ? 1 : 0;
        stmt.bindLong(14, _tmp_6);
      }
    };
    this.__insertionAdapterOfInstUserEntity_1 = new EntityInsertionAdapter<InstUserEntity>(__db) {
      @Override
      public String createQuery() {
        // Same column list as the replace adapter, but a clashing row is skipped and the existing
        // row stays as it was.
        return "INSERT OR IGNORE INTO `users`(`iid`,`name`,`short_link`,`avatar_url`,`followers_count`,`following_count`,`posts_count`,`is_private`,`has_requested_viewer`,`is_followed_by_viewer`,`follows_viewer`,`has_blocked_viewer`,`is_verified`,`blocked_by_viewer`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InstUserEntity value) {
        // Binding matches the replace adapter field for field; if a column is added, both column
        // lists and both bind methods must change together.
        if (value.getIid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getIid());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getShortLink() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getShortLink());
        }
        if (value.getAvatarURL() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAvatarURL());
        }
        stmt.bindLong(5, value.getFollowersCount());
        stmt.bindLong(6, value.getFollowingCount());
        stmt.bindLong(7, value.getPostsCount());
        final int _tmp;
        _tmp = value.isPrivate() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getHasRequestedViewer() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isFollowedByViewer() ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getFollowsViewer() ? 1 : 0;
        stmt.bindLong(11, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getHasBlockedViewer() ? 1 : 0;
        stmt.bindLong(12, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isVerified() ? 1 : 0;
        stmt.bindLong(13, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.getBlockedByViewer() ? 1 : 0;
        stmt.bindLong(14, _tmp_6);
      }
    };
    this.__updateAdapterOfInstUserEntity = new EntityDeletionOrUpdateAdapter<InstUserEntity>(__db) {
      @Override
      public String createQuery() {
        // Fifteen placeholders: 1 to 14 set every column in the insert order, and 15 is the key in
        // the WHERE clause. The OR IGNORE policy means a constraint clash skips the row instead of
        // raising an error.
        return "UPDATE OR IGNORE `users` SET `iid` = ?,`name` = ?,`short_link` = ?,`avatar_url` = ?,`followers_count` = ?,`following_count` = ?,`posts_count` = ?,`is_private` = ?,`has_requested_viewer` = ?,`is_followed_by_viewer` = ?,`follows_viewer` = ?,`has_blocked_viewer` = ?,`is_verified` = ?,`blocked_by_viewer` = ? WHERE `iid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InstUserEntity value) {
        // Parameters 1 to 14 are bound exactly as in the insert adapters.
        if (value.getIid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getIid());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getShortLink() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getShortLink());
        }
        if (value.getAvatarURL() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAvatarURL());
        }
        stmt.bindLong(5, value.getFollowersCount());
        stmt.bindLong(6, value.getFollowingCount());
        stmt.bindLong(7, value.getPostsCount());
        final int _tmp;
        _tmp = value.isPrivate() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getHasRequestedViewer() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isFollowedByViewer() ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getFollowsViewer() ? 1 : 0;
        stmt.bindLong(11, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getHasBlockedViewer() ? 1 : 0;
        stmt.bindLong(12, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isVerified() ? 1 : 0;
        stmt.bindLong(13, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.getBlockedByViewer() ? 1 : 0;
        stmt.bindLong(14, _tmp_6);
        // The WHERE key comes from the same getIid() as parameter 1, so the row is found by its
        // current iid and iid is written back unchanged. With a null iid, iid = NULL is never true
        // in SQL, so no row is updated.
        if (value.getIid() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getIid());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in users is removed.
        final String _query = "DELETE FROM users";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // In SQLite == is the same as =, so a null shortLink bound here matches no row.
        final String _query = "DELETE FROM users WHERE short_link == ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByInstagramID = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes the row or rows whose iid equals the bound value; a NULL key matches nothing.
        final String _query = "DELETE FROM users WHERE iid == ?";
        return _query;
      }
    };
  }

  /**
   * Replaces any existing row that clashes with user's keys. The transaction makes the single
   * insert atomic and lets it join a caller's outer transaction.
   */
  @Override
  public void insertOrReplace(final InstUserEntity user) {
    // Room check that this blocking call is not made on a thread that is in the middle of a
    // suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // setTransactionSuccessful must come after the work and before endTransaction; if insert
    // throws it is skipped and endTransaction rolls back.
    try {
      __insertionAdapterOfInstUserEntity.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the new row id from insertAndReturnId. When the insert is ignored because of a clash,
   * nothing is written and the Android statement call returns -1 instead of an id.
   */
  @Override
  public long insertOrIgnore(final InstUserEntity user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfInstUserEntity_1.insertAndReturnId(user);
      __db.setTransactionSuccessful();
      // The result is returned from inside try, but finally still runs endTransaction first, so
      // the row is committed before the caller sees the id.
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the update adapter once for user; the row count that handle returns is dropped. If no row
   * has user's iid, nothing changes and no error is raised.
   */
  @Override
  public void updateOrIgnore(final InstUserEntity user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfInstUserEntity.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Takes the same steps as update and updateOrIgnore, running the one update adapter field in its
   * own transaction.
   */
  @Override
  public void updateOrFail(final InstUserEntity user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfInstUserEntity.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates the row matched by user's iid; missing rows are silently left alone because the count
   * from handle is not checked.
   */
  @Override
  public void update(final InstUserEntity user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfInstUserEntity.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Wraps the superclass's upsert in a transaction. Any DAO writes it makes through this object
   * open nested transactions, which on Android only commit when this outer one ends successfully,
   * so all its steps commit or roll back together.
   */
  @Override
  public void upsert(final InstUserEntity user) {
    __db.beginTransaction();
    try {
      super.upsert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes all rows. The statement is acquired before the transaction starts and released after
   * it ends.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement so repeated calls do not recompile the SQL.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally after endTransaction, so the statement goes back for reuse even when
      // executeUpdateDelete throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Deletes rows whose short_link equals shortLink, for example delete("abc") removes the row
   * stored with short_link abc; the affected count is not returned.
   */
  @Override
  public void delete(final String shortLink) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    // The statement is reused, so the parameter must be rebound on every call; a null argument
    // binds NULL and deletes nothing.
    if (shortLink == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, shortLink);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void deleteByInstagramID(final String iid) {
    __db.assertNotSuspendingTransaction();
    // Same acquire, bind, transaction and release order as delete, but on the iid statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByInstagramID.acquire();
    if (iid == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, iid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByInstagramID.release(_stmt);
    }
  }

  /**
   * Uses the same statement field as delete, so both methods have the same effect for the same
   * argument.
   */
  @Override
  public void deleteByShortLink(final String shortLink) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    if (shortLink == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, shortLink);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  /**
   * Returns the row whose short_link equals shortLink, or null when there is none.
   */
  @Override
  public InstUserEntity getByShortLink(final String shortLink) {
    // acquire takes a query from Room's pool sized for one argument; LIMIT 1 means at most one row
    // is read even if several share the link.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM users WHERE short_link == ? LIMIT 1", 1);
    if (shortLink == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, shortLink);
    }
    // Checked after binding and before the query runs, so a call from the wrong context fails
    // before touching the database.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up by name rather than assumed from SELECT *; a missing column
      // throws here, before any row is read.
      final int _cursorIndexOfIid = CursorUtil.getColumnIndexOrThrow(_cursor, "iid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfShortLink = CursorUtil.getColumnIndexOrThrow(_cursor, "short_link");
      final int _cursorIndexOfAvatarURL = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_url");
      final int _cursorIndexOfFollowersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "followers_count");
      final int _cursorIndexOfFollowingCount = CursorUtil.getColumnIndexOrThrow(_cursor, "following_count");
      final int _cursorIndexOfPostsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "posts_count");
      final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_private");
      final int _cursorIndexOfHasRequestedViewer = CursorUtil.getColumnIndexOrThrow(_cursor, "has_requested_viewer");
      final int _cursorIndexOfIsFollowedByViewer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_followed_by_viewer");
      final int _cursorIndexOfFollowsViewer = CursorUtil.getColumnIndexOrThrow(_cursor, "follows_viewer");
      final int _cursorIndexOfHasBlockedViewer = CursorUtil.getColumnIndexOrThrow(_cursor, "has_blocked_viewer");
      final int _cursorIndexOfIsVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "is_verified");
      final int _cursorIndexOfBlockedByViewer = CursorUtil.getColumnIndexOrThrow(_cursor, "blocked_by_viewer");
      final InstUserEntity _result;
      // moveToFirst is false on an empty result, which is how a missing user turns into a null
      // return.
      if(_cursor.moveToFirst()) {
        final String _tmpIid;
        _tmpIid = _cursor.getString(_cursorIndexOfIid);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpShortLink;
        _tmpShortLink = _cursor.getString(_cursorIndexOfShortLink);
        final String _tmpAvatarURL;
        _tmpAvatarURL = _cursor.getString(_cursorIndexOfAvatarURL);
        final int _tmpFollowersCount;
        // Counts are read with getInt, matching the int arguments of the InstUserEntity
        // constructor.
        _tmpFollowersCount = _cursor.getInt(_cursorIndexOfFollowersCount);
        final int _tmpFollowingCount;
        _tmpFollowingCount = _cursor.getInt(_cursorIndexOfFollowingCount);
        final int _tmpPostsCount;
        _tmpPostsCount = _cursor.getInt(_cursorIndexOfPostsCount);
        final boolean _tmpIsPrivate;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPrivate);
        // Any nonzero stored value reads as true, for example 1 or 2 gives true and only 0 gives
        // false.
        _tmpIsPrivate = _tmp != 0;
        final boolean _tmpHasRequestedViewer;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHasRequestedViewer);
        _tmpHasRequestedViewer = _tmp_1 != 0;
        final boolean _tmpIsFollowedByViewer;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsFollowedByViewer);
        _tmpIsFollowedByViewer = _tmp_2 != 0;
        final boolean _tmpFollowsViewer;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfFollowsViewer);
        _tmpFollowsViewer = _tmp_3 != 0;
        final boolean _tmpHasBlockedViewer;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfHasBlockedViewer);
        _tmpHasBlockedViewer = _tmp_4 != 0;
        final boolean _tmpIsVerified;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsVerified);
        _tmpIsVerified = _tmp_5 != 0;
        final boolean _tmpBlockedByViewer;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfBlockedByViewer);
        _tmpBlockedByViewer = _tmp_6 != 0;
        // Arguments go in the constructor's order, which is also the column order; swapping two
        // booleans would compile and silently mix up flags.
        _result = new InstUserEntity(_tmpIid,_tmpName,_tmpShortLink,_tmpAvatarURL,_tmpFollowersCount,_tmpFollowingCount,_tmpPostsCount,_tmpIsPrivate,_tmpHasRequestedViewer,_tmpIsFollowedByViewer,_tmpFollowsViewer,_tmpHasBlockedViewer,_tmpIsVerified,_tmpBlockedByViewer);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed first, then the query goes back to Room's pool; both run even when
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same row mapping as getByShortLink, but looked up by iid; getByIID(null) returns null because
   * iid == NULL never matches.
   */
  @Override
  public InstUserEntity getByIID(final String iid) {
    // LIMIT 1 keeps the single-result contract even if several rows share one iid.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM users WHERE iid == ? LIMIT 1", 1);
    if (iid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, iid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    // Every column index is resolved before moveToFirst, so a schema mismatch throws even when the
    // table is empty.
    try {
      final int _cursorIndexOfIid = CursorUtil.getColumnIndexOrThrow(_cursor, "iid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfShortLink = CursorUtil.getColumnIndexOrThrow(_cursor, "short_link");
      final int _cursorIndexOfAvatarURL = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_url");
      final int _cursorIndexOfFollowersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "followers_count");
      final int _cursorIndexOfFollowingCount = CursorUtil.getColumnIndexOrThrow(_cursor, "following_count");
      final int _cursorIndexOfPostsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "posts_count");
      final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_private");
      final int _cursorIndexOfHasRequestedViewer = CursorUtil.getColumnIndexOrThrow(_cursor, "has_requested_viewer");
      final int _cursorIndexOfIsFollowedByViewer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_followed_by_viewer");
      final int _cursorIndexOfFollowsViewer = CursorUtil.getColumnIndexOrThrow(_cursor, "follows_viewer");
      final int _cursorIndexOfHasBlockedViewer = CursorUtil.getColumnIndexOrThrow(_cursor, "has_blocked_viewer");
      final int _cursorIndexOfIsVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "is_verified");
      final int _cursorIndexOfBlockedByViewer = CursorUtil.getColumnIndexOrThrow(_cursor, "blocked_by_viewer");
      final InstUserEntity _result;
      // No matching row leaves the cursor empty and the method returns null rather than throwing.
      if(_cursor.moveToFirst()) {
        final String _tmpIid;
        _tmpIid = _cursor.getString(_cursorIndexOfIid);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpShortLink;
        _tmpShortLink = _cursor.getString(_cursorIndexOfShortLink);
        final String _tmpAvatarURL;
        _tmpAvatarURL = _cursor.getString(_cursorIndexOfAvatarURL);
        final int _tmpFollowersCount;
        _tmpFollowersCount = _cursor.getInt(_cursorIndexOfFollowersCount);
        final int _tmpFollowingCount;
        _tmpFollowingCount = _cursor.getInt(_cursorIndexOfFollowingCount);
        final int _tmpPostsCount;
        _tmpPostsCount = _cursor.getInt(_cursorIndexOfPostsCount);
        final boolean _tmpIsPrivate;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPrivate);
        _tmpIsPrivate = _tmp != 0;
        final boolean _tmpHasRequestedViewer;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHasRequestedViewer);
        _tmpHasRequestedViewer = _tmp_1 != 0;
        final boolean _tmpIsFollowedByViewer;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsFollowedByViewer);
        _tmpIsFollowedByViewer = _tmp_2 != 0;
        final boolean _tmpFollowsViewer;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfFollowsViewer);
        _tmpFollowsViewer = _tmp_3 != 0;
        final boolean _tmpHasBlockedViewer;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfHasBlockedViewer);
        _tmpHasBlockedViewer = _tmp_4 != 0;
        final boolean _tmpIsVerified;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsVerified);
        _tmpIsVerified = _tmp_5 != 0;
        final boolean _tmpBlockedByViewer;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfBlockedByViewer);
        _tmpBlockedByViewer = _tmp_6 != 0;
        _result = new InstUserEntity(_tmpIid,_tmpName,_tmpShortLink,_tmpAvatarURL,_tmpFollowersCount,_tmpFollowingCount,_tmpPostsCount,_tmpIsPrivate,_tmpHasRequestedViewer,_tmpIsFollowedByViewer,_tmpFollowsViewer,_tmpHasBlockedViewer,_tmpIsVerified,_tmpBlockedByViewer);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Cleanup mirrors getByShortLink so the pooled query is returned on every path.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns whether any row has the given iid. EXISTS always yields exactly one row holding 0 or
   * 1, and existsByIID(null) yields 0, so false.
   */
  @Override
  public boolean existsByIID(final String iid) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT EXISTS (SELECT users.iid FROM users WHERE users.iid == ? LIMIT 1)", 1);
    if (iid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, iid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final boolean _result;
      // The empty-cursor branch falls back to false; with EXISTS a row is always present, so the
      // value comes from getInt(0).
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs the same existence test as existsByIID without the table prefix, so both give the same
   * answer for the same iid.
   */
  @Override
  public boolean userExists(final String iid) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT EXISTS (SELECT iid FROM users WHERE iid == ? LIMIT 1)", 1);
    if (iid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, iid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final boolean _result;
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        // Column 0 holds the EXISTS result: 1 becomes true, 0 becomes false.
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Emits the user with the given short link now and again after every write to users. When no row
   * matches, the Callable returns null and the Flowable emits nothing for that run.
   */
  @Override
  public Flowable<InstUserEntity> observeRX(final String shortLink) {
    // Bound once here and reused by every later run of the Callable, so the key cannot change
    // after the Flowable is made.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM users WHERE short_link == ? LIMIT 1", 1);
    if (shortLink == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, shortLink);
    }
    // The table list decides what triggers a re-query: any insert, update or delete on users, even
    // for rows with other links, runs call again. The false argument means the query is not
    // wrapped in a transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"users"}, new Callable<InstUserEntity>() {
      @Override
      public InstUserEntity call() throws Exception {
        // Runs on each re-query with the same bound statement; the results are not compared, so an
        // unchanged row is read again.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfIid = CursorUtil.getColumnIndexOrThrow(_cursor, "iid");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfShortLink = CursorUtil.getColumnIndexOrThrow(_cursor, "short_link");
          final int _cursorIndexOfAvatarURL = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_url");
          final int _cursorIndexOfFollowersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "followers_count");
          final int _cursorIndexOfFollowingCount = CursorUtil.getColumnIndexOrThrow(_cursor, "following_count");
          final int _cursorIndexOfPostsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "posts_count");
          final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_private");
          final int _cursorIndexOfHasRequestedViewer = CursorUtil.getColumnIndexOrThrow(_cursor, "has_requested_viewer");
          final int _cursorIndexOfIsFollowedByViewer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_followed_by_viewer");
          final int _cursorIndexOfFollowsViewer = CursorUtil.getColumnIndexOrThrow(_cursor, "follows_viewer");
          final int _cursorIndexOfHasBlockedViewer = CursorUtil.getColumnIndexOrThrow(_cursor, "has_blocked_viewer");
          final int _cursorIndexOfIsVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "is_verified");
          final int _cursorIndexOfBlockedByViewer = CursorUtil.getColumnIndexOrThrow(_cursor, "blocked_by_viewer");
          final InstUserEntity _result;
          // Mapping matches getByShortLink field for field; a change to the columns must be made
          // in every copy of this block.
          if(_cursor.moveToFirst()) {
            final String _tmpIid;
            _tmpIid = _cursor.getString(_cursorIndexOfIid);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpShortLink;
            _tmpShortLink = _cursor.getString(_cursorIndexOfShortLink);
            final String _tmpAvatarURL;
            _tmpAvatarURL = _cursor.getString(_cursorIndexOfAvatarURL);
            final int _tmpFollowersCount;
            _tmpFollowersCount = _cursor.getInt(_cursorIndexOfFollowersCount);
            final int _tmpFollowingCount;
            _tmpFollowingCount = _cursor.getInt(_cursorIndexOfFollowingCount);
            final int _tmpPostsCount;
            _tmpPostsCount = _cursor.getInt(_cursorIndexOfPostsCount);
            final boolean _tmpIsPrivate;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsPrivate);
            _tmpIsPrivate = _tmp != 0;
            final boolean _tmpHasRequestedViewer;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHasRequestedViewer);
            _tmpHasRequestedViewer = _tmp_1 != 0;
            final boolean _tmpIsFollowedByViewer;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsFollowedByViewer);
            _tmpIsFollowedByViewer = _tmp_2 != 0;
            final boolean _tmpFollowsViewer;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfFollowsViewer);
            _tmpFollowsViewer = _tmp_3 != 0;
            final boolean _tmpHasBlockedViewer;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfHasBlockedViewer);
            _tmpHasBlockedViewer = _tmp_4 != 0;
            final boolean _tmpIsVerified;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsVerified);
            _tmpIsVerified = _tmp_5 != 0;
            final boolean _tmpBlockedByViewer;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfBlockedByViewer);
            _tmpBlockedByViewer = _tmp_6 != 0;
            _result = new InstUserEntity(_tmpIid,_tmpName,_tmpShortLink,_tmpAvatarURL,_tmpFollowersCount,_tmpFollowingCount,_tmpPostsCount,_tmpIsPrivate,_tmpHasRequestedViewer,_tmpIsFollowedByViewer,_tmpFollowsViewer,_tmpHasBlockedViewer,_tmpIsVerified,_tmpBlockedByViewer);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement must stay alive for the next re-query.
          _cursor.close();
        }
      }

      // The pooled statement is returned only when the Callable is garbage collected, since it is
      // never known which run is the last.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Same query and re-query trigger as observeRX, but delivered as LiveData; the query runs while
   * the LiveData has active observers.
   */
  @Override
  public LiveData<InstUserEntity> observeLive(final String shortLink) {
    // The shortLink is fixed at this point; observing another link needs another call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM users WHERE short_link == ? LIMIT 1", 1);
    if (shortLink == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, shortLink);
    }
    // Unlike the Flowable, LiveData can hold null, so observers receive null when no row has the
    // link and receive the row again once it is inserted.
    return __db.getInvalidationTracker().createLiveData(new String[]{"users"}, false, new Callable<InstUserEntity>() {
      @Override
      public InstUserEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfIid = CursorUtil.getColumnIndexOrThrow(_cursor, "iid");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfShortLink = CursorUtil.getColumnIndexOrThrow(_cursor, "short_link");
          final int _cursorIndexOfAvatarURL = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_url");
          final int _cursorIndexOfFollowersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "followers_count");
          final int _cursorIndexOfFollowingCount = CursorUtil.getColumnIndexOrThrow(_cursor, "following_count");
          final int _cursorIndexOfPostsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "posts_count");
          final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_private");
          final int _cursorIndexOfHasRequestedViewer = CursorUtil.getColumnIndexOrThrow(_cursor, "has_requested_viewer");
          final int _cursorIndexOfIsFollowedByViewer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_followed_by_viewer");
          final int _cursorIndexOfFollowsViewer = CursorUtil.getColumnIndexOrThrow(_cursor, "follows_viewer");
          final int _cursorIndexOfHasBlockedViewer = CursorUtil.getColumnIndexOrThrow(_cursor, "has_blocked_viewer");
          final int _cursorIndexOfIsVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "is_verified");
          final int _cursorIndexOfBlockedByViewer = CursorUtil.getColumnIndexOrThrow(_cursor, "blocked_by_viewer");
          final InstUserEntity _result;
          // moveToFirst is false when the link is absent, giving the null value described above.
          if(_cursor.moveToFirst()) {
            final String _tmpIid;
            _tmpIid = _cursor.getString(_cursorIndexOfIid);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpShortLink;
            _tmpShortLink = _cursor.getString(_cursorIndexOfShortLink);
            final String _tmpAvatarURL;
            _tmpAvatarURL = _cursor.getString(_cursorIndexOfAvatarURL);
            final int _tmpFollowersCount;
            _tmpFollowersCount = _cursor.getInt(_cursorIndexOfFollowersCount);
            final int _tmpFollowingCount;
            _tmpFollowingCount = _cursor.getInt(_cursorIndexOfFollowingCount);
            final int _tmpPostsCount;
            _tmpPostsCount = _cursor.getInt(_cursorIndexOfPostsCount);
            final boolean _tmpIsPrivate;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsPrivate);
            _tmpIsPrivate = _tmp != 0;
            final boolean _tmpHasRequestedViewer;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHasRequestedViewer);
            _tmpHasRequestedViewer = _tmp_1 != 0;
            final boolean _tmpIsFollowedByViewer;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsFollowedByViewer);
            _tmpIsFollowedByViewer = _tmp_2 != 0;
            final boolean _tmpFollowsViewer;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfFollowsViewer);
            _tmpFollowsViewer = _tmp_3 != 0;
            final boolean _tmpHasBlockedViewer;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfHasBlockedViewer);
            _tmpHasBlockedViewer = _tmp_4 != 0;
            final boolean _tmpIsVerified;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsVerified);
            _tmpIsVerified = _tmp_5 != 0;
            final boolean _tmpBlockedByViewer;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfBlockedByViewer);
            _tmpBlockedByViewer = _tmp_6 != 0;
            _result = new InstUserEntity(_tmpIid,_tmpName,_tmpShortLink,_tmpAvatarURL,_tmpFollowersCount,_tmpFollowingCount,_tmpPostsCount,_tmpIsPrivate,_tmpHasRequestedViewer,_tmpIsFollowedByViewer,_tmpFollowsViewer,_tmpHasBlockedViewer,_tmpIsVerified,_tmpBlockedByViewer);
          } else {
            // This null is posted to observers, and a row deleted later also turns the value back
            // to null.
            _result = null;
          }
          return _result;
        } finally {
          // Closing only the cursor keeps the statement usable for the next invalidation of users.
          _cursor.close();
        }
      }

      // As with observeRX, the pooled statement is released when the Callable is collected, not
      // after a run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits a list instead of a single entity. With LIMIT 1 the list holds zero or one user, and an
   * empty list is still emitted when no row has the iid.
   */
  @Override
  public Flowable<List<InstUserEntity>> observeByIID(final String iid) {
    // A null iid binds NULL, which never matches, so each emission is then an empty list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM users WHERE iid == ? LIMIT 1", 1);
    if (iid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, iid);
    }
    // Re-queries after every write to users, like observeRX, with no transaction around the query.
    return RxRoom.createFlowable(__db, false, new String[]{"users"}, new Callable<List<InstUserEntity>>() {
      @Override
      public List<InstUserEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfIid = CursorUtil.getColumnIndexOrThrow(_cursor, "iid");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfShortLink = CursorUtil.getColumnIndexOrThrow(_cursor, "short_link");
          final int _cursorIndexOfAvatarURL = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_url");
          final int _cursorIndexOfFollowersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "followers_count");
          final int _cursorIndexOfFollowingCount = CursorUtil.getColumnIndexOrThrow(_cursor, "following_count");
          final int _cursorIndexOfPostsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "posts_count");
          final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_private");
          final int _cursorIndexOfHasRequestedViewer = CursorUtil.getColumnIndexOrThrow(_cursor, "has_requested_viewer");
          final int _cursorIndexOfIsFollowedByViewer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_followed_by_viewer");
          final int _cursorIndexOfFollowsViewer = CursorUtil.getColumnIndexOrThrow(_cursor, "follows_viewer");
          final int _cursorIndexOfHasBlockedViewer = CursorUtil.getColumnIndexOrThrow(_cursor, "has_blocked_viewer");
          final int _cursorIndexOfIsVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "is_verified");
          final int _cursorIndexOfBlockedByViewer = CursorUtil.getColumnIndexOrThrow(_cursor, "blocked_by_viewer");
          // getCount sizes the list in advance; with LIMIT 1 that is 0 or 1.
          final List<InstUserEntity> _result = new ArrayList<InstUserEntity>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits every row and an empty
          // result skips the loop.
          while(_cursor.moveToNext()) {
            final InstUserEntity _item;
            final String _tmpIid;
            _tmpIid = _cursor.getString(_cursorIndexOfIid);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpShortLink;
            _tmpShortLink = _cursor.getString(_cursorIndexOfShortLink);
            final String _tmpAvatarURL;
            _tmpAvatarURL = _cursor.getString(_cursorIndexOfAvatarURL);
            final int _tmpFollowersCount;
            _tmpFollowersCount = _cursor.getInt(_cursorIndexOfFollowersCount);
            final int _tmpFollowingCount;
            _tmpFollowingCount = _cursor.getInt(_cursorIndexOfFollowingCount);
            final int _tmpPostsCount;
            _tmpPostsCount = _cursor.getInt(_cursorIndexOfPostsCount);
            final boolean _tmpIsPrivate;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsPrivate);
            _tmpIsPrivate = _tmp != 0;
            final boolean _tmpHasRequestedViewer;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHasRequestedViewer);
            _tmpHasRequestedViewer = _tmp_1 != 0;
            final boolean _tmpIsFollowedByViewer;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsFollowedByViewer);
            _tmpIsFollowedByViewer = _tmp_2 != 0;
            final boolean _tmpFollowsViewer;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfFollowsViewer);
            _tmpFollowsViewer = _tmp_3 != 0;
            final boolean _tmpHasBlockedViewer;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfHasBlockedViewer);
            _tmpHasBlockedViewer = _tmp_4 != 0;
            final boolean _tmpIsVerified;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsVerified);
            _tmpIsVerified = _tmp_5 != 0;
            final boolean _tmpBlockedByViewer;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfBlockedByViewer);
            _tmpBlockedByViewer = _tmp_6 != 0;
            // Built with the same constructor order as the single-row readers.
            _item = new InstUserEntity(_tmpIid,_tmpName,_tmpShortLink,_tmpAvatarURL,_tmpFollowersCount,_tmpFollowingCount,_tmpPostsCount,_tmpIsPrivate,_tmpHasRequestedViewer,_tmpIsFollowedByViewer,_tmpFollowsViewer,_tmpHasBlockedViewer,_tmpIsVerified,_tmpBlockedByViewer);
            // Rows are added in cursor order; with LIMIT 1 the loop body runs at most once.
            _result.add(_item);
          }
          return _result;
        } finally {
          // The statement stays open after this run because later invalidations reuse it.
          _cursor.close();
        }
      }

      // The statement goes back to Room's pool only when the Callable is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
