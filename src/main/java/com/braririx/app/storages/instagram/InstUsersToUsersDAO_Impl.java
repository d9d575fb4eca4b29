/*
 * Room-backed implementation of InstUsersToUsersDAO over the `users_to_users` table, whose rows
 * link an owner id to a target id under a scope string. Each write runs one statement inside its
 * own transaction. Inserts and entity deletes go through Room adapters, while the bulk deletes
 * reuse compiled SharedSQLiteStatements that are acquired, bound, executed and released on each
 * call. Reads bind scope and owner into a RoomSQLiteQuery. They either return a single relation at
 * once or wrap the query in an RxRoom Flowable that re-runs it when the watched tables change.
 */
package com.braririx.app.storages.instagram;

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

public final class InstUsersToUsersDAO_Impl extends InstUsersToUsersDAO {
  /**
   * Database that every statement and transaction below runs on; its invalidation tracking is what
   * makes the Flowables emit again after writes.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole relation; it is built once, so every insert() call reuses its compiled INSERT.
   */
  private final EntityInsertionAdapter<UserToUserRelation> __insertionAdapterOfUserToUserRelation;

  /**
   * Deletes by the entity's scope and owner only, so the target of the passed relation plays no
   * part in which row is removed.
   */
  private final EntityDeletionOrUpdateAdapter<UserToUserRelation> __deletionAdapterOfUserToUserRelation;

