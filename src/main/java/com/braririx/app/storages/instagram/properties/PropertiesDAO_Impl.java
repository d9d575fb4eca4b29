/*
 * Stores and reads string properties, keyed by scope, owner and name, in the user_string_props
 * table through Room. Writes use a reusable insertion adapter and a shared delete statement, and
 * each write runs in its own transaction. getString does a one-shot lookup. observeString wraps
 * the same lookup in a Flowable that reruns it whenever the table changes. The column-to-field
 * mapping here follows the StringProperty constructor's argument order (scope, owner, name,
 * value), so the two must change together.
 */
package com.braririx.app.storages.instagram.properties;

import android.database.Cursor;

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

public final class PropertiesDAO_Impl extends PropertiesDAO {
  private final RoomDatabase __db;

  /**
   * Compiled once per DAO and reused by every putString call; bind below fills its four
   * placeholders from the StringProperty getters.
   */
  private final EntityInsertionAdapter __insertionAdapterOfStringProperty;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PropertiesDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStringProperty = new EntityInsertionAdapter<StringProperty>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes this an upsert: a new row that collides with an existing row on
        // a unique or key constraint overwrites that row instead of failing.
        return "INSERT OR REPLACE INTO `user_string_props`(`scope`,`owner_iid`,`name`,`str_value`)"
                + " VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StringProperty value) {
        // Each string is checked and bound with bindNull when null; positions 1 to 4 follow the
        // column list in the INSERT, so columns and positions must change together.
        if (value.getScope() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getScope());
        }
        if (value.getOwnerID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOwnerID());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getValue() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getValue());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user_string_props;";
        return _query;
      }
    };
  }

  @Override
  public void putString(StringProperty property) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStringProperty.insert(property);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back for reuse even when the delete throws.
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
  public StringProperty getString(String scope, String ownerID, String name) {
    final String _sql = "\n"
            + "        SELECT * FROM user_string_props\n"
            + "        WHERE scope = ?\n"
            + "            AND ? = name\n"
            + "            AND owner_iid = ?\n"
            + "        LIMIT 1\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Binding follows the placeholder order in the SQL (scope, then name, then owner_iid), not the
    // parameter order, which is why ownerID goes last at index 3. A null argument is bound as
    // NULL, and since a comparison with NULL is never true in SQL, that lookup finds no row.
    if (scope == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, scope);
    }
    _argIndex = 2;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    _argIndex = 3;
    if (ownerID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerID);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfScope = CursorUtil.getColumnIndexOrThrow(_cursor, "scope");
      final int _cursorIndexOfOwnerID = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_iid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "str_value");
      final StringProperty _result;
      // With LIMIT 1 at most one row comes back; an empty cursor yields null rather than an
      // exception, so callers must handle a missing property.
      if(_cursor.moveToFirst()) {
        final String _tmpScope;
        _tmpScope = _cursor.getString(_cursorIndexOfScope);
        final String _tmpOwnerID;
        _tmpOwnerID = _cursor.getString(_cursorIndexOfOwnerID);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpValue;
        _tmpValue = _cursor.getString(_cursorIndexOfValue);
        _result = new StringProperty(_tmpScope,_tmpOwnerID,_tmpName,_tmpValue);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released on every path, including when
      // getColumnIndexOrThrow throws for a missing column.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<List<StringProperty>> observeString(String scope, String ownerID, String name) {
    final String _sql = "\n"
            + "        SELECT * FROM user_string_props\n"
            + "        WHERE scope = ?\n"
            + "            AND ? = name\n"
            + "            AND owner_iid = ?\n"
            + "        LIMIT 1\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (scope == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, scope);
    }
    _argIndex = 2;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    _argIndex = 3;
    if (ownerID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerID);
    }
    // createFlowable watches user_string_props and reruns call() after each change to that table,
    // emitting a fresh list each time. Because of LIMIT 1 the list holds zero or one property, and
    // an empty list rather than null means absent.
    return RxRoom.createFlowable(__db, false, new String[]{"user_string_props"}, new Callable<List<StringProperty>>() {
      @Override
      public List<StringProperty> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfScope = CursorUtil.getColumnIndexOrThrow(_cursor, "scope");
          final int _cursorIndexOfOwnerID = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_iid");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "str_value");
          final List<StringProperty> _result = new ArrayList<StringProperty>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final StringProperty _item;
            final String _tmpScope;
            _tmpScope = _cursor.getString(_cursorIndexOfScope);
            final String _tmpOwnerID;
            _tmpOwnerID = _cursor.getString(_cursorIndexOfOwnerID);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpValue;
            _tmpValue = _cursor.getString(_cursorIndexOfValue);
            _item = new StringProperty(_tmpScope,_tmpOwnerID,_tmpName,_tmpValue);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed on each run; the bound statement is kept so the next rerun
          // can use it.
          _cursor.close();
        }
      }

      // The statement is released only when this callable is finalized, because every emission
      // reuses the same bound query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
