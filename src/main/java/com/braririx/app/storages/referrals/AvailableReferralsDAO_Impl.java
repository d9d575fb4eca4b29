/*
 * Gives Room access to the referrals table through batch upserts keyed on _id, deletes of expired
 * rows or of all rows, a lookup of the newest row's paging cursor, and a paged, newest-first feed
 * of rows that have not expired. Each write runs inside a database transaction that commits only
 * when setTransactionSuccessful is reached, so an exception rolls the write back. The three write
 * statements are built once in the constructor and reused. cleanup and drop take the shared
 * statement before each run and hand it back in finally. clearAndInsertTransaction wraps the
 * superclass body in one transaction so its steps commit or roll back together.
 */
package com.braririx.app.storages.referrals;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class AvailableReferralsDAO_Impl extends AvailableReferralsDAO {
  /**
   * Database that every statement, query and transaction here runs against; it is passed in by the
   * owning database instance.
   */
  private final RoomDatabase __db;

  /**
   * Writes AvailableReferralEntity rows with INSERT OR REPLACE, so an entity whose _id already
   * exists replaces the stored row instead of failing.
   */
  private final EntityInsertionAdapter insertionAdapter;

  /**
   * Reusable delete for rows whose expires_at is below a caller-supplied bound.
   */
  private final SharedSQLiteStatement cleanupStatement;

  /**
   * Reusable delete that empties the whole table.
   */
  private final SharedSQLiteStatement dropStatement;

  public AvailableReferralsDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.insertionAdapter = new EntityInsertionAdapter<AvailableReferralEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the placeholder positions 1 to 14 that bind() fills, so the
        // two must change together.
        return "INSERT OR REPLACE INTO `referrals`(`_id`,`has_next`,`server_id`,`next_cursor`,`added_at`,`expires_at`,`total_crystals_brought`,`total_rewards_brought`,`total_earned_crystals`,`profile_avatar_url`,`profile_user_name`,`profile_short_link`,`profile_site_id`,`profit_percent`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AvailableReferralEntity value) {
        stmt.bindLong(1, value.getRelationID());
        // Booleans are stored as 1 or 0; convertRows reads any nonzero value back as true.
        stmt.bindLong(2, value.getHasNext() ? 1L : 0L);
        stmt.bindLong(3, value.getServerId());
        // Null strings go through bindNull and non-null ones are bound as text; the same pattern
        // repeats for each nullable text column below.
        if (value.getNextCursor() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNextCursor());
        }
        stmt.bindLong(5, value.getAddedAt());
        stmt.bindLong(6, value.getExpiresAt());
        stmt.bindLong(7, value.getTotalCrystalsBrought());
        stmt.bindLong(8, value.getTotalRewardsBrought());
        stmt.bindLong(9, value.getTotalEarnedCrystals());
        if (value.getProfileAvatarURL() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getProfileAvatarURL());
        }
        if (value.getProfileUserName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getProfileUserName());
        }
        if (value.getProfileShortLink() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getProfileShortLink());
        }
        if (value.getProfileSiteId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getProfileSiteId());
        }
        stmt.bindLong(14, value.getProfitPercent());
      }
    };
    this.cleanupStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The bound is strict, so a row whose expires_at equals it survives cleanup. getAll uses
        // expires_at > ?, so with bound 100 a row expiring at 100 is kept by cleanup(100) but
        // hidden by getAll(100).
        final String _query = "DELETE FROM referrals WHERE expires_at < ?";
        return _query;
      }
    };
    this.dropStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM referrals";
        return _query;
      }
    };
  }

  @Override
  public void insert(List<AvailableReferralEntity> users) {
    // Room check that this blocking call is not made inside a suspending (coroutine) transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts each entity in list order inside the one transaction; an empty list commits
      // without changing anything.
      insertionAdapter.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearAndInsertTransaction(List<AvailableReferralEntity> users) {
    // Transactions the superclass body opens nest inside this one, so a failure in any of its
    // steps rolls back all of them.
    __db.beginTransaction();
    try {
      super.clearAndInsertTransaction(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void cleanup(long expiresAt) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, or a fresh one if it is already in use;
    // release in finally returns it.
    final SupportSQLiteStatement _stmt = cleanupStatement.acquire();
    int _argIndex = 1;
    // Index 1 is the single placeholder in the DELETE; the value is bound before the transaction
    // starts.
    _stmt.bindLong(_argIndex, expiresAt);
    __db.beginTransaction();
    try {
      // The count of deleted rows is discarded; callers get no result.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction so the statement goes back even when the delete throws.
      cleanupStatement.release(_stmt);
    }
  }

  @Override
  public void drop() {
    __db.assertNotSuspendingTransaction();
    // Same acquire, execute, release pattern as cleanup, but with no arguments to bind.
    final SupportSQLiteStatement _stmt = dropStatement.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      dropStatement.release(_stmt);
    }
  }

  @Override
  public String getLastRelationID() {
    // Returns next_cursor of the most recently added row, or null when the table is empty.
    final String _sql = "SELECT next_cursor FROM referrals ORDER BY added_at DESC LIMIT 1";
    // Zero bind arguments, because the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is used directly and not copied into memory first.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      String _result;
      // At most one row comes back because of LIMIT 1, so only the first is read.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Cursor and pooled query are both freed whether the read succeeds or throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DataSource.Factory<Integer, AvailableReferralEntity> getAll(long expiresAt) {
    // Rows with equal added_at have no defined relative order.
    final String _sql = "SELECT * FROM referrals WHERE expires_at > ? ORDER BY added_at DESC";
    // The query is acquired and bound once, and every data source the factory creates reuses this
    // same bound statement.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, expiresAt);
    return new DataSource.Factory<Integer, AvailableReferralEntity>() {
      @Override
      public LimitOffsetDataSource<AvailableReferralEntity> create() {
        // Passing "referrals" makes the data source watch that table; a write to it invalidates
        // the source so paging reloads.
        return new LimitOffsetDataSource<AvailableReferralEntity>(__db, _statement, false, "referrals") {
          @Override
          protected List<AvailableReferralEntity> convertRows(Cursor cursor) {
            // Column positions are looked up by name on each page and throw if a column is
            // missing, so SELECT * column order does not matter.
            final int _cursorIndexOfRelationID = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            final int _cursorIndexOfHasNext = CursorUtil.getColumnIndexOrThrow(cursor, "has_next");
            final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(cursor, "server_id");
            final int _cursorIndexOfNextCursor = CursorUtil.getColumnIndexOrThrow(cursor, "next_cursor");
            final int _cursorIndexOfAddedAt = CursorUtil.getColumnIndexOrThrow(cursor, "added_at");
            final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(cursor, "expires_at");
            final int _cursorIndexOfTotalCrystalsBrought = CursorUtil.getColumnIndexOrThrow(cursor, "total_crystals_brought");
            final int _cursorIndexOfTotalRewardsBrought = CursorUtil.getColumnIndexOrThrow(cursor, "total_rewards_brought");
            final int _cursorIndexOfTotalEarnedCrystals = CursorUtil.getColumnIndexOrThrow(cursor, "total_earned_crystals");
            final int _cursorIndexOfProfileAvatarURL = CursorUtil.getColumnIndexOrThrow(cursor, "profile_avatar_url");
            final int _cursorIndexOfProfileUserName = CursorUtil.getColumnIndexOrThrow(cursor, "profile_user_name");
            final int _cursorIndexOfProfileShortLink = CursorUtil.getColumnIndexOrThrow(cursor, "profile_short_link");
            final int _cursorIndexOfProfileSiteId = CursorUtil.getColumnIndexOrThrow(cursor, "profile_site_id");
            final int _cursorIndexOfProfitPercent = CursorUtil.getColumnIndexOrThrow(cursor, "profit_percent");
            // The list is sized to the page's row count to avoid growing it while rows are read.
            final List<AvailableReferralEntity> _result = new ArrayList<AvailableReferralEntity>(cursor.getCount());
            while(cursor.moveToNext()) {
              final AvailableReferralEntity _item;
              final long _tmpRelationID;
              _tmpRelationID = cursor.getLong(_cursorIndexOfRelationID);
              final boolean _tmpHasNext;
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfHasNext);
              _tmpHasNext = _tmp != 0;
              final long _tmpServerId;
              _tmpServerId = cursor.getLong(_cursorIndexOfServerId);
              final String _tmpNextCursor;
              _tmpNextCursor = cursor.getString(_cursorIndexOfNextCursor);
              final long _tmpAddedAt;
              _tmpAddedAt = cursor.getLong(_cursorIndexOfAddedAt);
              final long _tmpExpiresAt;
              _tmpExpiresAt = cursor.getLong(_cursorIndexOfExpiresAt);
              final int _tmpTotalCrystalsBrought;
              _tmpTotalCrystalsBrought = cursor.getInt(_cursorIndexOfTotalCrystalsBrought);
              final int _tmpTotalRewardsBrought;
              _tmpTotalRewardsBrought = cursor.getInt(_cursorIndexOfTotalRewardsBrought);
              final int _tmpTotalEarnedCrystals;
              _tmpTotalEarnedCrystals = cursor.getInt(_cursorIndexOfTotalEarnedCrystals);
              final String _tmpProfileAvatarURL;
              _tmpProfileAvatarURL = cursor.getString(_cursorIndexOfProfileAvatarURL);
              final String _tmpProfileUserName;
              _tmpProfileUserName = cursor.getString(_cursorIndexOfProfileUserName);
              final String _tmpProfileShortLink;
              _tmpProfileShortLink = cursor.getString(_cursorIndexOfProfileShortLink);
              final String _tmpProfileSiteId;
              _tmpProfileSiteId = cursor.getString(_cursorIndexOfProfileSiteId);
              final int _tmpProfitPercent;
              _tmpProfitPercent = cursor.getInt(_cursorIndexOfProfitPercent);
              // The argument order must match the entity constructor's parameter order; the types
              // alone would not catch two swapped long or String values.
              _item = new AvailableReferralEntity(_tmpRelationID,_tmpHasNext,_tmpServerId,_tmpNextCursor,_tmpAddedAt,_tmpExpiresAt,_tmpTotalCrystalsBrought,_tmpTotalRewardsBrought,_tmpTotalEarnedCrystals,_tmpProfileAvatarURL,_tmpProfileUserName,_tmpProfileShortLink,_tmpProfileSiteId,_tmpProfitPercent);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }
}
