/*
 * Reads and writes rows of the `views_orders` table through Room for a caller-supplied owner
 * namespace. The constructor builds the insert, delete and update adapters and two reusable delete
 * statements, all tied to the one `RoomDatabase` that every method shares. Each write runs in its
 * own transaction, which `endTransaction` in a `finally` commits or rolls back. Entity fields map
 * to SQL parameters in a fixed column order, with the boolean stored as 1/0 and null strings as
 * SQL NULL. `getAll` runs the ordered query once on the calling thread, while `getAllStream`
 * re-runs the same query whenever the table changes.
 */
package com.braririx.app.storages.orders;

import android.database.Cursor;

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

public final class ViewsOrdersDAO_Impl extends ViewsOrdersDAO {
  private final RoomDatabase __db;

  /**
   * Uses INSERT OR REPLACE, so inserting an entity whose `_id` already exists overwrites that row
   * instead of failing with a constraint error.
   */
  private final EntityInsertionAdapter __insertionAdapterOfViewsOrderEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfViewsOrderEntity;

  /**
   * Matches the row by the entity's own id, which is bound both as the new `_id` and as the WHERE
   * key, so this path never moves a row to another key.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfViewsOrderEntity;

  /**
   * Binds the namespace each time it is acquired, and `__preparedStmtOfDeleteAll_1` below clears
   * the whole table; both compile once and are reused between calls.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll_1;

  public ViewsOrdersDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfViewsOrderEntity = new EntityInsertionAdapter<ViewsOrderEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `views_orders`(`_id`,`rank`,`display_url`,`got_views`,`need_views`,`invalid`,`user_name`,`post_code`,`owner_namespace`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ViewsOrderEntity value) {
        // Parameter positions follow the column list in `createQuery`, so adding or reordering a
        // column means changing both together.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getRank());
        if (value.getDisplayURL() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDisplayURL());
        }
        stmt.bindLong(4, value.getGotViews());
        stmt.bindLong(5, value.getNeedViews());
        final int _tmp;
        // SQLite has no boolean type, so `invalid` is written as 1 or 0; the readers turn any
        // non-zero value back into true.
        _tmp = value.getInvalid() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (value.getPostUserName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPostUserName());
        }
        if (value.getPostCode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPostCode());
        }
        if (value.getOwnerNamespace() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getOwnerNamespace());
        }
      }
    };
    this.__deletionAdapterOfViewsOrderEntity = new EntityDeletionOrUpdateAdapter<ViewsOrderEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `views_orders` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ViewsOrderEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfViewsOrderEntity = new EntityDeletionOrUpdateAdapter<ViewsOrderEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `views_orders` SET `_id` = ?,`rank` = ?,`display_url` = ?,`got_views` = ?,`need_views` = ?,`invalid` = ?,`user_name` = ?,`post_code` = ?,`owner_namespace` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ViewsOrderEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getRank());
        if (value.getDisplayURL() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDisplayURL());
        }
        stmt.bindLong(4, value.getGotViews());
        stmt.bindLong(5, value.getNeedViews());
        final int _tmp;
        _tmp = value.getInvalid() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (value.getPostUserName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPostUserName());
        }
        if (value.getPostCode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPostCode());
        }
        if (value.getOwnerNamespace() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getOwnerNamespace());
        }
        // The tenth parameter is the WHERE `_id`; an entity whose id matches no row updates
        // nothing and raises no error.
        stmt.bindLong(10, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n        DELETE FROM views_orders\n        WHERE owner_namespace == ?\n        ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM views_orders";
        return _query;
      }
    };
  }

  @Override
  public void insert(ViewsOrderEntity order) {
    // Room refuses this blocking call when the thread is inside a suspending transaction, before
    // any database work starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfViewsOrderEntity.insert(order);
      // Only marking success lets `endTransaction` commit; if the insert throws, this line is
      // skipped and the `finally` rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<ViewsOrderEntity> orders) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so one failing row leaves none of the list stored;
      // an empty list commits nothing.
      __insertionAdapterOfViewsOrderEntity.insert(orders);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(ViewsOrderEntity order) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes by `_id` alone, so the other fields of `order` are ignored, and an id with no row
      // is a silent no-op.
      __deletionAdapterOfViewsOrderEntity.handle(order);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(ViewsOrderEntity order) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // With UPDATE OR REPLACE, a conflict from this update replaces the conflicting row instead
      // of aborting.
      __updateAdapterOfViewsOrderEntity.handle(order);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void replace(String ownerNamespace, List<ViewsOrderEntity> orders) {
    // Any database writes made by `super.replace` run inside this transaction, so they commit only
    // if it returns normally; an exception skips `setTransactionSuccessful` and they all roll
    // back.
    __db.beginTransaction();
    try {
      super.replace(ownerNamespace, orders);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(String ownerNamespace) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired here and must be released in the `finally` below, otherwise
    // later calls cannot reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    int _argIndex = 1;
    // Binding NULL makes the `owner_namespace == ?` test evaluate to NULL for every row in SQL, so
    // `deleteAll(null)` removes nothing.
    if (ownerNamespace == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ownerNamespace);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after the transaction ends, so the statement is returned to the pool whether
      // the delete succeeded or threw.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Has no parameters to bind and removes every row, whatever its namespace.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll_1.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll_1.release(_stmt);
    }
  }

  @Override
  public List<ViewsOrderEntity> getAll(String ownerNamespace) {
    // The CASE yields 0 for invalid rows and 1 for valid ones, so invalid rows sort first, then by
    // ascending rank. Example: valid rank 2, invalid rank 5 and valid rank 1 come back as rank 5,
    // rank 1, rank 2. A null namespace matches no rows and gives an empty list.
    final String _sql = "\n        SELECT * FROM views_orders\n        WHERE owner_namespace == ?\n        ORDER BY\n            CASE WHEN invalid == 0\n            THEN 1 ELSE 0 END,\n            rank ASC\n        ";
    // The query is taken from Room's pool with one argument slot and must be released once the
    // cursor is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (ownerNamespace == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerNamespace);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Columns are looked up by name once per query rather than per row; a missing column throws
      // before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
      final int _cursorIndexOfDisplayURL = CursorUtil.getColumnIndexOrThrow(_cursor, "display_url");
      final int _cursorIndexOfGotViews = CursorUtil.getColumnIndexOrThrow(_cursor, "got_views");
      final int _cursorIndexOfNeedViews = CursorUtil.getColumnIndexOrThrow(_cursor, "need_views");
      final int _cursorIndexOfInvalid = CursorUtil.getColumnIndexOrThrow(_cursor, "invalid");
      final int _cursorIndexOfPostUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfPostCode = CursorUtil.getColumnIndexOrThrow(_cursor, "post_code");
      final int _cursorIndexOfOwnerNamespace = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_namespace");
      // Pre-sizing with the cursor's row count avoids growing the list while rows are copied.
      final List<ViewsOrderEntity> _result = new ArrayList<ViewsOrderEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ViewsOrderEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpRank;
        _tmpRank = _cursor.getInt(_cursorIndexOfRank);
        final String _tmpDisplayURL;
        // `getString` returns null for a NULL column, so nullable text columns reach the entity as
        // null.
        _tmpDisplayURL = _cursor.getString(_cursorIndexOfDisplayURL);
        final int _tmpGotViews;
        _tmpGotViews = _cursor.getInt(_cursorIndexOfGotViews);
        final int _tmpNeedViews;
        _tmpNeedViews = _cursor.getInt(_cursorIndexOfNeedViews);
        final boolean _tmpInvalid;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfInvalid);
        // Any non-zero stored value counts as invalid, matching the 1/0 written by the adapters.
        _tmpInvalid = _tmp != 0;
        final String _tmpPostUserName;
        _tmpPostUserName = _cursor.getString(_cursorIndexOfPostUserName);
        final String _tmpPostCode;
        _tmpPostCode = _cursor.getString(_cursorIndexOfPostCode);
        final String _tmpOwnerNamespace;
        _tmpOwnerNamespace = _cursor.getString(_cursorIndexOfOwnerNamespace);
        _item = new ViewsOrderEntity(_tmpId,_tmpRank,_tmpDisplayURL,_tmpGotViews,_tmpNeedViews,_tmpInvalid,_tmpPostUserName,_tmpPostCode,_tmpOwnerNamespace);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Closing the cursor and releasing the query in `finally` frees both even when a column
      // lookup throws.
      _statement.release();
    }
  }

  @Override
  public Flowable<List<ViewsOrderEntity>> getAllStream(String ownerNamespace) {
    final String _sql = "\n        SELECT * FROM views_orders\n        WHERE owner_namespace == ?\n        ORDER BY\n            CASE WHEN invalid == 0\n            THEN 1 ELSE 0 END,\n            rank ASC\n        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (ownerNamespace == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerNamespace);
    }
    // `RxRoom.createFlowable` watches the named table and calls the `Callable` again after each
    // change to `views_orders`, emitting a fresh list; the `false` flag means the read is not
    // wrapped in a transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"views_orders"}, new Callable<List<ViewsOrderEntity>>() {
      @Override
      public List<ViewsOrderEntity> call() throws Exception {
        // The same bound statement is re-run on every emission, so only the cursor is closed here
        // and the statement itself stays alive.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
          final int _cursorIndexOfDisplayURL = CursorUtil.getColumnIndexOrThrow(_cursor, "display_url");
          final int _cursorIndexOfGotViews = CursorUtil.getColumnIndexOrThrow(_cursor, "got_views");
          final int _cursorIndexOfNeedViews = CursorUtil.getColumnIndexOrThrow(_cursor, "need_views");
          final int _cursorIndexOfInvalid = CursorUtil.getColumnIndexOrThrow(_cursor, "invalid");
          final int _cursorIndexOfPostUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
          final int _cursorIndexOfPostCode = CursorUtil.getColumnIndexOrThrow(_cursor, "post_code");
          final int _cursorIndexOfOwnerNamespace = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_namespace");
          // Each emission builds a new list, so subscribers never see a list change after it is
          // emitted.
          final List<ViewsOrderEntity> _result = new ArrayList<ViewsOrderEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ViewsOrderEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpRank;
            _tmpRank = _cursor.getInt(_cursorIndexOfRank);
            final String _tmpDisplayURL;
            _tmpDisplayURL = _cursor.getString(_cursorIndexOfDisplayURL);
            final int _tmpGotViews;
            _tmpGotViews = _cursor.getInt(_cursorIndexOfGotViews);
            final int _tmpNeedViews;
            _tmpNeedViews = _cursor.getInt(_cursorIndexOfNeedViews);
            final boolean _tmpInvalid;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfInvalid);
            _tmpInvalid = _tmp != 0;
            final String _tmpPostUserName;
            _tmpPostUserName = _cursor.getString(_cursorIndexOfPostUserName);
            final String _tmpPostCode;
            _tmpPostCode = _cursor.getString(_cursorIndexOfPostCode);
            final String _tmpOwnerNamespace;
            _tmpOwnerNamespace = _cursor.getString(_cursorIndexOfOwnerNamespace);
            _item = new ViewsOrderEntity(_tmpId,_tmpRank,_tmpDisplayURL,_tmpGotViews,_tmpNeedViews,_tmpInvalid,_tmpPostUserName,_tmpPostCode,_tmpOwnerNamespace);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when the `Callable` is finalized, because every re-query
        // reuses it and none of them can tell which run is the last.
        _statement.release();
      }
    });
  }
}
