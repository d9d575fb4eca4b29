/*
 * Stores follower rows in the SQLite table `users` through a Room database and maps them to and
 * from FollowerEntity. All writes share one pattern: acquire a compiled statement, bind values,
 * run it inside a transaction that commits only if no exception is thrown, then release the
 * statement. Reads either return a value at once on the calling thread, or return an RxJava
 * Flowable or paging factory that re-runs the query whenever Room reports the `users` table has
 * changed. Every read maps the same eleven columns to the FollowerEntity constructor in a fixed
 * order, so a column added to the entity must be added to every binder and every row mapper below.
 */
package com.braririx.app.storages.test;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each interface method below is backed by its own SQL. Writes use the shared statements built
 * once in the constructor, while reads build a fresh query object per call.
 */
@SuppressWarnings("unchecked")
public final class FollowerEntityDao_Impl implements FollowerEntityDao {
  /**
   * Database handle shared by every statement, adapter and observable query here; it owns the
   * connection and the transaction state.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole entity and replaces any existing row that conflicts on a unique key, so
   * inserting an entity whose `_id` is already stored overwrites that row.
   */
  private final EntityInsertionAdapter<FollowerEntity> __insertionAdapterOfFollowerEntity;

  /**
   * Deletes by `_id` alone; every other field of the entity passed in is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<FollowerEntity> __deletionAdapterOfFollowerEntity;

  /**
   * Rewrites every column of the row whose `_id` matches the entity's server id.
   */
  private final EntityDeletionOrUpdateAdapter<FollowerEntity> __updateAdapterOfFollowerEntity;

  /**
   * Shared statement that empties the table; reused across calls rather than compiled again each
   * time.
   */
  private final SharedSQLiteStatement __preparedStmtOfClean;

  /**
   * Shared statement for the time-bounded delete; it has one parameter, bound freshly on each
   * call.
   */
  private final SharedSQLiteStatement __preparedStmtOfCleanBefore;

  /**
   * Shared statement that removes rows whose punished column stores exactly 1.
   */
  private final SharedSQLiteStatement __preparedStmtOfCleanPunished;

