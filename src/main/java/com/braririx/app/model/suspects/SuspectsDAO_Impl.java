/*
 * Stores and queries suspect records in a SQLite table named suspects through Room, mapping each
 * row to a SuspectEntity with fifteen columns and back. The constructor builds the insert, delete
 * and update adapters and four shared delete statements once; the write methods then reuse them,
 * each inside its own transaction that commits only when the statement finishes without throwing.
 * Read methods acquire a pooled query, bind any arguments, walk the cursor and convert each row
 * column by column, then close the cursor and release the query. The count queries also come as
 * LiveData and Flowable forms that re-run whenever the suspects table is invalidated, and one
 * paged source serves detected rows page by page. Boolean fields are stored as 1 or 0 and read
 * back as any non-zero value meaning true.
 */
package com.braririx.app.model.suspects;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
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
 * Room data-access implementation for the suspects table; every method works against the one
 * RoomDatabase passed to the constructor, and the adapters and shared statements built there are
 * reused for the life of this object.
 */
public final class SuspectsDAO_Impl extends SuspectsDAO {
  /**
   * Database every statement and cursor here runs against; it also provides the transactions and
   * the invalidation tracker that drives the observable count methods.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole SuspectEntity rows with INSERT OR REPLACE, binding the same fifteen columns in
   * the same order the update adapter uses for its SET list.
   */
  private final EntityInsertionAdapter __insertionAdapterOfSuspectEntity;

  /**
   * Deletes one row matched by its _id alone; the other fields of the entity passed in play no
   * part in the match.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfSuspectEntity;

  /**
   * Rewrites every column of the row whose _id equals the entity's relation id, binding sixteen
   * arguments where the last one feeds the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfSuspectEntity;

  /**
   * Reusable statement that empties the suspects table but keeps the table itself.
   */
  private final SharedSQLiteStatement __preparedStmtOfDrop;

  /**
   * Reusable statement removing every row whose punished flag is stored as 1.
   */
  private final SharedSQLiteStatement __preparedStmtOfRemovePunishedSuspects;

  /**
   * Reusable statement removing rows whose followed_at is strictly below a bound timestamp; the
   * argument is bound on each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfCleanupOldSuspects;

  /**
   * Reusable statement removing rows that are both marked broken and strictly older than a bound
   * timestamp.
   */
  private final SharedSQLiteStatement __preparedStmtOfCleanupBrokenSuspects;

