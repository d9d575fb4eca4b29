/*
 * Stores like orders in the likes_orders table, partitioned by an owner namespace string, and
 * exposes insert, update, delete and read operations through Room. Single-entity and list writes
 * use adapters compiled once in the constructor, and the two bulk deletes use shared reusable
 * statements; each write runs in its own transaction. getAll returns a one-shot list, while
 * getAllStream returns a Flowable that re-queries whenever the table changes. Both reads use the
 * same namespace filter and ordering. replace delegates to the parent class's logic and only adds
 * a transaction around it.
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

public final class LikesOrdersDAO_Impl extends LikesOrdersDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfLikesOrderEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfLikesOrderEntity;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfLikesOrderEntity;

  /**
   * Bulk delete limited to one owner namespace; used by deleteAll(String).
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Unfiltered bulk delete that empties the whole table; used by deleteAll().
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll_1;

  public LikesOrdersDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLikesOrderEntity = new EntityInsertionAdapter<LikesOrderEntity>(__db) {
      @Override
      public String createQuery() {
        // Upsert: a row that collides on _id or another unique key is replaced. The nine
        // placeholders are filled by position in bind below, so columns and positions must change
        // together.
        return "INSERT OR REPLACE INTO `likes_orders`(`_id`,`rank`,`display_url`,`got_likes`,`need_likes`,`invalid`,`user_name`,`post_code`,`owner_namespace`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LikesOrderEntity value) {
        // id, rank and the two like counts are primitives and are bound directly; only the four
        // strings need a null check.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getRank());
        if (value.getDisplayURL() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDisplayURL());
        }
        stmt.bindLong(4, value.getGotLikes());
        stmt.bindLong(5, value.getNeedLikes());
        final int _tmp;
        // The boolean flag is stored as an integer, 1 for true and 0 for false. On the read side
        // any nonzero value maps back to true.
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
    this.__deletionAdapterOfLikesOrderEntity = new EntityDeletionOrUpdateAdapter<LikesOrderEntity>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches on _id alone, so the other fields of the passed entity play no part.
        return "DELETE FROM `likes_orders` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LikesOrderEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfLikesOrderEntity = new EntityDeletionOrUpdateAdapter<LikesOrderEntity>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR REPLACE rewrites every column of the row whose _id matches. If the new values
        // collide with another row's unique constraint, SQLite removes that other row instead of
        // failing the update.
        return "UPDATE OR REPLACE `likes_orders` SET `_id` = ?,`rank` = ?,`display_url` = ?,`got_likes` = ?,`need_likes` = ?,`invalid` = ?,`user_name` = ?,`post_code` = ?,`owner_namespace` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LikesOrderEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getRank());
        if (value.getDisplayURL() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDisplayURL());
        }
        stmt.bindLong(4, value.getGotLikes());
        stmt.bindLong(5, value.getNeedLikes());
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
        // The id is bound twice, once for SET _id at position 1 and once for the WHERE clause at
        // position 10. For example, an entity with id 42 updates the row whose _id is 42 and
        // leaves that key at 42.
        stmt.bindLong(10, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n"
                + "        DELETE FROM likes_orders\n"
                + "        WHERE owner_namespace == ?\n"
                + "        ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM likes_orders";
        return _query;
      }
    };
  }

  @Override
  public void insert(LikesOrderEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLikesOrderEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<LikesOrderEntity> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction: every row is stored, or none are if any
      // insert throws.
      __insertionAdapterOfLikesOrderEntity.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(LikesOrderEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfLikesOrderEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(LikesOrderEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If no row has the entity's _id, the update changes nothing and raises no error.
      __updateAdapterOfLikesOrderEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void replace(String ownerNamespace, List<LikesOrderEntity> items) {
    __db.beginTransaction();
    try {
      // The parent's replace logic runs inside this transaction, so all of its writes commit
      // together, or all roll back if it throws before setTransactionSuccessful.
      super.replace(ownerNamespace, items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(String ownerNamespace) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    int _argIndex = 1;
    // A null namespace is bound as NULL; owner_namespace == NULL is never true in SQL, so nothing
    // is deleted.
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
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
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
  public List<LikesOrderEntity> getAll(String ownerNamespace) {
    // The CASE gives invalid rows key 0 and valid rows key 1, so invalid orders come first, then
    // valid ones, each group by ascending rank. For example, A (invalid, rank 5), B (valid, rank
    // 1) and C (invalid, rank 2) come back as C, A, B.
    final String _sql = "\n"
            + "        SELECT * FROM likes_orders\n"
            + "        WHERE owner_namespace == ?\n"
            + "        ORDER BY\n"
            + "            CASE WHEN invalid == 0\n"
            + "            THEN 1 ELSE 0 END,\n"
            + "            rank ASC\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As with the delete, a null namespace matches no row and yields an empty list.
    if (ownerNamespace == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerNamespace);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
      final int _cursorIndexOfDisplayURL = CursorUtil.getColumnIndexOrThrow(_cursor, "display_url");
      final int _cursorIndexOfGotLikes = CursorUtil.getColumnIndexOrThrow(_cursor, "got_likes");
      final int _cursorIndexOfNeedLikes = CursorUtil.getColumnIndexOrThrow(_cursor, "need_likes");
      final int _cursorIndexOfInvalid = CursorUtil.getColumnIndexOrThrow(_cursor, "invalid");
      final int _cursorIndexOfPostUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfPostCode = CursorUtil.getColumnIndexOrThrow(_cursor, "post_code");
      final int _cursorIndexOfOwnerNamespace = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_namespace");
      // Pre-sized from the cursor's row count so adding rows never grows the list.
      final List<LikesOrderEntity> _result = new ArrayList<LikesOrderEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LikesOrderEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpRank;
        _tmpRank = _cursor.getInt(_cursorIndexOfRank);
        final String _tmpDisplayURL;
        _tmpDisplayURL = _cursor.getString(_cursorIndexOfDisplayURL);
        final int _tmpGotLikes;
        _tmpGotLikes = _cursor.getInt(_cursorIndexOfGotLikes);
        final int _tmpNeedLikes;
        _tmpNeedLikes = _cursor.getInt(_cursorIndexOfNeedLikes);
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
        // Arguments follow the entity constructor's order (id, rank, url, got, need, invalid, user
        // name, post code, namespace); a change to that constructor must be mirrored here and in
        // getAllStream.
        _item = new LikesOrderEntity(_tmpId,_tmpRank,_tmpDisplayURL,_tmpGotLikes,_tmpNeedLikes,_tmpInvalid,_tmpPostUserName,_tmpPostCode,_tmpOwnerNamespace);
        _result.add(_item);
      }
      // When no rows match, the result is an empty list, never null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<List<LikesOrderEntity>> getAllStream(String ownerNamespace) {
    final String _sql = "\n"
            + "        SELECT * FROM likes_orders\n"
            + "        WHERE owner_namespace == ?\n"
            + "        ORDER BY\n"
            + "            CASE WHEN invalid == 0\n"
            + "            THEN 1 ELSE 0 END,\n"
            + "            rank ASC\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (ownerNamespace == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerNamespace);
    }
    // Room reruns call() after each change to likes_orders and emits the full, freshly ordered
    // list for this namespace each time.
    return RxRoom.createFlowable(__db, false, new String[]{"likes_orders"}, new Callable<List<LikesOrderEntity>>() {
      @Override
      public List<LikesOrderEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
          final int _cursorIndexOfDisplayURL = CursorUtil.getColumnIndexOrThrow(_cursor, "display_url");
          final int _cursorIndexOfGotLikes = CursorUtil.getColumnIndexOrThrow(_cursor, "got_likes");
          final int _cursorIndexOfNeedLikes = CursorUtil.getColumnIndexOrThrow(_cursor, "need_likes");
          final int _cursorIndexOfInvalid = CursorUtil.getColumnIndexOrThrow(_cursor, "invalid");
          final int _cursorIndexOfPostUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
          final int _cursorIndexOfPostCode = CursorUtil.getColumnIndexOrThrow(_cursor, "post_code");
          final int _cursorIndexOfOwnerNamespace = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_namespace");
          final List<LikesOrderEntity> _result = new ArrayList<LikesOrderEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LikesOrderEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpRank;
            _tmpRank = _cursor.getInt(_cursorIndexOfRank);
            final String _tmpDisplayURL;
            _tmpDisplayURL = _cursor.getString(_cursorIndexOfDisplayURL);
            final int _tmpGotLikes;
            _tmpGotLikes = _cursor.getInt(_cursorIndexOfGotLikes);
            final int _tmpNeedLikes;
            _tmpNeedLikes = _cursor.getInt(_cursorIndexOfNeedLikes);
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
            _item = new LikesOrderEntity(_tmpId,_tmpRank,_tmpDisplayURL,_tmpGotLikes,_tmpNeedLikes,_tmpInvalid,_tmpPostUserName,_tmpPostCode,_tmpOwnerNamespace);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed on each run; the bound statement stays for later reruns.
          _cursor.close();
        }
      }

      // The shared bound statement is released only when this callable is finalized, because every
      // emission reuses it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
