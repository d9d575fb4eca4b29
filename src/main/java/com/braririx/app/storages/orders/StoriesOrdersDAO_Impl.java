/*
 * Reads and writes the stories_orders table for StoriesOrdersDAO through the Room database given
 * to the constructor. Inserts go through one EntityInsertionAdapter and the two deletes through
 * reusable SharedSQLiteStatements, each run inside its own transaction so that a failure leaves
 * the table unchanged. replace wraps the parent class's own logic in a transaction. getAllStream
 * returns a Flowable that re-runs its query whenever stories_orders changes. Rows are selected and
 * deleted by owner_namespace, so each owner's orders are handled as one group.
 */
package com.braririx.app.storages.orders;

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

@SuppressWarnings({"unchecked", "deprecation"})
public final class StoriesOrdersDAO_Impl extends StoriesOrdersDAO {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfStoriesOrderEntity;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAllByOwnerNamespace;

    public StoriesOrdersDAO_Impl(RoomDatabase __db) {
        this.__db = __db;
        // Binds the nine placeholders in the order of the column list in createQuery. INSERT OR
        // ABORT makes a repeated _id fail with a constraint error instead of overwriting the row.
        this.__insertionAdapterOfStoriesOrderEntity = new EntityInsertionAdapter<StoriesOrderEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `stories_orders`(`_id`,`rank`,`owner_namespace`,`got`,`need`,`target_avatar_url`,`target_url`,`stories`,`invalid`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, StoriesOrderEntity value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getRank());
                // A null string is bound as SQL NULL, which the NOT NULL column definition
                // rejects. An entity with a null owner namespace or URL therefore cannot be
                // inserted.
                if (value.getOwnerNamespace() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getOwnerNamespace());
                }
                // getGotViews and getNeedViews fill the got and need columns, and the read path in
                // getAllStream maps those columns back the same way.
                stmt.bindLong(4, value.getGotViews());
                stmt.bindLong(5, value.getNeedViews());
                if (value.getTargetAvatarURL() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getTargetAvatarURL());
                }
                if (value.getTargetURL() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getTargetURL());
                }
                stmt.bindLong(8, value.getStories());
                final int _tmp;
                // The boolean is stored as 1 or 0 in the INTEGER column; reading treats any
                // non-zero value as true.
                _tmp = value.getInvalid() ? 1 : 0;
                stmt.bindLong(9, _tmp);
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM stories_orders";
                return _query;
            }
        };
        // The == comparison never matches NULL in SQL, so binding a null namespace deletes
        // nothing.
        this.__preparedStmtOfDeleteAllByOwnerNamespace = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM stories_orders WHERE owner_namespace == ?";
                return _query;
            }
        };
    }

    // Inserting inside a transaction means a failure rolls back. For the array and list overloads
    // below, one bad entity undoes every row of that call; for example, inserting ids 1, 2, 1
    // leaves none of them.
    @Override
    public void insert(StoriesOrderEntity order) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfStoriesOrderEntity.insert(order);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insert(StoriesOrderEntity... orders) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfStoriesOrderEntity.insert(orders);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insert(List<StoriesOrderEntity> orders) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfStoriesOrderEntity.insert(orders);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Whatever super.replace does with ownerNamespace and the list commits as one unit. If it
    // throws, endTransaction rolls back its partial writes, so readers never see a half-replaced
    // set.
    @Override
    public void replace(String ownerNamespace, List<StoriesOrderEntity> stories) {
        __db.beginTransaction();
        try {
            super.replace(ownerNamespace, stories);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released in finally after
        // endTransaction. The shared compiled statement therefore returns for reuse even when the
        // delete throws.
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
    public void deleteAll(String ownerNamespace) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllByOwnerNamespace.acquire();
        // The namespace is bound before the transaction starts. A null value matches no rows,
        // since the WHERE clause compares with ==.
        int _argIndex = 1;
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
            __preparedStmtOfDeleteAllByOwnerNamespace.release(_stmt);
        }
    }

    @Override
    public Flowable<List<StoriesOrderEntity>> getAllStream(String ownerNamespace) {
        final String _sql = "SELECT * FROM stories_orders WHERE owner_namespace == ?";
        // The statement is bound once here and reused on every re-run of the query below. It is
        // released only from finalize, when the callable is garbage-collected.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (ownerNamespace == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, ownerNamespace);
        }
        // The false flag means the read runs without a transaction. RxRoom re-invokes call()
        // whenever the invalidation tracker reports a write to stories_orders, emitting a new list
        // each time.
        return RxRoom.createFlowable(__db, false, new String[]{"stories_orders"}, new Callable<List<StoriesOrderEntity>>() {
            @Override
            public List<StoriesOrderEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    // Column positions are looked up by name, so the column order of SELECT * does
                    // not matter. A missing column throws instead of reading the wrong field.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
                    final int _cursorIndexOfOwnerNamespace = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_namespace");
                    final int _cursorIndexOfGotViews = CursorUtil.getColumnIndexOrThrow(_cursor, "got");
                    final int _cursorIndexOfNeedViews = CursorUtil.getColumnIndexOrThrow(_cursor, "need");
                    final int _cursorIndexOfTargetAvatarURL = CursorUtil.getColumnIndexOrThrow(_cursor, "target_avatar_url");
                    final int _cursorIndexOfTargetURL = CursorUtil.getColumnIndexOrThrow(_cursor, "target_url");
                    final int _cursorIndexOfStories = CursorUtil.getColumnIndexOrThrow(_cursor, "stories");
                    final int _cursorIndexOfInvalid = CursorUtil.getColumnIndexOrThrow(_cursor, "invalid");
                    // getCount presizes the list; a namespace with no rows yields an empty list
                    // rather than null.
                    final List<StoriesOrderEntity> _result = new ArrayList<StoriesOrderEntity>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final StoriesOrderEntity _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final int _tmpRank;
                        _tmpRank = _cursor.getInt(_cursorIndexOfRank);
                        final String _tmpOwnerNamespace;
                        _tmpOwnerNamespace = _cursor.getString(_cursorIndexOfOwnerNamespace);
                        final int _tmpGotViews;
                        _tmpGotViews = _cursor.getInt(_cursorIndexOfGotViews);
                        final int _tmpNeedViews;
                        _tmpNeedViews = _cursor.getInt(_cursorIndexOfNeedViews);
                        final String _tmpTargetAvatarURL;
                        _tmpTargetAvatarURL = _cursor.getString(_cursorIndexOfTargetAvatarURL);
                        final String _tmpTargetURL;
                        _tmpTargetURL = _cursor.getString(_cursorIndexOfTargetURL);
                        final int _tmpStories;
                        _tmpStories = _cursor.getInt(_cursorIndexOfStories);
                        final boolean _tmpInvalid;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfInvalid);
                        // Any non-zero stored value becomes true; for example, 1 or 2 give true
                        // and 0 gives false.
                        _tmpInvalid = _tmp != 0;
                        _item = new StoriesOrderEntity(_tmpId,_tmpRank,_tmpOwnerNamespace,_tmpGotViews,_tmpNeedViews,_tmpTargetAvatarURL,_tmpTargetURL,_tmpStories,_tmpInvalid);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed on every path, including when an index lookup throws,
                    // while the statement stays open for the next run.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
}