  /**
   * Each shared statement keeps one compiled DELETE for reuse; every acquire() must be paired with
   * release(), or later calls cannot reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByOwner;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByTarget;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByOwnerAndScope;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByTargetAndScope;

  public InstUsersToUsersDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserToUserRelation = new EntityInsertionAdapter<UserToUserRelation>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes with a unique key on the table is overwritten
        // instead of making the insert fail.
        return "INSERT OR REPLACE INTO `users_to_users`(`scope`,`owner_instagram_id`,`target_instagram_id`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserToUserRelation value) {
        // Placeholders 1 to 3 follow the column list above; a null field is bound as SQL NULL
        // rather than skipped, so every placeholder is always filled.
        if (value.getScope() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getScope());
        }
        if (value.getOwnerInstagramID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOwnerInstagramID());
        }
        if (value.getTargetInstagramID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTargetInstagramID());
        }
      }
    };
    this.__deletionAdapterOfUserToUserRelation = new EntityDeletionOrUpdateAdapter<UserToUserRelation>(__db) {
      @Override
      public String createQuery() {
        // Only scope and owner are placeholders, so bind() fills exactly two.
        return "DELETE FROM `users_to_users` WHERE `scope` = ? AND `owner_instagram_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserToUserRelation value) {
        if (value.getScope() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getScope());
        }
        if (value.getOwnerInstagramID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOwnerInstagramID());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM users_to_users";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByOwner = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM users_to_users WHERE owner_instagram_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByTarget = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM users_to_users WHERE target_instagram_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByOwnerAndScope = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Owner is the first placeholder and scope the second, which is why the two-argument
        // delete methods bind owner before scope.
        final String _query = "DELETE FROM users_to_users WHERE owner_instagram_id = ? AND scope = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByTargetAndScope = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM users_to_users WHERE target_instagram_id = ? AND scope = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(UserToUserRelation relation) {
    // Room check that fails fast when called from inside a suspending transaction, before any
    // statement is touched.
    __db.assertNotSuspendingTransaction();
    // Setting success before endTransaction commits the write; if the insert throws, the flag is
    // never set and endTransaction in the finally block rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserToUserRelation.insert(relation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(UserToUserRelation relation) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle() binds scope and owner from the relation and runs the DELETE; a relation with no
      // matching row deletes nothing and throws no error.
      __deletionAdapterOfUserToUserRelation.handle(relation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction so that binding happens outside it; the statement is shared,
    // so it must not escape this method.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction and inside finally, so a failed delete still returns the
      // statement for the next caller.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteByOwner(String owner) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByOwner.acquire();
    int _argIndex = 1;
    // A null owner is bound as NULL, and since `= NULL` is never true in SQL, such a call deletes
    // no rows.
    if (owner == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, owner);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByOwner.release(_stmt);
    }
  }

  @Override
  public void deleteByTarget(String target) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTarget.acquire();
    int _argIndex = 1;
    if (target == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, target);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByTarget.release(_stmt);
    }
  }

  @Override
  public void deleteByOwner(String scope, String owner) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByOwnerAndScope.acquire();
    // Bind order follows the SQL, not the parameters: owner goes to 1 and scope to 2, so
    // deleteByOwner("s", "o") runs WHERE owner = 'o' AND scope = 's'.
    int _argIndex = 1;
    if (owner == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, owner);
    }
    _argIndex = 2;
    if (scope == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, scope);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByOwnerAndScope.release(_stmt);
    }
  }

  @Override
  public void deleteByTarget(String scope, String target) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTargetAndScope.acquire();
    int _argIndex = 1;
    // Same layout as the owner variant: target at 1, scope at 2.
    if (target == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, target);
    }
    _argIndex = 2;
    if (scope == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, scope);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByTargetAndScope.release(_stmt);
    }
  }

  @Override
  public Flowable<List<InstUserEntity>> observeRelatedUser(String scope, String owner) {
    // The inner query picks one target id for the scope and owner pair, and the outer query loads
    // the user whose iid equals it; with several matching relations, any one may be chosen, since
    // there is no ORDER BY.
    final String _sql = "\n"
            + "            SELECT * FROM users WHERE iid = (\n"
            + "                SELECT target_instagram_id FROM users_to_users\n"
            + "                WHERE scope = ? AND owner_instagram_id = ?\n"
            + "                LIMIT 1\n"
            + "            ) LIMIT 1\n"
            + "        ";
    // Room supplies a pooled query object sized for two arguments; it is held for the life of the
    // Flowable rather than released after one run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (scope == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, scope);
    }
    _argIndex = 2;
    if (owner == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, owner);
    }
    // Emits a new list on subscription and again whenever either listed table is invalidated, so a
    // change to the relation or to the user row triggers a re-query; false means the query is not
    // wrapped in a transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"users","users_to_users"}, new Callable<List<InstUserEntity>>() {
      @Override
      public List<InstUserEntity> call() throws Exception {
        // The same bound statement is re-executed on each emission, which is why it is released
        // only in finalize below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Throws if a column is absent, so a renamed column in the users table fails at the
          // first read instead of yielding wrong data.
          final int _cursorIndexOfIid = CursorUtil.getColumnIndexOrThrow(_cursor, "iid");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfShortLink = CursorUtil.getColumnIndexOrThrow(_cursor, "short_link");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_url");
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
          // Both LIMIT 1 clauses cap the list at one user; it is empty when no relation matches or
          // when the target has no users row.
          final List<InstUserEntity> _result = new ArrayList<InstUserEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final InstUserEntity _item;
            final String _tmpIid;
            _tmpIid = _cursor.getString(_cursorIndexOfIid);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpShortLink;
            _tmpShortLink = _cursor.getString(_cursorIndexOfShortLink);
            final String _tmpAvatarUrl;
            _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
            final int _tmpFollowersCount;
            _tmpFollowersCount = _cursor.getInt(_cursorIndexOfFollowersCount);
            final int _tmpFollowingCount;
            _tmpFollowingCount = _cursor.getInt(_cursorIndexOfFollowingCount);
            final int _tmpPostsCount;
            _tmpPostsCount = _cursor.getInt(_cursorIndexOfPostsCount);
            final boolean _tmpIsPrivate;
            // Booleans are stored as integers, and any nonzero value reads as true, so 1 gives
            // true and 0 gives false.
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
            // Argument order must match InstUserEntity's constructor; several neighbouring
            // arguments share a type, so a swap would compile and silently put values in the wrong
            // fields.
            _item = new InstUserEntity(_tmpIid,_tmpName,_tmpShortLink,_tmpAvatarUrl,_tmpFollowersCount,_tmpFollowingCount,_tmpPostsCount,_tmpIsPrivate,_tmpHasRequestedViewer,_tmpIsFollowedByViewer,_tmpFollowsViewer,_tmpHasBlockedViewer,_tmpIsVerified,_tmpBlockedByViewer);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on every run, including when mapping throws, while the statement
          // stays open for the next run.
          _cursor.close();
        }
      }

      // Runs when the callable is garbage-collected, returning the query object to Room's pool
      // once no Flowable can re-run it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<UserToUserRelation>> observeByOwner(String scope, String owner) {
    // LIMIT 1 means the emitted list holds at most one relation, even if several rows share the
    // same scope and owner.
    final String _sql = "\n"
            + "            SELECT * FROM users_to_users\n"
            + "            WHERE scope = ? AND owner_instagram_id = ?\n"
            + "            LIMIT 1\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (scope == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, scope);
    }
    _argIndex = 2;
    if (owner == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, owner);
    }
    // Only users_to_users is watched here, since the query reads no other table.
    return RxRoom.createFlowable(__db, false, new String[]{"users_to_users"}, new Callable<List<UserToUserRelation>>() {
      @Override
      public List<UserToUserRelation> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfScope = CursorUtil.getColumnIndexOrThrow(_cursor, "scope");
          final int _cursorIndexOfOwnerInstagramID = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_instagram_id");
          final int _cursorIndexOfTargetInstagramID = CursorUtil.getColumnIndexOrThrow(_cursor, "target_instagram_id");
          final List<UserToUserRelation> _result = new ArrayList<UserToUserRelation>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UserToUserRelation _item;
            final String _tmpScope;
            _tmpScope = _cursor.getString(_cursorIndexOfScope);
            final String _tmpOwnerInstagramID;
            _tmpOwnerInstagramID = _cursor.getString(_cursorIndexOfOwnerInstagramID);
            final String _tmpTargetInstagramID;
            _tmpTargetInstagramID = _cursor.getString(_cursorIndexOfTargetInstagramID);
            _item = new UserToUserRelation(_tmpScope,_tmpOwnerInstagramID,_tmpTargetInstagramID);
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
   * Synchronous one-shot version of observeByOwner: returns the first matching relation, or null
   * when none matches or when scope or owner is null.
   */
  @Override
  public UserToUserRelation getByOwner(String scope, String owner) {
    final String _sql = "\n"
            + "            SELECT * FROM users_to_users\n"
            + "            WHERE scope = ? AND owner_instagram_id = ?\n"
            + "            LIMIT 1\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (scope == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, scope);
    }
    _argIndex = 2;
    if (owner == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, owner);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfScope = CursorUtil.getColumnIndexOrThrow(_cursor, "scope");
      final int _cursorIndexOfOwnerInstagramID = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_instagram_id");
      final int _cursorIndexOfTargetInstagramID = CursorUtil.getColumnIndexOrThrow(_cursor, "target_instagram_id");
      final UserToUserRelation _result;
      // moveToFirst() is false on an empty result, which is the null case.
      if(_cursor.moveToFirst()) {
        final String _tmpScope;
        _tmpScope = _cursor.getString(_cursorIndexOfScope);
        final String _tmpOwnerInstagramID;
        _tmpOwnerInstagramID = _cursor.getString(_cursorIndexOfOwnerInstagramID);
        final String _tmpTargetInstagramID;
        _tmpTargetInstagramID = _cursor.getString(_cursorIndexOfTargetInstagramID);
        _result = new UserToUserRelation(_tmpScope,_tmpOwnerInstagramID,_tmpTargetInstagramID);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the Flowable queries, this statement is used once, so it is released in the same
      // finally block as the cursor.
      _statement.release();
    }
  }
}