  /**
   * Builds every adapter and shared statement up front so no write method has to prepare its SQL;
   * the anonymous subclasses only supply the SQL text and, for the adapters, how each entity field
   * maps to a numbered placeholder.
   */
  public SuspectsDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSuspectEntity = new EntityInsertionAdapter<SuspectEntity>(__db) {
      @Override
      public String createQuery() {
        // On a conflict with an existing row, such as the same _id, SQLite deletes the old row and
        // inserts this one, so inserting an entity already stored overwrites it instead of
        // failing. Placeholder order here must match the bind indexes below.
        return "INSERT OR REPLACE INTO `suspects`(`_id`,`server_id`,`profile_avatar_url`,`profile_short_link`,`profile_name`,`followed_at`,`detected`,`punished`,`can_be_verified_after`,`karma_penalty`,`next_cursor`,`hash`,`broken`,`profile_id`,`punished_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SuspectEntity value) {
        // Index 1 is _id, taken from the relation id; because of OR REPLACE, a relation id already
        // in the table replaces that row's every column.
        stmt.bindLong(1, value.getRelationId());
        stmt.bindLong(2, value.getServerId());
        // Each nullable string column checks for null first and binds SQL NULL, since these fields
        // may be absent on the entity.
        if (value.getProfileAvatarURL() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProfileAvatarURL());
        }
        if (value.getProfileShortLink() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProfileShortLink());
        }
        if (value.getProfileName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProfileName());
        }
        // followed_at is stored as a plain long; the cleanup and range queries compare it
        // numerically against caller-supplied timestamps.
        stmt.bindLong(6, value.getFollowedAt());
        final int _tmp;
        // Booleans are stored as integers, true as 1 and false as 0; the WHERE clauses later in
        // this class test for exactly 1 or 0, so any other encoding would drop rows from those
        // queries.
        _tmp = value.getDetected() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getPunished() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        // can_be_verified_after and karma_penalty are bound as longs; karma_penalty is read back
        // with getInt, so values beyond the int range would not survive a round trip.
        stmt.bindLong(9, value.getCanBeVerifiedAfter());
        stmt.bindLong(10, value.getKarmaPenalty());
        if (value.getNextCursor() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getNextCursor());
        }
        if (value.getHash() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getHash());
        }
        // broken uses the same 1 or 0 encoding; cleanupBrokenSuspects and both getBrokenSuspects
        // overloads select on broken = 1.
        final int _tmp_2;
        _tmp_2 = value.getBroken() ? 1 : 0;
        stmt.bindLong(13, _tmp_2);
        // profile_id is a nullable string, unlike the numeric server_id bound at index 2.
        if (value.getProfileId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getProfileId());
        }
        // punished_at closes the fifteen-column list; adding a column means extending this binder,
        // the update binder and every row converter below in the same order.
        stmt.bindLong(15, value.getPunishedAt());
      }
    };
    this.__deletionAdapterOfSuspectEntity = new EntityDeletionOrUpdateAdapter<SuspectEntity>(__db) {
      @Override
      public String createQuery() {
        // Only _id identifies the row to delete, so an entity whose relation id is not stored
        // deletes nothing and raises no error.
        return "DELETE FROM `suspects` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SuspectEntity value) {
        // Binds the relation id to the single placeholder; no other field of the entity is read.
        stmt.bindLong(1, value.getRelationId());
      }
    };
    this.__updateAdapterOfSuspectEntity = new EntityDeletionOrUpdateAdapter<SuspectEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that if the new values would clash with a unique constraint held by
        // another row, SQLite removes that other row so the update can go through. If no row has
        // the given _id, nothing changes.
        return "UPDATE OR REPLACE `suspects` SET `_id` = ?,`server_id` = ?,`profile_avatar_url` = ?,`profile_short_link` = ?,`profile_name` = ?,`followed_at` = ?,`detected` = ?,`punished` = ?,`can_be_verified_after` = ?,`karma_penalty` = ?,`next_cursor` = ?,`hash` = ?,`broken` = ?,`profile_id` = ?,`punished_at` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SuspectEntity value) {
        // Index 1 sets _id to the same relation id that index 16 matches on, so an update never
        // moves a row to a different _id.
        stmt.bindLong(1, value.getRelationId());
        stmt.bindLong(2, value.getServerId());
        if (value.getProfileAvatarURL() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProfileAvatarURL());
        }
        if (value.getProfileShortLink() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProfileShortLink());
        }
        if (value.getProfileName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProfileName());
        }
        stmt.bindLong(6, value.getFollowedAt());
        final int _tmp;
        // Same 1 or 0 boolean encoding as the insert binder, so rows written by either path match
        // the same WHERE clauses.
        _tmp = value.getDetected() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getPunished() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        stmt.bindLong(9, value.getCanBeVerifiedAfter());
        stmt.bindLong(10, value.getKarmaPenalty());
        if (value.getNextCursor() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getNextCursor());
        }
        if (value.getHash() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getHash());
        }
        final int _tmp_2;
        _tmp_2 = value.getBroken() ? 1 : 0;
        stmt.bindLong(13, _tmp_2);
        if (value.getProfileId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getProfileId());
        }
        stmt.bindLong(15, value.getPunishedAt());
        // Index 16 is the WHERE _id placeholder, bound after the fifteen SET values; this must
        // stay last to line up with the SQL text.
        stmt.bindLong(16, value.getRelationId());
      }
    };
    this.__preparedStmtOfDrop = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every row with no condition; the table and its schema remain.
        final String _query = "DELETE FROM suspects";
        return _query;
      }
    };
    this.__preparedStmtOfRemovePunishedSuspects = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only rows whose punished column is exactly 1 are removed; rows written through the
        // binders above always hold 0 or 1.
        final String _query = "DELETE FROM suspects WHERE punished = 1";
        return _query;
      }
    };
    this.__preparedStmtOfCleanupOldSuspects = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Strict less-than: with a bound of 1000, a row with followed_at 999 is deleted and one
        // with 1000 is kept.
        final String _query = "DELETE FROM suspects WHERE followed_at < ?";
        return _query;
      }
    };
    this.__preparedStmtOfCleanupBrokenSuspects = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both conditions must hold, so a broken row that is not older than the bound survives,
        // and so does an old row that is not broken.
        final String _query = "DELETE FROM suspects WHERE broken = 1 AND followed_at < ?";
        return _query;
      }
    };
  }

  /**
   * Inserts the whole list inside one transaction, so either every row is written or, if any
   * insert throws, none are.
   */
  @Override
  public void insert(List<SuspectEntity> suspects) {
    // Guards against calling this blocking method while a coroutine-based transaction is active,
    // which would otherwise risk a deadlock.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the insert statement once for each element of the list; an empty list commits an
      // empty transaction and changes nothing.
      __insertionAdapterOfSuspectEntity.insert(suspects);
      // Marking success before endTransaction is what commits; if the insert throws, this line is
      // skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on every path so the transaction is always closed, committing or rolling back
      // according to the line above.
      __db.endTransaction();
    }
  }

  /**
   * Varargs form of insert with the same all-or-nothing transaction; calling it with no arguments
   * writes nothing.
   */
  @Override
  public void insert(SuspectEntity... suspectEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSuspectEntity.insert(suspectEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes a single row by its relation id inside its own transaction; the affected-row count the
   * adapter returns is discarded, so a missing row looks the same as a removed one.
   */
  @Override
  public void remove(SuspectEntity suspect) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfSuspectEntity.handle(suspect);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes every column of the stored row with the entity's values; callers change a row by
   * loading it, changing fields and passing it back here.
   */
  @Override
  public void update(SuspectEntity suspect) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfSuspectEntity.handle(suspect);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empties the table in a transaction; the shared statement is acquired before the transaction
   * begins and handed back afterwards.
   */
  @Override
  public void drop() {
    __db.assertNotSuspendingTransaction();
    // acquire returns the cached compiled statement for reuse; it must be paired with the release
    // in the finally block or later calls lose that reuse.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDrop.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows deleted, which this method does not report
      // to the caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after endTransaction, so the statement is not handed to another caller while
      // this transaction is still open.
      __preparedStmtOfDrop.release(_stmt);
    }
  }

  /**
   * Same acquire, execute, commit and release sequence as drop, limited to rows marked punished.
   */
  @Override
  public void removePunishedSuspects() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemovePunishedSuspects.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemovePunishedSuspects.release(_stmt);
    }
  }

  /**
   * Deletes rows followed strictly before the given timestamp; the value is compared as-is, so its
   * unit must match what was stored in followed_at.
   */
  @Override
  public void cleanupOldSuspects(final long timestamp) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfCleanupOldSuspects.acquire();
    int _argIndex = 1;
    // The timestamp is bound before the transaction begins; the statement is shared, so this
    // binding applies only to the current execution.
    _stmt.bindLong(_argIndex, timestamp);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returning the statement lets the next call reuse it with a fresh binding.
      __preparedStmtOfCleanupOldSuspects.release(_stmt);
    }
  }

  /**
   * Deletes broken rows followed strictly before the timestamp. With the same timestamp T,
   * getBrokenSuspects(long) returns broken rows with followed_at above T, so a broken row with
   * followed_at exactly T is neither deleted here nor returned there.
   */
  @Override
  public void cleanupBrokenSuspects(final long timestamp) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfCleanupBrokenSuspects.acquire();
    int _argIndex = 1;
    // Binds the single placeholder used by the followed_at comparison.
    _stmt.bindLong(_argIndex, timestamp);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfCleanupBrokenSuspects.release(_stmt);
    }
  }

  /**
   * Returns a factory of paged sources over detected rows followed strictly after the timestamp.
   * The timestamp is bound once here, so every source the factory creates uses the same cutoff,
   * and a new cutoff needs a new call.
   */
  @Override
  public DataSource.Factory<Integer, SuspectEntity> getDeceiversLivePagedList(
      final long timestamp) {
    // Ordering by _id gives each page a stable position, since the source fetches pages by LIMIT
    // and OFFSET; without it, rows could repeat or be skipped between pages.
    final String _sql = "SELECT * FROM suspects WHERE detected = 1 AND followed_at > ? ORDER BY _id ASC";
    // One placeholder is reserved for the timestamp; the same query object is shared by every data
    // source this factory creates.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timestamp);
    // Each create call builds a fresh source, which lets the paging library replace a source after
    // the table changes.
    return new DataSource.Factory<Integer, SuspectEntity>() {
      @Override
      public LimitOffsetDataSource<SuspectEntity> create() {
        // false means pages are loaded without wrapping the count and page queries in a
        // transaction, and the suspects table name registers the source for invalidation when that
        // table changes.
        return new LimitOffsetDataSource<SuspectEntity>(__db, _statement, false, "suspects") {
          @Override
          protected List<SuspectEntity> convertRows(Cursor cursor) {
            final int _cursorIndexOfRelationId = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(cursor, "server_id");
            final int _cursorIndexOfProfileAvatarURL = CursorUtil.getColumnIndexOrThrow(cursor, "profile_avatar_url");
            final int _cursorIndexOfProfileShortLink = CursorUtil.getColumnIndexOrThrow(cursor, "profile_short_link");
            final int _cursorIndexOfProfileName = CursorUtil.getColumnIndexOrThrow(cursor, "profile_name");
            final int _cursorIndexOfFollowedAt = CursorUtil.getColumnIndexOrThrow(cursor, "followed_at");
            final int _cursorIndexOfDetected = CursorUtil.getColumnIndexOrThrow(cursor, "detected");
            final int _cursorIndexOfPunished = CursorUtil.getColumnIndexOrThrow(cursor, "punished");
            final int _cursorIndexOfCanBeVerifiedAfter = CursorUtil.getColumnIndexOrThrow(cursor, "can_be_verified_after");
            final int _cursorIndexOfKarmaPenalty = CursorUtil.getColumnIndexOrThrow(cursor, "karma_penalty");
            final int _cursorIndexOfNextCursor = CursorUtil.getColumnIndexOrThrow(cursor, "next_cursor");
            final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(cursor, "hash");
            final int _cursorIndexOfBroken = CursorUtil.getColumnIndexOrThrow(cursor, "broken");
            final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(cursor, "profile_id");
            final int _cursorIndexOfPunishedAt = CursorUtil.getColumnIndexOrThrow(cursor, "punished_at");
            // Pre-sizes the list to the number of rows in this page's cursor.
            final List<SuspectEntity> _result = new ArrayList<SuspectEntity>(cursor.getCount());
            // moveToNext starts before the first row, so an empty page returns an empty list.
            while(cursor.moveToNext()) {
              final SuspectEntity _item;
              final long _tmpRelationId;
              _tmpRelationId = cursor.getLong(_cursorIndexOfRelationId);
              final long _tmpServerId;
              _tmpServerId = cursor.getLong(_cursorIndexOfServerId);
              final String _tmpProfileAvatarURL;
              _tmpProfileAvatarURL = cursor.getString(_cursorIndexOfProfileAvatarURL);
              final String _tmpProfileShortLink;
              _tmpProfileShortLink = cursor.getString(_cursorIndexOfProfileShortLink);
              final String _tmpProfileName;
              _tmpProfileName = cursor.getString(_cursorIndexOfProfileName);
              final long _tmpFollowedAt;
              _tmpFollowedAt = cursor.getLong(_cursorIndexOfFollowedAt);
              final boolean _tmpDetected;
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfDetected);
              // Any non-zero stored integer reads as true, the inverse of the 1 or 0 written by
              // the binders.
              _tmpDetected = _tmp != 0;
              final boolean _tmpPunished;
              final int _tmp_1;
              _tmp_1 = cursor.getInt(_cursorIndexOfPunished);
              _tmpPunished = _tmp_1 != 0;
              final long _tmpCanBeVerifiedAfter;
              _tmpCanBeVerifiedAfter = cursor.getLong(_cursorIndexOfCanBeVerifiedAfter);
              final int _tmpKarmaPenalty;
              _tmpKarmaPenalty = cursor.getInt(_cursorIndexOfKarmaPenalty);
              final String _tmpNextCursor;
              _tmpNextCursor = cursor.getString(_cursorIndexOfNextCursor);
              final String _tmpHash;
              _tmpHash = cursor.getString(_cursorIndexOfHash);
              final boolean _tmpBroken;
              final int _tmp_2;
              _tmp_2 = cursor.getInt(_cursorIndexOfBroken);
              _tmpBroken = _tmp_2 != 0;
              final String _tmpProfileId;
              _tmpProfileId = cursor.getString(_cursorIndexOfProfileId);
              final long _tmpPunishedAt;
              _tmpPunishedAt = cursor.getLong(_cursorIndexOfPunishedAt);
              // Constructor arguments follow the fifteen-column order used by the binders;
              // reordering the SuspectEntity constructor requires changing every such call in this
              // class.
              _item = new SuspectEntity(_tmpRelationId,_tmpServerId,_tmpProfileAvatarURL,_tmpProfileShortLink,_tmpProfileName,_tmpFollowedAt,_tmpDetected,_tmpPunished,_tmpCanBeVerifiedAfter,_tmpKarmaPenalty,_tmpNextCursor,_tmpHash,_tmpBroken,_tmpProfileId,_tmpPunishedAt);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * Returns the row with the highest _id that is neither detected nor punished, or null when no
   * row matches.
   */
  @Override
  public SuspectEntity getLastSuspect() {
    // DESC with LIMIT 1 picks the single largest _id. With undetected, unpunished rows 4 and 9,
    // row 9 is returned.
    final String _sql = "SELECT * FROM suspects WHERE detected = 0 AND punished = 0 ORDER BY _id DESC LIMIT 1";
    // No placeholders, so the argument count is 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query directly on the calling thread; this call blocks until the cursor is ready.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfRelationId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
      final int _cursorIndexOfProfileAvatarURL = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_avatar_url");
      final int _cursorIndexOfProfileShortLink = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_short_link");
      final int _cursorIndexOfProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_name");
      final int _cursorIndexOfFollowedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "followed_at");
      final int _cursorIndexOfDetected = CursorUtil.getColumnIndexOrThrow(_cursor, "detected");
      final int _cursorIndexOfPunished = CursorUtil.getColumnIndexOrThrow(_cursor, "punished");
      final int _cursorIndexOfCanBeVerifiedAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "can_be_verified_after");
      final int _cursorIndexOfKarmaPenalty = CursorUtil.getColumnIndexOrThrow(_cursor, "karma_penalty");
      final int _cursorIndexOfNextCursor = CursorUtil.getColumnIndexOrThrow(_cursor, "next_cursor");
      final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
      final int _cursorIndexOfBroken = CursorUtil.getColumnIndexOrThrow(_cursor, "broken");
      final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
      final int _cursorIndexOfPunishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "punished_at");
      final SuspectEntity _result;
      // moveToFirst is false for an empty result, which is the only path that yields null.
      if(_cursor.moveToFirst()) {
        final long _tmpRelationId;
        _tmpRelationId = _cursor.getLong(_cursorIndexOfRelationId);
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        final String _tmpProfileAvatarURL;
        _tmpProfileAvatarURL = _cursor.getString(_cursorIndexOfProfileAvatarURL);
        final String _tmpProfileShortLink;
        _tmpProfileShortLink = _cursor.getString(_cursorIndexOfProfileShortLink);
        final String _tmpProfileName;
        _tmpProfileName = _cursor.getString(_cursorIndexOfProfileName);
        final long _tmpFollowedAt;
        _tmpFollowedAt = _cursor.getLong(_cursorIndexOfFollowedAt);
        final boolean _tmpDetected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDetected);
        _tmpDetected = _tmp != 0;
        final boolean _tmpPunished;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPunished);
        _tmpPunished = _tmp_1 != 0;
        final long _tmpCanBeVerifiedAfter;
        _tmpCanBeVerifiedAfter = _cursor.getLong(_cursorIndexOfCanBeVerifiedAfter);
        final int _tmpKarmaPenalty;
        _tmpKarmaPenalty = _cursor.getInt(_cursorIndexOfKarmaPenalty);
        final String _tmpNextCursor;
        _tmpNextCursor = _cursor.getString(_cursorIndexOfNextCursor);
        final String _tmpHash;
        _tmpHash = _cursor.getString(_cursorIndexOfHash);
        final boolean _tmpBroken;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfBroken);
        _tmpBroken = _tmp_2 != 0;
        final String _tmpProfileId;
        _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
        final long _tmpPunishedAt;
        _tmpPunishedAt = _cursor.getLong(_cursorIndexOfPunishedAt);
        _result = new SuspectEntity(_tmpRelationId,_tmpServerId,_tmpProfileAvatarURL,_tmpProfileShortLink,_tmpProfileName,_tmpFollowedAt,_tmpDetected,_tmpPunished,_tmpCanBeVerifiedAfter,_tmpKarmaPenalty,_tmpNextCursor,_tmpHash,_tmpBroken,_tmpProfileId,_tmpPunishedAt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Always closes the cursor and returns the pooled query, on both the normal and the
      // exception paths.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the row with the highest _id regardless of its detected, punished or broken flags, or
   * null when the table is empty.
   */
  @Override
  public SuspectEntity getLastCord() {
    // Unlike getLastSuspect, no flag filter applies, so a detected or punished row can be the
    // result.
    final String _sql = "SELECT * FROM suspects ORDER BY _id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfRelationId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
      final int _cursorIndexOfProfileAvatarURL = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_avatar_url");
      final int _cursorIndexOfProfileShortLink = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_short_link");
      final int _cursorIndexOfProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_name");
      final int _cursorIndexOfFollowedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "followed_at");
      final int _cursorIndexOfDetected = CursorUtil.getColumnIndexOrThrow(_cursor, "detected");
      final int _cursorIndexOfPunished = CursorUtil.getColumnIndexOrThrow(_cursor, "punished");
      final int _cursorIndexOfCanBeVerifiedAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "can_be_verified_after");
      final int _cursorIndexOfKarmaPenalty = CursorUtil.getColumnIndexOrThrow(_cursor, "karma_penalty");
      final int _cursorIndexOfNextCursor = CursorUtil.getColumnIndexOrThrow(_cursor, "next_cursor");
      final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
      final int _cursorIndexOfBroken = CursorUtil.getColumnIndexOrThrow(_cursor, "broken");
      final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
      final int _cursorIndexOfPunishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "punished_at");
      final SuspectEntity _result;
      if(_cursor.moveToFirst()) {
        final long _tmpRelationId;
        _tmpRelationId = _cursor.getLong(_cursorIndexOfRelationId);
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        final String _tmpProfileAvatarURL;
        _tmpProfileAvatarURL = _cursor.getString(_cursorIndexOfProfileAvatarURL);
        final String _tmpProfileShortLink;
        _tmpProfileShortLink = _cursor.getString(_cursorIndexOfProfileShortLink);
        final String _tmpProfileName;
        _tmpProfileName = _cursor.getString(_cursorIndexOfProfileName);
        final long _tmpFollowedAt;
        _tmpFollowedAt = _cursor.getLong(_cursorIndexOfFollowedAt);
        final boolean _tmpDetected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDetected);
        _tmpDetected = _tmp != 0;
        final boolean _tmpPunished;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPunished);
        _tmpPunished = _tmp_1 != 0;
        final long _tmpCanBeVerifiedAfter;
        _tmpCanBeVerifiedAfter = _cursor.getLong(_cursorIndexOfCanBeVerifiedAfter);
        final int _tmpKarmaPenalty;
        _tmpKarmaPenalty = _cursor.getInt(_cursorIndexOfKarmaPenalty);
        final String _tmpNextCursor;
        _tmpNextCursor = _cursor.getString(_cursorIndexOfNextCursor);
        final String _tmpHash;
        _tmpHash = _cursor.getString(_cursorIndexOfHash);
        final boolean _tmpBroken;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfBroken);
        _tmpBroken = _tmp_2 != 0;
        final String _tmpProfileId;
        _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
        final long _tmpPunishedAt;
        _tmpPunishedAt = _cursor.getLong(_cursorIndexOfPunishedAt);
        _result = new SuspectEntity(_tmpRelationId,_tmpServerId,_tmpProfileAvatarURL,_tmpProfileShortLink,_tmpProfileName,_tmpFollowedAt,_tmpDetected,_tmpPunished,_tmpCanBeVerifiedAfter,_tmpKarmaPenalty,_tmpNextCursor,_tmpHash,_tmpBroken,_tmpProfileId,_tmpPunishedAt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the undetected row with the lowest _id, or null if every row is detected or the table
   * is empty; punished rows are not excluded here.
   */
  @Override
  public SuspectEntity getOldestSuspect() {
    // ASC with LIMIT 1 picks the smallest _id among undetected rows.
    final String _sql = "SELECT * FROM suspects WHERE detected = 0 ORDER BY _id ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfRelationId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
      final int _cursorIndexOfProfileAvatarURL = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_avatar_url");
      final int _cursorIndexOfProfileShortLink = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_short_link");
      final int _cursorIndexOfProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_name");
      final int _cursorIndexOfFollowedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "followed_at");
      final int _cursorIndexOfDetected = CursorUtil.getColumnIndexOrThrow(_cursor, "detected");
      final int _cursorIndexOfPunished = CursorUtil.getColumnIndexOrThrow(_cursor, "punished");
      final int _cursorIndexOfCanBeVerifiedAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "can_be_verified_after");
      final int _cursorIndexOfKarmaPenalty = CursorUtil.getColumnIndexOrThrow(_cursor, "karma_penalty");
      final int _cursorIndexOfNextCursor = CursorUtil.getColumnIndexOrThrow(_cursor, "next_cursor");
      final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
      final int _cursorIndexOfBroken = CursorUtil.getColumnIndexOrThrow(_cursor, "broken");
      final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
      final int _cursorIndexOfPunishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "punished_at");
      final SuspectEntity _result;
      if(_cursor.moveToFirst()) {
        final long _tmpRelationId;
        _tmpRelationId = _cursor.getLong(_cursorIndexOfRelationId);
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        final String _tmpProfileAvatarURL;
        _tmpProfileAvatarURL = _cursor.getString(_cursorIndexOfProfileAvatarURL);
        final String _tmpProfileShortLink;
        _tmpProfileShortLink = _cursor.getString(_cursorIndexOfProfileShortLink);
        final String _tmpProfileName;
        _tmpProfileName = _cursor.getString(_cursorIndexOfProfileName);
        final long _tmpFollowedAt;
        _tmpFollowedAt = _cursor.getLong(_cursorIndexOfFollowedAt);
        final boolean _tmpDetected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDetected);
        _tmpDetected = _tmp != 0;
        final boolean _tmpPunished;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPunished);
        _tmpPunished = _tmp_1 != 0;
        final long _tmpCanBeVerifiedAfter;
        _tmpCanBeVerifiedAfter = _cursor.getLong(_cursorIndexOfCanBeVerifiedAfter);
        final int _tmpKarmaPenalty;
        _tmpKarmaPenalty = _cursor.getInt(_cursorIndexOfKarmaPenalty);
        final String _tmpNextCursor;
        _tmpNextCursor = _cursor.getString(_cursorIndexOfNextCursor);
        final String _tmpHash;
        _tmpHash = _cursor.getString(_cursorIndexOfHash);
        final boolean _tmpBroken;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfBroken);
        _tmpBroken = _tmp_2 != 0;
        final String _tmpProfileId;
        _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
        final long _tmpPunishedAt;
        _tmpPunishedAt = _cursor.getLong(_cursorIndexOfPunishedAt);
        _result = new SuspectEntity(_tmpRelationId,_tmpServerId,_tmpProfileAvatarURL,_tmpProfileShortLink,_tmpProfileName,_tmpFollowedAt,_tmpDetected,_tmpPunished,_tmpCanBeVerifiedAfter,_tmpKarmaPenalty,_tmpNextCursor,_tmpHash,_tmpBroken,_tmpProfileId,_tmpPunishedAt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first undetected row at or after the given _id. With undetected ids 3, 5 and 8, id
   * 4 gives 5, id 5 gives 5, and id 9 gives null.
   */
  @Override
  public SuspectEntity getOldestSuspect(final long id) {
    // The bound is inclusive, so passing a row's own _id can return that same row; callers
    // stepping forward have to pass the last _id plus one.
    final String _sql = "SELECT * FROM suspects WHERE detected = 0 AND _id >= ? ORDER BY _id ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound as a long to match the integer _id column.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfRelationId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
      final int _cursorIndexOfProfileAvatarURL = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_avatar_url");
      final int _cursorIndexOfProfileShortLink = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_short_link");
      final int _cursorIndexOfProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_name");
      final int _cursorIndexOfFollowedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "followed_at");
      final int _cursorIndexOfDetected = CursorUtil.getColumnIndexOrThrow(_cursor, "detected");
      final int _cursorIndexOfPunished = CursorUtil.getColumnIndexOrThrow(_cursor, "punished");
      final int _cursorIndexOfCanBeVerifiedAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "can_be_verified_after");
      final int _cursorIndexOfKarmaPenalty = CursorUtil.getColumnIndexOrThrow(_cursor, "karma_penalty");
      final int _cursorIndexOfNextCursor = CursorUtil.getColumnIndexOrThrow(_cursor, "next_cursor");
      final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
      final int _cursorIndexOfBroken = CursorUtil.getColumnIndexOrThrow(_cursor, "broken");
      final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
      final int _cursorIndexOfPunishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "punished_at");
      final SuspectEntity _result;
      if(_cursor.moveToFirst()) {
        final long _tmpRelationId;
        _tmpRelationId = _cursor.getLong(_cursorIndexOfRelationId);
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        final String _tmpProfileAvatarURL;
        _tmpProfileAvatarURL = _cursor.getString(_cursorIndexOfProfileAvatarURL);
        final String _tmpProfileShortLink;
        _tmpProfileShortLink = _cursor.getString(_cursorIndexOfProfileShortLink);
        final String _tmpProfileName;
        _tmpProfileName = _cursor.getString(_cursorIndexOfProfileName);
        final long _tmpFollowedAt;
        _tmpFollowedAt = _cursor.getLong(_cursorIndexOfFollowedAt);
        final boolean _tmpDetected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDetected);
        _tmpDetected = _tmp != 0;
        final boolean _tmpPunished;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPunished);
        _tmpPunished = _tmp_1 != 0;
        final long _tmpCanBeVerifiedAfter;
        _tmpCanBeVerifiedAfter = _cursor.getLong(_cursorIndexOfCanBeVerifiedAfter);
        final int _tmpKarmaPenalty;
        _tmpKarmaPenalty = _cursor.getInt(_cursorIndexOfKarmaPenalty);
        final String _tmpNextCursor;
        _tmpNextCursor = _cursor.getString(_cursorIndexOfNextCursor);
        final String _tmpHash;
        _tmpHash = _cursor.getString(_cursorIndexOfHash);
        final boolean _tmpBroken;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfBroken);
        _tmpBroken = _tmp_2 != 0;
        final String _tmpProfileId;
        _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
        final long _tmpPunishedAt;
        _tmpPunishedAt = _cursor.getLong(_cursorIndexOfPunishedAt);
        _result = new SuspectEntity(_tmpRelationId,_tmpServerId,_tmpProfileAvatarURL,_tmpProfileShortLink,_tmpProfileName,_tmpFollowedAt,_tmpDetected,_tmpPunished,_tmpCanBeVerifiedAfter,_tmpKarmaPenalty,_tmpNextCursor,_tmpHash,_tmpBroken,_tmpProfileId,_tmpPunishedAt);
      } else {
        _result = null;
      }
      // Null here means no undetected row exists at or above the given id.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the undetected row with the highest _id, or null when there is none; unlike
   * getLastSuspect, punished rows can be returned.
   */
  @Override
  public SuspectEntity getNewestSuspect() {
    // DESC with LIMIT 1 picks the largest undetected _id.
    final String _sql = "SELECT * FROM suspects WHERE detected = 0 ORDER BY _id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfRelationId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
      final int _cursorIndexOfProfileAvatarURL = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_avatar_url");
      final int _cursorIndexOfProfileShortLink = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_short_link");
      final int _cursorIndexOfProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_name");
      final int _cursorIndexOfFollowedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "followed_at");
      final int _cursorIndexOfDetected = CursorUtil.getColumnIndexOrThrow(_cursor, "detected");
      final int _cursorIndexOfPunished = CursorUtil.getColumnIndexOrThrow(_cursor, "punished");
      final int _cursorIndexOfCanBeVerifiedAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "can_be_verified_after");
      final int _cursorIndexOfKarmaPenalty = CursorUtil.getColumnIndexOrThrow(_cursor, "karma_penalty");
      final int _cursorIndexOfNextCursor = CursorUtil.getColumnIndexOrThrow(_cursor, "next_cursor");
      final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
      final int _cursorIndexOfBroken = CursorUtil.getColumnIndexOrThrow(_cursor, "broken");
      final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
      final int _cursorIndexOfPunishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "punished_at");
      final SuspectEntity _result;
      if(_cursor.moveToFirst()) {
        final long _tmpRelationId;
        _tmpRelationId = _cursor.getLong(_cursorIndexOfRelationId);
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        final String _tmpProfileAvatarURL;
        _tmpProfileAvatarURL = _cursor.getString(_cursorIndexOfProfileAvatarURL);
        final String _tmpProfileShortLink;
        _tmpProfileShortLink = _cursor.getString(_cursorIndexOfProfileShortLink);
        final String _tmpProfileName;
        _tmpProfileName = _cursor.getString(_cursorIndexOfProfileName);
        final long _tmpFollowedAt;
        _tmpFollowedAt = _cursor.getLong(_cursorIndexOfFollowedAt);
        final boolean _tmpDetected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDetected);
        _tmpDetected = _tmp != 0;
        final boolean _tmpPunished;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPunished);
        _tmpPunished = _tmp_1 != 0;
        final long _tmpCanBeVerifiedAfter;
        _tmpCanBeVerifiedAfter = _cursor.getLong(_cursorIndexOfCanBeVerifiedAfter);
        final int _tmpKarmaPenalty;
        _tmpKarmaPenalty = _cursor.getInt(_cursorIndexOfKarmaPenalty);
        final String _tmpNextCursor;
        _tmpNextCursor = _cursor.getString(_cursorIndexOfNextCursor);
        final String _tmpHash;
        _tmpHash = _cursor.getString(_cursorIndexOfHash);
        final boolean _tmpBroken;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfBroken);
        _tmpBroken = _tmp_2 != 0;
        final String _tmpProfileId;
        _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
        final long _tmpPunishedAt;
        _tmpPunishedAt = _cursor.getLong(_cursorIndexOfPunishedAt);
        _result = new SuspectEntity(_tmpRelationId,_tmpServerId,_tmpProfileAvatarURL,_tmpProfileShortLink,_tmpProfileName,_tmpFollowedAt,_tmpDetected,_tmpPunished,_tmpCanBeVerifiedAfter,_tmpKarmaPenalty,_tmpNextCursor,_tmpHash,_tmpBroken,_tmpProfileId,_tmpPunishedAt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the last undetected row at or before the given _id. With undetected ids 3, 5 and 8, id
   * 7 gives 5, id 8 gives 8, and id 2 gives null.
   */
  @Override
  public SuspectEntity getNewestSuspect(final long id) {
    // Inclusive upper bound, mirroring getOldestSuspect(long); together the two can bracket a
    // range of undetected rows from both ends.
    final String _sql = "SELECT * FROM suspects WHERE detected = 0 AND _id <= ? ORDER BY _id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binds the single placeholder for the _id bound.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfRelationId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
      final int _cursorIndexOfProfileAvatarURL = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_avatar_url");
      final int _cursorIndexOfProfileShortLink = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_short_link");
      final int _cursorIndexOfProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_name");
      final int _cursorIndexOfFollowedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "followed_at");
      final int _cursorIndexOfDetected = CursorUtil.getColumnIndexOrThrow(_cursor, "detected");
      final int _cursorIndexOfPunished = CursorUtil.getColumnIndexOrThrow(_cursor, "punished");
      final int _cursorIndexOfCanBeVerifiedAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "can_be_verified_after");
      final int _cursorIndexOfKarmaPenalty = CursorUtil.getColumnIndexOrThrow(_cursor, "karma_penalty");
      final int _cursorIndexOfNextCursor = CursorUtil.getColumnIndexOrThrow(_cursor, "next_cursor");
      final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
      final int _cursorIndexOfBroken = CursorUtil.getColumnIndexOrThrow(_cursor, "broken");
      final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
      final int _cursorIndexOfPunishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "punished_at");
      final SuspectEntity _result;
      if(_cursor.moveToFirst()) {
        final long _tmpRelationId;
        _tmpRelationId = _cursor.getLong(_cursorIndexOfRelationId);
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        final String _tmpProfileAvatarURL;
        _tmpProfileAvatarURL = _cursor.getString(_cursorIndexOfProfileAvatarURL);
        final String _tmpProfileShortLink;
        _tmpProfileShortLink = _cursor.getString(_cursorIndexOfProfileShortLink);
        final String _tmpProfileName;
        _tmpProfileName = _cursor.getString(_cursorIndexOfProfileName);
        final long _tmpFollowedAt;
        _tmpFollowedAt = _cursor.getLong(_cursorIndexOfFollowedAt);
        final boolean _tmpDetected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDetected);
        _tmpDetected = _tmp != 0;
        final boolean _tmpPunished;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPunished);
        _tmpPunished = _tmp_1 != 0;
        final long _tmpCanBeVerifiedAfter;
        _tmpCanBeVerifiedAfter = _cursor.getLong(_cursorIndexOfCanBeVerifiedAfter);
        final int _tmpKarmaPenalty;
        _tmpKarmaPenalty = _cursor.getInt(_cursorIndexOfKarmaPenalty);
        final String _tmpNextCursor;
        _tmpNextCursor = _cursor.getString(_cursorIndexOfNextCursor);
        final String _tmpHash;
        _tmpHash = _cursor.getString(_cursorIndexOfHash);
        final boolean _tmpBroken;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfBroken);
        _tmpBroken = _tmp_2 != 0;
        final String _tmpProfileId;
        _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
        final long _tmpPunishedAt;
        _tmpPunishedAt = _cursor.getLong(_cursorIndexOfPunishedAt);
        _result = new SuspectEntity(_tmpRelationId,_tmpServerId,_tmpProfileAvatarURL,_tmpProfileShortLink,_tmpProfileName,_tmpFollowedAt,_tmpDetected,_tmpPunished,_tmpCanBeVerifiedAfter,_tmpKarmaPenalty,_tmpNextCursor,_tmpHash,_tmpBroken,_tmpProfileId,_tmpPunishedAt);
      } else {
        _result = null;
      }
      // Null here means no undetected row sits at or below the given id.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts undetected rows once, blocking the caller; detected rows are counted by
   * getDeceiversCount, so the two totals together cover every row.
   */
  @Override
  public int getSuspectsCount() {
    // count(*) always yields exactly one row, 0 for an empty table, so the else branch below only
    // guards a cursor with no row.
    final String _sql = "SELECT count(*) FROM suspects WHERE detected = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // Reads the single count column by position 0, since the result has no named entity
        // columns.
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

  /**
   * Live form of getSuspectsCount: the query re-runs each time the suspects table is invalidated
   * by a write and while the LiveData has active observers.
   */
  @Override
  public LiveData<Integer> getSuspectsCountLiveData() {
    final String _sql = "SELECT count(*) FROM suspects WHERE detected = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the query does not run inside a transaction; the table array lists what the
    // invalidation tracker watches, so writes to other tables do not trigger a refresh.
    return __db.getInvalidationTracker().createLiveData(new String[]{"suspects"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Runs on the background thread the invalidation tracker uses, not on the caller's thread.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            // The null check handles a NULL column value; count(*) gives 0 on an empty table, so
            // in practice the emitted value is a number.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query outlives each run of the callable, so it is returned to the pool only
      // when the callable object is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Flowable form of the undetected count: RxRoom emits a new value after each invalidation of the
   * suspects table while the stream is subscribed.
   */
  @Override
  public Flowable<Integer> getSuspectsCountFlowable() {
    final String _sql = "SELECT count(*) FROM suspects WHERE detected = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false keeps the query out of a transaction; the table array is what triggers re-emission.
    return RxRoom.createFlowable(__db, false, new String[]{"suspects"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              // Count is read by column position 0 and boxed to an Integer.
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the shared query only when the callable is finalized, since every emission reuses
      // it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Counts detected rows once on the calling thread; a table with no rows gives 0.
   */
  @Override
  public int getDeceiversCount() {
    // detected = 1 matches only the value the binders write for true.
    final String _sql = "SELECT count(*) FROM suspects WHERE detected = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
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

  /**
   * LiveData form of the detected count, refreshed after writes that invalidate the suspects
   * table.
   */
  @Override
  public LiveData<Integer> getDeceiversCountLiveData() {
    final String _sql = "SELECT count(*) FROM suspects WHERE detected = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches only the suspects table, the same one written by every method in this class.
    return __db.getInvalidationTracker().createLiveData(new String[]{"suspects"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query stays bound to this callable across refreshes and is handed back to the pool at
      // finalization.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Flowable form of the detected count, re-emitting after each invalidation of the suspects
   * table.
   */
  @Override
  public Flowable<Integer> getDeceiversCountFlowable() {
    final String _sql = "SELECT count(*) FROM suspects WHERE detected = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, false, new String[]{"suspects"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Same delayed release as the other observable queries: the query is held for the stream's
      // lifetime.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns every broken row followed strictly after the given time. Java picks this overload for
   * a long argument and the LIMIT overload below for an int argument, so passing an int literal
   * here calls the wrong one.
   */
  @Override
  public List<SuspectEntity> getBrokenSuspects(final long followedAt) {
    // There is no ORDER BY, so the list order is whatever SQLite returns and callers should not
    // rely on it.
    final String _sql = "SELECT * FROM suspects WHERE broken = 1 AND followed_at > ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound as the lower followed_at cutoff; a row equal to the cutoff is excluded.
    _statement.bindLong(_argIndex, followedAt);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfRelationId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
      final int _cursorIndexOfProfileAvatarURL = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_avatar_url");
      final int _cursorIndexOfProfileShortLink = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_short_link");
      final int _cursorIndexOfProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_name");
      final int _cursorIndexOfFollowedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "followed_at");
      final int _cursorIndexOfDetected = CursorUtil.getColumnIndexOrThrow(_cursor, "detected");
      final int _cursorIndexOfPunished = CursorUtil.getColumnIndexOrThrow(_cursor, "punished");
      final int _cursorIndexOfCanBeVerifiedAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "can_be_verified_after");
      final int _cursorIndexOfKarmaPenalty = CursorUtil.getColumnIndexOrThrow(_cursor, "karma_penalty");
      final int _cursorIndexOfNextCursor = CursorUtil.getColumnIndexOrThrow(_cursor, "next_cursor");
      final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
      final int _cursorIndexOfBroken = CursorUtil.getColumnIndexOrThrow(_cursor, "broken");
      final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
      final int _cursorIndexOfPunishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "punished_at");
      // Pre-sized to the cursor's row count; with no matches an empty list is returned, never
      // null.
      final List<SuspectEntity> _result = new ArrayList<SuspectEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SuspectEntity _item;
        final long _tmpRelationId;
        _tmpRelationId = _cursor.getLong(_cursorIndexOfRelationId);
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        final String _tmpProfileAvatarURL;
        _tmpProfileAvatarURL = _cursor.getString(_cursorIndexOfProfileAvatarURL);
        final String _tmpProfileShortLink;
        _tmpProfileShortLink = _cursor.getString(_cursorIndexOfProfileShortLink);
        final String _tmpProfileName;
        _tmpProfileName = _cursor.getString(_cursorIndexOfProfileName);
        final long _tmpFollowedAt;
        _tmpFollowedAt = _cursor.getLong(_cursorIndexOfFollowedAt);
        final boolean _tmpDetected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDetected);
        _tmpDetected = _tmp != 0;
        final boolean _tmpPunished;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPunished);
        _tmpPunished = _tmp_1 != 0;
        final long _tmpCanBeVerifiedAfter;
        _tmpCanBeVerifiedAfter = _cursor.getLong(_cursorIndexOfCanBeVerifiedAfter);
        final int _tmpKarmaPenalty;
        _tmpKarmaPenalty = _cursor.getInt(_cursorIndexOfKarmaPenalty);
        final String _tmpNextCursor;
        _tmpNextCursor = _cursor.getString(_cursorIndexOfNextCursor);
        final String _tmpHash;
        _tmpHash = _cursor.getString(_cursorIndexOfHash);
        final boolean _tmpBroken;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfBroken);
        _tmpBroken = _tmp_2 != 0;
        final String _tmpProfileId;
        _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
        final long _tmpPunishedAt;
        _tmpPunishedAt = _cursor.getLong(_cursorIndexOfPunishedAt);
        _item = new SuspectEntity(_tmpRelationId,_tmpServerId,_tmpProfileAvatarURL,_tmpProfileShortLink,_tmpProfileName,_tmpFollowedAt,_tmpDetected,_tmpPunished,_tmpCanBeVerifiedAfter,_tmpKarmaPenalty,_tmpNextCursor,_tmpHash,_tmpBroken,_tmpProfileId,_tmpPunishedAt);
        _result.add(_item);
      }
      // The caller receives every matching row at once, not a page.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one broken row, or null if none is marked broken; with no ORDER BY, which broken row
   * comes back is not fixed by the query.
   */
  @Override
  public SuspectEntity getFirstBrokenSuspect() {
    // LIMIT 1 stops at the first matching row SQLite finds; use the limit overload of
    // getBrokenSuspects for a predictable lowest-_id choice.
    final String _sql = "SELECT * FROM suspects WHERE broken = 1 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfRelationId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
      final int _cursorIndexOfProfileAvatarURL = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_avatar_url");
      final int _cursorIndexOfProfileShortLink = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_short_link");
      final int _cursorIndexOfProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_name");
      final int _cursorIndexOfFollowedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "followed_at");
      final int _cursorIndexOfDetected = CursorUtil.getColumnIndexOrThrow(_cursor, "detected");
      final int _cursorIndexOfPunished = CursorUtil.getColumnIndexOrThrow(_cursor, "punished");
      final int _cursorIndexOfCanBeVerifiedAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "can_be_verified_after");
      final int _cursorIndexOfKarmaPenalty = CursorUtil.getColumnIndexOrThrow(_cursor, "karma_penalty");
      final int _cursorIndexOfNextCursor = CursorUtil.getColumnIndexOrThrow(_cursor, "next_cursor");
      final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
      final int _cursorIndexOfBroken = CursorUtil.getColumnIndexOrThrow(_cursor, "broken");
      final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
      final int _cursorIndexOfPunishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "punished_at");
      final SuspectEntity _result;
      if(_cursor.moveToFirst()) {
        final long _tmpRelationId;
        _tmpRelationId = _cursor.getLong(_cursorIndexOfRelationId);
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        final String _tmpProfileAvatarURL;
        _tmpProfileAvatarURL = _cursor.getString(_cursorIndexOfProfileAvatarURL);
        final String _tmpProfileShortLink;
        _tmpProfileShortLink = _cursor.getString(_cursorIndexOfProfileShortLink);
        final String _tmpProfileName;
        _tmpProfileName = _cursor.getString(_cursorIndexOfProfileName);
        final long _tmpFollowedAt;
        _tmpFollowedAt = _cursor.getLong(_cursorIndexOfFollowedAt);
        final boolean _tmpDetected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDetected);
        _tmpDetected = _tmp != 0;
        final boolean _tmpPunished;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPunished);
        _tmpPunished = _tmp_1 != 0;
        final long _tmpCanBeVerifiedAfter;
        _tmpCanBeVerifiedAfter = _cursor.getLong(_cursorIndexOfCanBeVerifiedAfter);
        final int _tmpKarmaPenalty;
        _tmpKarmaPenalty = _cursor.getInt(_cursorIndexOfKarmaPenalty);
        final String _tmpNextCursor;
        _tmpNextCursor = _cursor.getString(_cursorIndexOfNextCursor);
        final String _tmpHash;
        _tmpHash = _cursor.getString(_cursorIndexOfHash);
        final boolean _tmpBroken;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfBroken);
        _tmpBroken = _tmp_2 != 0;
        final String _tmpProfileId;
        _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
        final long _tmpPunishedAt;
        _tmpPunishedAt = _cursor.getLong(_cursorIndexOfPunishedAt);
        _result = new SuspectEntity(_tmpRelationId,_tmpServerId,_tmpProfileAvatarURL,_tmpProfileShortLink,_tmpProfileName,_tmpFollowedAt,_tmpDetected,_tmpPunished,_tmpCanBeVerifiedAfter,_tmpKarmaPenalty,_tmpNextCursor,_tmpHash,_tmpBroken,_tmpProfileId,_tmpPunishedAt);
      } else {
        _result = null;
      }
      // Null signals that no row currently has broken set to 1.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns up to limit broken rows in ascending _id order. A limit of 0 returns an empty list,
   * and a negative limit is treated by SQLite as no limit, returning every broken row.
   */
  @Override
  public List<SuspectEntity> getBrokenSuspects(final int limit) {
    // Ordering by _id makes repeated calls return the oldest broken rows first, so a caller that
    // fixes or removes them works through the set in a fixed order.
    final String _sql = "SELECT * FROM suspects WHERE broken = 1 ORDER BY _id ASC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int limit is widened to a long to bind the LIMIT placeholder.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfRelationId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
      final int _cursorIndexOfProfileAvatarURL = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_avatar_url");
      final int _cursorIndexOfProfileShortLink = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_short_link");
      final int _cursorIndexOfProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_name");
      final int _cursorIndexOfFollowedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "followed_at");
      final int _cursorIndexOfDetected = CursorUtil.getColumnIndexOrThrow(_cursor, "detected");
      final int _cursorIndexOfPunished = CursorUtil.getColumnIndexOrThrow(_cursor, "punished");
      final int _cursorIndexOfCanBeVerifiedAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "can_be_verified_after");
      final int _cursorIndexOfKarmaPenalty = CursorUtil.getColumnIndexOrThrow(_cursor, "karma_penalty");
      final int _cursorIndexOfNextCursor = CursorUtil.getColumnIndexOrThrow(_cursor, "next_cursor");
      final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
      final int _cursorIndexOfBroken = CursorUtil.getColumnIndexOrThrow(_cursor, "broken");
      final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
      final int _cursorIndexOfPunishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "punished_at");
      // Capacity comes from the cursor count, which is at most limit when limit is non-negative.
      final List<SuspectEntity> _result = new ArrayList<SuspectEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SuspectEntity _item;
        final long _tmpRelationId;
        _tmpRelationId = _cursor.getLong(_cursorIndexOfRelationId);
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        final String _tmpProfileAvatarURL;
        _tmpProfileAvatarURL = _cursor.getString(_cursorIndexOfProfileAvatarURL);
        final String _tmpProfileShortLink;
        _tmpProfileShortLink = _cursor.getString(_cursorIndexOfProfileShortLink);
        final String _tmpProfileName;
        _tmpProfileName = _cursor.getString(_cursorIndexOfProfileName);
        final long _tmpFollowedAt;
        _tmpFollowedAt = _cursor.getLong(_cursorIndexOfFollowedAt);
        final boolean _tmpDetected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDetected);
        _tmpDetected = _tmp != 0;
        final boolean _tmpPunished;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPunished);
        _tmpPunished = _tmp_1 != 0;
        final long _tmpCanBeVerifiedAfter;
        _tmpCanBeVerifiedAfter = _cursor.getLong(_cursorIndexOfCanBeVerifiedAfter);
        final int _tmpKarmaPenalty;
        _tmpKarmaPenalty = _cursor.getInt(_cursorIndexOfKarmaPenalty);
        final String _tmpNextCursor;
        _tmpNextCursor = _cursor.getString(_cursorIndexOfNextCursor);
        final String _tmpHash;
        _tmpHash = _cursor.getString(_cursorIndexOfHash);
        final boolean _tmpBroken;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfBroken);
        _tmpBroken = _tmp_2 != 0;
        final String _tmpProfileId;
        _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
        final long _tmpPunishedAt;
        _tmpPunishedAt = _cursor.getLong(_cursorIndexOfPunishedAt);
        _item = new SuspectEntity(_tmpRelationId,_tmpServerId,_tmpProfileAvatarURL,_tmpProfileShortLink,_tmpProfileName,_tmpFollowedAt,_tmpDetected,_tmpPunished,_tmpCanBeVerifiedAfter,_tmpKarmaPenalty,_tmpNextCursor,_tmpHash,_tmpBroken,_tmpProfileId,_tmpPunishedAt);
        _result.add(_item);
      }
      // The list holds rows in ascending _id order, at most limit of them.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