  /**
   * Only wires up statement objects. No SQL runs here; each statement is compiled when it is first
   * acquired.
   */
  public FollowerEntityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFollowerEntity = new EntityInsertionAdapter<FollowerEntity>(__db) {
      @Override
      public String createQuery() {
        // The column list and the eleven placeholders must stay in the same order as the bind
        // indexes below, from `_id` at 1 to `relation_id` at 11.
        return "INSERT OR REPLACE INTO `users`(`_id`,`hash`,`avatar_url`,`short_link`,`name`,`added_time`,`can_be_verified_after`,`punished`,`end_cursor`,`karma_penalty`,`relation_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FollowerEntity value) {
        // The server id is bound as a long and becomes the `_id` that delete and update later
        // match on.
        stmt.bindLong(1, value.getServerId());
        // Nullable text fields are bound as SQL NULL rather than skipped, because every
        // placeholder must receive a value before the statement runs.
        if (value.getHash() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getHash());
        }
        if (value.getAvatarURL() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAvatarURL());
        }
        if (value.getShortLink() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getShortLink());
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        stmt.bindLong(6, value.getAddedTime());
        stmt.bindLong(7, value.getCanBeVerifiedAfter());
        final int _tmp;
        // The boolean is stored as 1 or 0. Both cleanPunished and getPunishedUsers test for
        // exactly 1, which this binder always writes for true.
        _tmp = value.getPunished() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        if (value.getEndCursor() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEndCursor());
        }
        // Karma penalty and relation id are bound as longs; relation id is the sort key for
        // getLastUser and getUsersLivePage.
        stmt.bindLong(10, value.getKarmaPenalty());
        stmt.bindLong(11, value.getRelationId());
      }
    };
    // Room's delete adapter reuses this one statement for each entity it handles, binding only the
    // key each time.
    this.__deletionAdapterOfFollowerEntity = new EntityDeletionOrUpdateAdapter<FollowerEntity>(__db) {
      @Override
      public String createQuery() {
        // A delete that matches no row is not an error; it simply affects zero rows.
        return "DELETE FROM `users` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FollowerEntity value) {
        stmt.bindLong(1, value.getServerId());
      }
    };
    // Update adapter: parameters 1 to 11 set the new column values, and parameter 12 picks the row
    // to change.
    this.__updateAdapterOfFollowerEntity = new EntityDeletionOrUpdateAdapter<FollowerEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT means a constraint conflict, such as a unique index clash, aborts this
        // statement with an exception. The surrounding transaction is then rolled back instead of
        // replacing the other row as insert does.
        return "UPDATE OR ABORT `users` SET `_id` = ?,`hash` = ?,`avatar_url` = ?,`short_link` = ?,`name` = ?,`added_time` = ?,`can_be_verified_after` = ?,`punished` = ?,`end_cursor` = ?,`karma_penalty` = ?,`relation_id` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FollowerEntity value) {
        stmt.bindLong(1, value.getServerId());
        if (value.getHash() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getHash());
        }
        if (value.getAvatarURL() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAvatarURL());
        }
        if (value.getShortLink() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getShortLink());
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        stmt.bindLong(6, value.getAddedTime());
        stmt.bindLong(7, value.getCanBeVerifiedAfter());
        final int _tmp;
        _tmp = value.getPunished() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        if (value.getEndCursor() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEndCursor());
        }
        stmt.bindLong(10, value.getKarmaPenalty());
        stmt.bindLong(11, value.getRelationId());
        // The WHERE key is bound from the same server id as parameter 1. The `_id` value is
        // therefore rewritten with itself, and an entity can't move to a new id through update; an
        // id that isn't stored changes nothing.
        stmt.bindLong(12, value.getServerId());
      }
    };
    // Deletes every row. This DAO defines no other table, so only `users` is touched.
    this.__preparedStmtOfClean = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM users";
        return _query;
      }
    };
    // Strict less-than: with a cutoff of 1000, a row whose added_time is 999 is deleted and one at
    // exactly 1000 is kept.
    this.__preparedStmtOfCleanBefore = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM users WHERE added_time < ?";
        return _query;
      }
    };
    // Rows whose punished column holds any value other than 1, including NULL, are left in place.
    this.__preparedStmtOfCleanPunished = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM users WHERE punished == 1";
        return _query;
      }
    };
  }

  /**
   * Wraps the single insert in a transaction. If the adapter throws, setTransactionSuccessful is
   * skipped and endTransaction rolls the insert back.
   */
  @Override
  public void insert(FollowerEntity entity) {
    // Fails fast if a suspending transaction is active, since this blocking call can't take part
    // in it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFollowerEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * All entities go in under one transaction, so a failure on any one of them rolls back the whole
   * batch. An empty list commits an empty transaction.
   */
  @Override
  public void insert(List<FollowerEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFollowerEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes the row keyed by the entity's server id. The adapter's affected-row count is
   * discarded, so callers can't tell whether a row existed.
   */
  @Override
  public void delete(FollowerEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfFollowerEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * A row that doesn't exist is not inserted; the call just changes nothing. On an abort conflict
   * the exception escapes after endTransaction rolls back.
   */
  @Override
  public void update(FollowerEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfFollowerEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Acquire happens before the transaction and release happens last, in the finally block. That
   * returns the shared statement to the pool even when the delete throws.
   */
  @Override
  public void clean() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClean.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed; that number is not used here.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release must follow every acquire. Otherwise the shared statement stays marked as in use
      // and later calls compile a new one each time.
      __preparedStmtOfClean.release(_stmt);
    }
  }

  /**
   * The predicate is the same as getUsersForClean, so calling that method first with the same
   * cutoff lists exactly the rows this removes, as long as nothing writes in between.
   */
  @Override
  public void clean(final long createdBefore) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfCleanBefore.acquire();
    int _argIndex = 1;
    // The value is bound before the transaction starts; the statement keeps this binding until it
    // is next acquired and rebound.
    _stmt.bindLong(_argIndex, createdBefore);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfCleanBefore.release(_stmt);
    }
  }

  /**
   * Deletes only rows stored with punished equal to 1, matching the rows getPunishedUsers reads.
   */
  @Override
  public void cleanPunished() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfCleanPunished.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfCleanPunished.release(_stmt);
    }
  }

  /**
   * Blocking read of the row with the highest relation_id. If several rows share the top value,
   * SQLite may return any one of them.
   */
  @Override
  public FollowerEntity getLastUser() {
    // With a single matching row at most, the mapping below needs only moveToFirst rather than a
    // loop.
    final String _sql = "SELECT * FROM users ORDER BY relation_id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Each lookup throws if the column is missing from the result. A renamed or dropped column
      // therefore fails here rather than yielding wrong data.
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
      final int _cursorIndexOfAvatarURL = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_url");
      final int _cursorIndexOfShortLink = CursorUtil.getColumnIndexOrThrow(_cursor, "short_link");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAddedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "added_time");
      final int _cursorIndexOfCanBeVerifiedAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "can_be_verified_after");
      final int _cursorIndexOfPunished = CursorUtil.getColumnIndexOrThrow(_cursor, "punished");
      final int _cursorIndexOfEndCursor = CursorUtil.getColumnIndexOrThrow(_cursor, "end_cursor");
      final int _cursorIndexOfKarmaPenalty = CursorUtil.getColumnIndexOrThrow(_cursor, "karma_penalty");
      final int _cursorIndexOfRelationId = CursorUtil.getColumnIndexOrThrow(_cursor, "relation_id");
      final FollowerEntity _result;
      // An empty table leaves the cursor with no first row, and the method returns null, so
      // callers must handle null.
      if(_cursor.moveToFirst()) {
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        final String _tmpHash;
        _tmpHash = _cursor.getString(_cursorIndexOfHash);
        final String _tmpAvatarURL;
        _tmpAvatarURL = _cursor.getString(_cursorIndexOfAvatarURL);
        final String _tmpShortLink;
        _tmpShortLink = _cursor.getString(_cursorIndexOfShortLink);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final long _tmpAddedTime;
        _tmpAddedTime = _cursor.getLong(_cursorIndexOfAddedTime);
        final long _tmpCanBeVerifiedAfter;
        _tmpCanBeVerifiedAfter = _cursor.getLong(_cursorIndexOfCanBeVerifiedAfter);
        final boolean _tmpPunished;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPunished);
        // Any nonzero integer reads back as true, which is broader than the exactly-1 test the
        // punished queries use.
        _tmpPunished = _tmp != 0;
        final String _tmpEndCursor;
        _tmpEndCursor = _cursor.getString(_cursorIndexOfEndCursor);
        final int _tmpKarmaPenalty;
        _tmpKarmaPenalty = _cursor.getInt(_cursorIndexOfKarmaPenalty);
        final long _tmpRelationId;
        _tmpRelationId = _cursor.getLong(_cursorIndexOfRelationId);
        // Constructor argument order must match the entity's constructor; two adjacent longs or
        // strings swapped here would still compile but would store values in the wrong fields.
        _result = new FollowerEntity(_tmpServerId,_tmpHash,_tmpAvatarURL,_tmpShortLink,_tmpName,_tmpAddedTime,_tmpCanBeVerifiedAfter,_tmpPunished,_tmpEndCursor,_tmpKarmaPenalty,_tmpRelationId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The query object is pooled by Room, so it is released after the cursor is closed and
      // before returning.
      _statement.release();
    }
  }

  /**
   * Returns a stream that emits the matching user now and again after each change to `users`.
   */
  @Override
  public Flowable<FollowerEntity> getUserById(String id) {
    final String _sql = "SELECT * FROM users WHERE _id == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds SQL NULL, and `_id == NULL` is never true in SQL, so that stream never finds
    // a row.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // RxRoom runs the callable once on subscription and again after each invalidation of the
    // `users` table. It wraps the call in a Maybe, so a null result, when no row matches, produces
    // no emission rather than an error.
    return RxRoom.createFlowable(__db, false, new String[]{"users"}, new Callable<FollowerEntity>() {
      @Override
      public FollowerEntity call() throws Exception {
        // The same bound query object is reused for every re-run, so it must not be released
        // inside call.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
          final int _cursorIndexOfAvatarURL = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_url");
          final int _cursorIndexOfShortLink = CursorUtil.getColumnIndexOrThrow(_cursor, "short_link");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAddedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "added_time");
          final int _cursorIndexOfCanBeVerifiedAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "can_be_verified_after");
          final int _cursorIndexOfPunished = CursorUtil.getColumnIndexOrThrow(_cursor, "punished");
          final int _cursorIndexOfEndCursor = CursorUtil.getColumnIndexOrThrow(_cursor, "end_cursor");
          final int _cursorIndexOfKarmaPenalty = CursorUtil.getColumnIndexOrThrow(_cursor, "karma_penalty");
          final int _cursorIndexOfRelationId = CursorUtil.getColumnIndexOrThrow(_cursor, "relation_id");
          final FollowerEntity _result;
          if(_cursor.moveToFirst()) {
            final long _tmpServerId;
            _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
            final String _tmpHash;
            _tmpHash = _cursor.getString(_cursorIndexOfHash);
            final String _tmpAvatarURL;
            _tmpAvatarURL = _cursor.getString(_cursorIndexOfAvatarURL);
            final String _tmpShortLink;
            _tmpShortLink = _cursor.getString(_cursorIndexOfShortLink);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final long _tmpAddedTime;
            _tmpAddedTime = _cursor.getLong(_cursorIndexOfAddedTime);
            final long _tmpCanBeVerifiedAfter;
            _tmpCanBeVerifiedAfter = _cursor.getLong(_cursorIndexOfCanBeVerifiedAfter);
            final boolean _tmpPunished;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPunished);
            _tmpPunished = _tmp != 0;
            final String _tmpEndCursor;
            _tmpEndCursor = _cursor.getString(_cursorIndexOfEndCursor);
            final int _tmpKarmaPenalty;
            _tmpKarmaPenalty = _cursor.getInt(_cursorIndexOfKarmaPenalty);
            final long _tmpRelationId;
            _tmpRelationId = _cursor.getLong(_cursorIndexOfRelationId);
            _result = new FollowerEntity(_tmpServerId,_tmpHash,_tmpAvatarURL,_tmpShortLink,_tmpName,_tmpAddedTime,_tmpCanBeVerifiedAfter,_tmpPunished,_tmpEndCursor,_tmpKarmaPenalty,_tmpRelationId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releasing only when the callable is garbage-collected keeps the query valid for as long as
      // any subscription can re-run it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Stream of users added at or after addedTime, capped at limit rows. With no ORDER BY, which
   * rows make up the cap is left to SQLite: a limit of 20 over 50 matches gives some 20 of them.
   */
  @Override
  public Flowable<List<FollowerEntity>> getUsers(final long addedTime, final int limit) {
    // Uses >= where clean(createdBefore) uses <, so for the same timestamp each row falls on
    // exactly one side: either listed here or deleted there.
    final String _sql = "SELECT * FROM users WHERE added_time >= ? LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, addedTime);
    _argIndex = 2;
    // The int limit is widened to a long for binding. SQLite treats a negative LIMIT as no limit,
    // so passing -1 returns every matching row.
    _statement.bindLong(_argIndex, limit);
    return RxRoom.createFlowable(__db, false, new String[]{"users"}, new Callable<List<FollowerEntity>>() {
      @Override
      public List<FollowerEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
          final int _cursorIndexOfAvatarURL = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_url");
          final int _cursorIndexOfShortLink = CursorUtil.getColumnIndexOrThrow(_cursor, "short_link");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAddedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "added_time");
          final int _cursorIndexOfCanBeVerifiedAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "can_be_verified_after");
          final int _cursorIndexOfPunished = CursorUtil.getColumnIndexOrThrow(_cursor, "punished");
          final int _cursorIndexOfEndCursor = CursorUtil.getColumnIndexOrThrow(_cursor, "end_cursor");
          final int _cursorIndexOfKarmaPenalty = CursorUtil.getColumnIndexOrThrow(_cursor, "karma_penalty");
          final int _cursorIndexOfRelationId = CursorUtil.getColumnIndexOrThrow(_cursor, "relation_id");
          // The list is sized from the cursor's row count up front, so it doesn't grow while
          // filling. An empty result yields an empty list, never null.
          final List<FollowerEntity> _result = new ArrayList<FollowerEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FollowerEntity _item;
            final long _tmpServerId;
            _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
            final String _tmpHash;
            _tmpHash = _cursor.getString(_cursorIndexOfHash);
            final String _tmpAvatarURL;
            _tmpAvatarURL = _cursor.getString(_cursorIndexOfAvatarURL);
            final String _tmpShortLink;
            _tmpShortLink = _cursor.getString(_cursorIndexOfShortLink);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final long _tmpAddedTime;
            _tmpAddedTime = _cursor.getLong(_cursorIndexOfAddedTime);
            final long _tmpCanBeVerifiedAfter;
            _tmpCanBeVerifiedAfter = _cursor.getLong(_cursorIndexOfCanBeVerifiedAfter);
            final boolean _tmpPunished;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPunished);
            _tmpPunished = _tmp != 0;
            final String _tmpEndCursor;
            _tmpEndCursor = _cursor.getString(_cursorIndexOfEndCursor);
            final int _tmpKarmaPenalty;
            _tmpKarmaPenalty = _cursor.getInt(_cursorIndexOfKarmaPenalty);
            final long _tmpRelationId;
            _tmpRelationId = _cursor.getLong(_cursorIndexOfRelationId);
            _item = new FollowerEntity(_tmpServerId,_tmpHash,_tmpAvatarURL,_tmpShortLink,_tmpName,_tmpAddedTime,_tmpCanBeVerifiedAfter,_tmpPunished,_tmpEndCursor,_tmpKarmaPenalty,_tmpRelationId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits the full table on subscription and again on every change to it. Each emission is a new
   * list, and the order is whatever SQLite returns.
   */
  @Override
  public Flowable<List<FollowerEntity>> getUsers() {
    final String _sql = "SELECT * FROM users";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, false, new String[]{"users"}, new Callable<List<FollowerEntity>>() {
      @Override
      public List<FollowerEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
          final int _cursorIndexOfAvatarURL = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_url");
          final int _cursorIndexOfShortLink = CursorUtil.getColumnIndexOrThrow(_cursor, "short_link");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAddedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "added_time");
          final int _cursorIndexOfCanBeVerifiedAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "can_be_verified_after");
          final int _cursorIndexOfPunished = CursorUtil.getColumnIndexOrThrow(_cursor, "punished");
          final int _cursorIndexOfEndCursor = CursorUtil.getColumnIndexOrThrow(_cursor, "end_cursor");
          final int _cursorIndexOfKarmaPenalty = CursorUtil.getColumnIndexOrThrow(_cursor, "karma_penalty");
          final int _cursorIndexOfRelationId = CursorUtil.getColumnIndexOrThrow(_cursor, "relation_id");
          final List<FollowerEntity> _result = new ArrayList<FollowerEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FollowerEntity _item;
            final long _tmpServerId;
            _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
            final String _tmpHash;
            _tmpHash = _cursor.getString(_cursorIndexOfHash);
            final String _tmpAvatarURL;
            _tmpAvatarURL = _cursor.getString(_cursorIndexOfAvatarURL);
            final String _tmpShortLink;
            _tmpShortLink = _cursor.getString(_cursorIndexOfShortLink);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final long _tmpAddedTime;
            _tmpAddedTime = _cursor.getLong(_cursorIndexOfAddedTime);
            final long _tmpCanBeVerifiedAfter;
            _tmpCanBeVerifiedAfter = _cursor.getLong(_cursorIndexOfCanBeVerifiedAfter);
            final boolean _tmpPunished;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPunished);
            _tmpPunished = _tmp != 0;
            final String _tmpEndCursor;
            _tmpEndCursor = _cursor.getString(_cursorIndexOfEndCursor);
            final int _tmpKarmaPenalty;
            _tmpKarmaPenalty = _cursor.getInt(_cursorIndexOfKarmaPenalty);
            final long _tmpRelationId;
            _tmpRelationId = _cursor.getLong(_cursorIndexOfRelationId);
            _item = new FollowerEntity(_tmpServerId,_tmpHash,_tmpAvatarURL,_tmpShortLink,_tmpName,_tmpAddedTime,_tmpCanBeVerifiedAfter,_tmpPunished,_tmpEndCursor,_tmpKarmaPenalty,_tmpRelationId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Builds a paging source factory over all users ordered by relation_id. The paging library calls
   * create again whenever a source is invalidated by a write to `users`.
   */
  @Override
  public DataSource.Factory<Integer, FollowerEntity> getUsersLivePage() {
    // A stable ascending order is needed because the source fetches pages by LIMIT and OFFSET.
    // Without it, the same offset could return different rows between pages.
    final String _sql = "SELECT * FROM users ORDER BY relation_id ASC";
    // This one query object is shared by every data source the factory creates, and none of the
    // code here releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, FollowerEntity>() {
      @Override
      public LimitOffsetDataSource<FollowerEntity> create() {
        // The false argument means no transaction is opened per page load, and `users` is the
        // table whose changes invalidate the source.
        return new LimitOffsetDataSource<FollowerEntity>(__db, _statement, false,"users") {
          @Override
          protected List<FollowerEntity> convertRows(Cursor cursor) {
            final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(cursor, "hash");
            final int _cursorIndexOfAvatarURL = CursorUtil.getColumnIndexOrThrow(cursor, "avatar_url");
            final int _cursorIndexOfShortLink = CursorUtil.getColumnIndexOrThrow(cursor, "short_link");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            final int _cursorIndexOfAddedTime = CursorUtil.getColumnIndexOrThrow(cursor, "added_time");
            final int _cursorIndexOfCanBeVerifiedAfter = CursorUtil.getColumnIndexOrThrow(cursor, "can_be_verified_after");
            final int _cursorIndexOfPunished = CursorUtil.getColumnIndexOrThrow(cursor, "punished");
            final int _cursorIndexOfEndCursor = CursorUtil.getColumnIndexOrThrow(cursor, "end_cursor");
            final int _cursorIndexOfKarmaPenalty = CursorUtil.getColumnIndexOrThrow(cursor, "karma_penalty");
            final int _cursorIndexOfRelationId = CursorUtil.getColumnIndexOrThrow(cursor, "relation_id");
            final List<FollowerEntity> _result = new ArrayList<FollowerEntity>(cursor.getCount());
            while(cursor.moveToNext()) {
              final FollowerEntity _item;
              final long _tmpServerId;
              _tmpServerId = cursor.getLong(_cursorIndexOfServerId);
              final String _tmpHash;
              _tmpHash = cursor.getString(_cursorIndexOfHash);
              final String _tmpAvatarURL;
              _tmpAvatarURL = cursor.getString(_cursorIndexOfAvatarURL);
              final String _tmpShortLink;
              _tmpShortLink = cursor.getString(_cursorIndexOfShortLink);
              final String _tmpName;
              _tmpName = cursor.getString(_cursorIndexOfName);
              final long _tmpAddedTime;
              _tmpAddedTime = cursor.getLong(_cursorIndexOfAddedTime);
              final long _tmpCanBeVerifiedAfter;
              _tmpCanBeVerifiedAfter = cursor.getLong(_cursorIndexOfCanBeVerifiedAfter);
              final boolean _tmpPunished;
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfPunished);
              _tmpPunished = _tmp != 0;
              final String _tmpEndCursor;
              _tmpEndCursor = cursor.getString(_cursorIndexOfEndCursor);
              final int _tmpKarmaPenalty;
              _tmpKarmaPenalty = cursor.getInt(_cursorIndexOfKarmaPenalty);
              final long _tmpRelationId;
              _tmpRelationId = cursor.getLong(_cursorIndexOfRelationId);
              _item = new FollowerEntity(_tmpServerId,_tmpHash,_tmpAvatarURL,_tmpShortLink,_tmpName,_tmpAddedTime,_tmpCanBeVerifiedAfter,_tmpPunished,_tmpEndCursor,_tmpKarmaPenalty,_tmpRelationId);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * Blocking read of punished users, returned as a list that is empty when none match.
   */
  @Override
  public List<FollowerEntity> getPunishedUsers() {
    // Only rows storing exactly 1 are returned, the same set that cleanPunished deletes.
    final String _sql = "SELECT * FROM users WHERE punished == 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
      final int _cursorIndexOfAvatarURL = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_url");
      final int _cursorIndexOfShortLink = CursorUtil.getColumnIndexOrThrow(_cursor, "short_link");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAddedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "added_time");
      final int _cursorIndexOfCanBeVerifiedAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "can_be_verified_after");
      final int _cursorIndexOfPunished = CursorUtil.getColumnIndexOrThrow(_cursor, "punished");
      final int _cursorIndexOfEndCursor = CursorUtil.getColumnIndexOrThrow(_cursor, "end_cursor");
      final int _cursorIndexOfKarmaPenalty = CursorUtil.getColumnIndexOrThrow(_cursor, "karma_penalty");
      final int _cursorIndexOfRelationId = CursorUtil.getColumnIndexOrThrow(_cursor, "relation_id");
      final List<FollowerEntity> _result = new ArrayList<FollowerEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FollowerEntity _item;
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        final String _tmpHash;
        _tmpHash = _cursor.getString(_cursorIndexOfHash);
        final String _tmpAvatarURL;
        _tmpAvatarURL = _cursor.getString(_cursorIndexOfAvatarURL);
        final String _tmpShortLink;
        _tmpShortLink = _cursor.getString(_cursorIndexOfShortLink);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final long _tmpAddedTime;
        _tmpAddedTime = _cursor.getLong(_cursorIndexOfAddedTime);
        final long _tmpCanBeVerifiedAfter;
        _tmpCanBeVerifiedAfter = _cursor.getLong(_cursorIndexOfCanBeVerifiedAfter);
        final boolean _tmpPunished;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPunished);
        _tmpPunished = _tmp != 0;
        final String _tmpEndCursor;
        _tmpEndCursor = _cursor.getString(_cursorIndexOfEndCursor);
        final int _tmpKarmaPenalty;
        _tmpKarmaPenalty = _cursor.getInt(_cursorIndexOfKarmaPenalty);
        final long _tmpRelationId;
        _tmpRelationId = _cursor.getLong(_cursorIndexOfRelationId);
        _item = new FollowerEntity(_tmpServerId,_tmpHash,_tmpAvatarURL,_tmpShortLink,_tmpName,_tmpAddedTime,_tmpCanBeVerifiedAfter,_tmpPunished,_tmpEndCursor,_tmpKarmaPenalty,_tmpRelationId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Blocking read that lists the rows clean(addedBefore) would delete with the same cutoff.
   * Callers can inspect them before removing them.
   */
  @Override
  public List<FollowerEntity> getUsersForClean(final long addedBefore) {
    // Strict less-than, as in the time-bounded delete: a cutoff of 1000 includes added_time 999
    // but not 1000.
    final String _sql = "SELECT * FROM users WHERE added_time < ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, addedBefore);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
      final int _cursorIndexOfAvatarURL = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_url");
      final int _cursorIndexOfShortLink = CursorUtil.getColumnIndexOrThrow(_cursor, "short_link");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAddedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "added_time");
      final int _cursorIndexOfCanBeVerifiedAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "can_be_verified_after");
      final int _cursorIndexOfPunished = CursorUtil.getColumnIndexOrThrow(_cursor, "punished");
      final int _cursorIndexOfEndCursor = CursorUtil.getColumnIndexOrThrow(_cursor, "end_cursor");
      final int _cursorIndexOfKarmaPenalty = CursorUtil.getColumnIndexOrThrow(_cursor, "karma_penalty");
      final int _cursorIndexOfRelationId = CursorUtil.getColumnIndexOrThrow(_cursor, "relation_id");
      final List<FollowerEntity> _result = new ArrayList<FollowerEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FollowerEntity _item;
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        final String _tmpHash;
        _tmpHash = _cursor.getString(_cursorIndexOfHash);
        final String _tmpAvatarURL;
        _tmpAvatarURL = _cursor.getString(_cursorIndexOfAvatarURL);
        final String _tmpShortLink;
        _tmpShortLink = _cursor.getString(_cursorIndexOfShortLink);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final long _tmpAddedTime;
        _tmpAddedTime = _cursor.getLong(_cursorIndexOfAddedTime);
        final long _tmpCanBeVerifiedAfter;
        _tmpCanBeVerifiedAfter = _cursor.getLong(_cursorIndexOfCanBeVerifiedAfter);
        final boolean _tmpPunished;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPunished);
        _tmpPunished = _tmp != 0;
        final String _tmpEndCursor;
        _tmpEndCursor = _cursor.getString(_cursorIndexOfEndCursor);
        final int _tmpKarmaPenalty;
        _tmpKarmaPenalty = _cursor.getInt(_cursorIndexOfKarmaPenalty);
        final long _tmpRelationId;
        _tmpRelationId = _cursor.getLong(_cursorIndexOfRelationId);
        _item = new FollowerEntity(_tmpServerId,_tmpHash,_tmpAvatarURL,_tmpShortLink,_tmpName,_tmpAddedTime,_tmpCanBeVerifiedAfter,_tmpPunished,_tmpEndCursor,_tmpKarmaPenalty,_tmpRelationId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Blocking row count of the table.
   */
  @Override
  public int getCount() {
    final String _sql = "SELECT count(*) FROM users";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      // count(*) always yields one row, so the zero fallback is only a guard; an empty table
      // returns 0 from getInt itself.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
