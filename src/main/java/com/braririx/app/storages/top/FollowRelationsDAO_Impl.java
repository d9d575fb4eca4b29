package com.braririx.app.storages.top;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.lang.Long;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FollowRelationsDAO_Impl implements FollowRelationsDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FollowRelationEntity> __insertionAdapterOfFollowRelationEntity;

  private final EntityDeletionOrUpdateAdapter<FollowRelationEntity> __deletionAdapterOfFollowRelationEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FollowRelationsDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFollowRelationEntity = new EntityInsertionAdapter<FollowRelationEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `follow_relations` (`target_instagram_id`,`owner_instagram_id`,`date`,`id`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FollowRelationEntity value) {
        if (value.getTargetInstagramID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTargetInstagramID());
        }
        if (value.getOwnerInstagramID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOwnerInstagramID());
        }
        stmt.bindLong(3, value.getDate());
        if (value.getId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getId());
        }
      }
    };
    this.__deletionAdapterOfFollowRelationEntity = new EntityDeletionOrUpdateAdapter<FollowRelationEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `follow_relations` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FollowRelationEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM follow_relations;";
        return _query;
      }
    };
  }

  @Override
  public void insert(final FollowRelationEntity user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFollowRelationEntity.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final FollowRelationEntity relation) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfFollowRelationEntity.handle(relation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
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
  public FollowRelationEntity getRelation(final String ownerInstagramID, final String targetInstagramID) {
    final String _sql = "SELECT * FROM follow_relations WHERE owner_instagram_id = ? AND target_instagram_id = ? LIMIT 1;";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (ownerInstagramID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerInstagramID);
    }
    _argIndex = 2;
    if (targetInstagramID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, targetInstagramID);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTargetInstagramID = CursorUtil.getColumnIndexOrThrow(_cursor, "target_instagram_id");
      final int _cursorIndexOfOwnerInstagramID = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_instagram_id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final FollowRelationEntity _result;
      if(_cursor.moveToFirst()) {
        final String _tmpTargetInstagramID;
        _tmpTargetInstagramID = _cursor.getString(_cursorIndexOfTargetInstagramID);
        final String _tmpOwnerInstagramID;
        _tmpOwnerInstagramID = _cursor.getString(_cursorIndexOfOwnerInstagramID);
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        _result = new FollowRelationEntity(_tmpTargetInstagramID,_tmpOwnerInstagramID,_tmpDate);
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
