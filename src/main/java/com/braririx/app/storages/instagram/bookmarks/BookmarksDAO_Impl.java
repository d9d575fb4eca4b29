/*
 * Stores and reads user bookmarks through Room. Each bookmark is a row in the bookmarked_user
 * table that pairs a user iid with the time it was added, and reads join that table with the users
 * table to build BookmarkAggregation rows. Each write method (add, addAll, delete, update,
 * deleteByIID, deleteAll) runs in its own database transaction, using an adapter or shared
 * statement that the constructor builds once. Reads come in three forms: blocking calls that query
 * on the caller's thread, a Single that queries when subscribed, and Flowables that re-run their
 * query whenever a listed table changes. All of them share the one RoomDatabase passed to the
 * constructor.
 */
package com.braririx.app.storages.instagram.bookmarks;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.braririx.app.storages.instagram.InstUserEntity;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The adapter fields below are declared with raw types, which is why unchecked warnings are
 * suppressed for the whole class.
 */
@SuppressWarnings("unchecked")
public final class BookmarksDAO_Impl extends BookmarksDAO {
    /**
     * Database behind every adapter, shared statement, transaction and query in this class. None
     * of the methods can work without it.
     */
    private final RoomDatabase __db;

    /**
     * Used only by add. Its INSERT OR ROLLBACK means a constraint conflict aborts the insert and
     * rolls back the enclosing transaction, so add ends with an exception rather than a partial
     * write.
     */
    private final EntityInsertionAdapter __insertionAdapterOfBookmarkedUserEntity;

    /**
     * Used only by addAll. Its INSERT OR REPLACE means a row that hits a uniqueness conflict
     * replaces the stored row instead of failing, so re-adding an existing bookmark overwrites its
     * added_time rather than throwing.
     */
    private final EntityInsertionAdapter __insertionAdapterOfBookmarkedUserEntity_1;

    /**
     * Used by delete. Its statement matches rows on user_iid alone.
     */
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfBookmarkedUserEntity;

    /**
     * Used by update. Its statement rewrites both columns of the row whose user_iid matches the
     * given entity.
     */
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfBookmarkedUserEntity;

    /**
     * Compiled once and handed out through acquire/release. Each acquire must be paired with a
     * release, or later callers cannot reuse the statement.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByIid;

    /**
     * Shared statement with no parameters that empties the bookmarked_user table.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public BookmarksDAO_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfBookmarkedUserEntity = new EntityInsertionAdapter<BookmarkedUserEntity>(__db) {
            @Override
            public String createQuery() {
                // ROLLBACK conflict resolution undoes the whole transaction that add opened, not
                // only this statement.
                return "INSERT OR ROLLBACK INTO `bookmarked_user`(`user_iid`,`added_time`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BookmarkedUserEntity value) {
                // Placeholder indexes are 1-based and follow the column list: 1 is user_iid and 2
                // is added_time. A null iid is bound as SQL NULL instead of being passed to
                // bindString.
                if (value.getUserIID() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUserIID());
                }
                // added_time is a primitive long, so it is always bound as a number and never as
                // NULL.
                stmt.bindLong(2, value.getAddedTime());
            }
        };
        this.__insertionAdapterOfBookmarkedUserEntity_1 = new EntityInsertionAdapter<BookmarkedUserEntity>(__db) {
            @Override
            public String createQuery() {
                // Same column order and binding as the add adapter; only the conflict rule
                // differs.
                return "INSERT OR REPLACE INTO `bookmarked_user`(`user_iid`,`added_time`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BookmarkedUserEntity value) {
                if (value.getUserIID() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUserIID());
                }
                stmt.bindLong(2, value.getAddedTime());
            }
        };
        this.__deletionAdapterOfBookmarkedUserEntity = new EntityDeletionOrUpdateAdapter<BookmarkedUserEntity>(__db) {
            @Override
            public String createQuery() {
                // Only user_iid is bound, so any entity with the same iid deletes the row whatever
                // its added_time is.
                return "DELETE FROM `bookmarked_user` WHERE `user_iid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BookmarkedUserEntity value) {
                if (value.getUserIID() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUserIID());
                }
            }
        };
        this.__updateAdapterOfBookmarkedUserEntity = new EntityDeletionOrUpdateAdapter<BookmarkedUserEntity>(__db) {
            @Override
            public String createQuery() {
                // Placeholders 1 and 2 are the new values and 3 is the WHERE key. Because 1 and 3
                // both come from getUserIID, the key stays the same; for example, entity ("abc",
                // 200) sets added_time to 200 on row "abc". OR ABORT makes a constraint conflict
                // throw out of update.
                return "UPDATE OR ABORT `bookmarked_user` SET `user_iid` = ?,`added_time` = ? WHERE `user_iid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BookmarkedUserEntity value) {
                if (value.getUserIID() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUserIID());
                }
                stmt.bindLong(2, value.getAddedTime());
                // The third placeholder repeats the iid as the match key. A null iid matches no
                // row, because SQL `user_iid = NULL` is never true.
                if (value.getUserIID() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getUserIID());
                }
            }
        };
        this.__preparedStmtOfDeleteByIid = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // SQLite treats == the same as =. The statement is bound per call in deleteByIID.
                final String _query = "DELETE FROM bookmarked_user WHERE bookmarked_user.user_iid == ?;";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM bookmarked_user;";
                return _query;
            }
        };
    }

    @Override
    public void add(BookmarkedUserEntity bookmark) {
        // Room check that throws if the caller is inside a suspending transaction, where this
        // blocking call would be unsafe.
        __db.assertNotSuspendingTransaction();
        // Wraps the insert so a ROLLBACK conflict has a transaction to undo. endTransaction in the
        // finally block commits only if setTransactionSuccessful was reached.
        __db.beginTransaction();
        try {
            // If this throws, setTransactionSuccessful is skipped and endTransaction rolls back.
            __insertionAdapterOfBookmarkedUserEntity.insert(bookmark);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void addAll(List<BookmarkedUserEntity> bookmarks) {
        // Same blocking-call guard as add.
        __db.assertNotSuspendingTransaction();
        // One transaction covers the whole list, so a failure on any row that REPLACE does not
        // resolve (for example a NOT NULL violation) discards every row of this call. An empty
        // list commits an empty transaction.
        __db.beginTransaction();
        try {
            // The adapter iterates the list and inserts the rows one by one, reusing a single
            // compiled statement.
            __insertionAdapterOfBookmarkedUserEntity_1.insert(bookmarks);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(BookmarkedUserEntity bookmark) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle returns the number of rows deleted, which is ignored here. Deleting a
            // bookmark that is not stored is a silent no-op.
            __deletionAdapterOfBookmarkedUserEntity.handle(bookmark);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(BookmarkedUserEntity bookmark) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // An entity whose iid has no row updates nothing and raises no error. The affected-row
            // count is discarded.
            __updateAdapterOfBookmarkedUserEntity.handle(bookmark);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteByIID(final String mUserIidd) {
        __db.assertNotSuspendingTransaction();
        // Acquired before the transaction and bound right away. The finally block releases it
        // after endTransaction, so the statement goes back for reuse even if the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByIid.acquire();
        // A null iid binds SQL NULL, which the WHERE clause never matches, so nothing is deleted.
        if (mUserIidd == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, mUserIidd);
        }
        __db.beginTransaction();
        try {
            // Has the same row effect as delete(entity) but needs only the iid.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByIid.release(_stmt);
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // Same acquire/execute/release order as deleteByIID, with no parameters to bind.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // Removes every bookmark row; it leaves the users table untouched.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public Single<BookmarkedUserEntity> getByInstagramID(final String mUserIid) {
        // Only the argument is bound here. The query itself runs each time the returned Single is
        // subscribed, on the subscriber's thread, and every subscription reuses this bound
        // argument.
        final String _sql = "SELECT * FROM bookmarked_user WHERE bookmarked_user.user_iid == ? LIMIT 1;";
        // Pooled query object sized for one argument. It cannot be released at the end of this
        // method, because later subscriptions still need it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (mUserIid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, mUserIid);
        }
        return Single.fromCallable(new Callable<BookmarkedUserEntity>() {
            @Override
            public BookmarkedUserEntity call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    // Column positions are resolved by name once per run; the lookup throws if the
                    // result lacks the column.
                    final int _cursorIndexOfUserIID = CursorUtil.getColumnIndexOrThrow(_cursor, "user_iid");
                    final int _cursorIndexOfAddedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "added_time");
                    final BookmarkedUserEntity _result;
                    // LIMIT 1 yields at most one row, and moveToFirst returns false when the
                    // result is empty.
                    if (_cursor.moveToFirst()) {
                        final String _tmpUserIID;
                        _tmpUserIID = _cursor.getString(_cursorIndexOfUserIID);
                        final long _tmpAddedTime;
                        _tmpAddedTime = _cursor.getLong(_cursorIndexOfAddedTime);
                        _result = new BookmarkedUserEntity(_tmpUserIID,_tmpAddedTime);
                    } else {
                        _result = null;
                    }
                    // RxJava's Single cannot emit null, so a missing bookmark becomes an
                    // EmptyResultSetException that subscribers receive through onError.
                    if(_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    // Closed in finally so the cursor is freed even when the empty-result
                    // exception is thrown.
                    _cursor.close();
                }
            }

            // The pooled query is released only when the callable is garbage-collected, because
            // every subscription re-runs it.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Flowable<List<BookmarkedUserEntity>> observeBy(final String mUserIid) {
        // Same lookup as getByInstagramID, but the result is a list with zero or one element. "Not
        // bookmarked" is therefore an empty list rather than an error.
        final String _sql = "SELECT * FROM bookmarked_user WHERE bookmarked_user.user_iid == ? LIMIT 1;";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (mUserIid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, mUserIid);
        }
        // Room re-runs the callable and emits a fresh list whenever bookmarked_user is
        // invalidated. false means the query is not wrapped in a transaction.
        return RxRoom.createFlowable(__db, false, new String[]{"bookmarked_user"}, new Callable<List<BookmarkedUserEntity>>() {
            @Override
            public List<BookmarkedUserEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final int _cursorIndexOfUserIID = CursorUtil.getColumnIndexOrThrow(_cursor, "user_iid");
                    final int _cursorIndexOfAddedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "added_time");
                    // getCount sizes the list up front; with LIMIT 1 that capacity is 0 or 1.
                    final List<BookmarkedUserEntity> _result = new ArrayList<BookmarkedUserEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final BookmarkedUserEntity _item;
                        final String _tmpUserIID;
                        _tmpUserIID = _cursor.getString(_cursorIndexOfUserIID);
                        final long _tmpAddedTime;
                        _tmpAddedTime = _cursor.getLong(_cursorIndexOfAddedTime);
                        _item = new BookmarkedUserEntity(_tmpUserIID,_tmpAddedTime);
                        _result.add(_item);
                    }
                    // Unlike the Single variant, an empty result is emitted as a normal value, so
                    // the stream stays alive.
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

    @Override
    public Flowable<List<BookmarkAggregation>> observeBookmarks() {
        // The INNER JOIN drops bookmarks whose user has no row in users. Newest bookmarks come
        // first because of added_time DESC.
        final String _sql = "\n"
                + "        SELECT users.*, bookmarked_user.*\n"
                + "        FROM bookmarked_user\n"
                + "        INNER JOIN users\n"
                + "            ON bookmarked_user.user_iid == users.iid\n"
                + "        ORDER BY bookmarked_user.added_time DESC\n"
                + "        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Watches both tables, so an edit to a bookmarked user's profile row also makes the
        // Flowable emit a new list.
        return RxRoom.createFlowable(__db, false, new String[]{"bookmarked_user","users"}, new Callable<List<BookmarkAggregation>>() {
            @Override
            public List<BookmarkAggregation> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    // All sixteen indexes are looked up once per run, not per row, and each is
                    // found by its bare column name across both tables.
                    final int _cursorIndexOfIid = CursorUtil.getColumnIndexOrThrow(_cursor, "iid");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfShortLink = CursorUtil.getColumnIndexOrThrow(_cursor, "short_link");
                    final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_url");
                    final int _cursorIndexOfDataCountFollowersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "followers_count");
                    final int _cursorIndexOfDataCountFollowingCount = CursorUtil.getColumnIndexOrThrow(_cursor, "following_count");
                    final int _cursorIndexOfDataCountPostsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "posts_count");
                    final int _cursorIndexOfDataFlagsIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_private");
                    final int _cursorIndexOfDataFlagsHasRequestedViewer = CursorUtil.getColumnIndexOrThrow(_cursor, "has_requested_viewer");
                    final int _cursorIndexOfDataFlagsIsFollowedByViewer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_followed_by_viewer");
                    final int _cursorIndexOfDataFlagsFollowsViewer = CursorUtil.getColumnIndexOrThrow(_cursor, "follows_viewer");
                    final int _cursorIndexOfDataFlagsHasBlockedViewer = CursorUtil.getColumnIndexOrThrow(_cursor, "has_blocked_viewer");
                    final int _cursorIndexOfDataFlagsIsVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "is_verified");
                    final int _cursorIndexOfDataFlagsBlockedByViewer = CursorUtil.getColumnIndexOrThrow(_cursor, "blocked_by_viewer");
                    final int _cursorIndexOfUserIID = CursorUtil.getColumnIndexOrThrow(_cursor, "user_iid");
                    final int _cursorIndexOfAddedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "added_time");
                    // getCount sizes the list up front; when nothing is bookmarked the list is
                    // empty.
                    final List<BookmarkAggregation> _result = new ArrayList<BookmarkAggregation>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final BookmarkAggregation _item;
                        final InstUserEntity _tmpInstUserEntity;
                        // The user entity is left null only when all fourteen user columns are
                        // NULL. The join matches iid against user_iid and NULL never matches, so
                        // iid is never NULL here and the entity is always built.
                        if (! (_cursor.isNull(_cursorIndexOfIid) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfShortLink) && _cursor.isNull(_cursorIndexOfAvatarUrl) && _cursor.isNull(_cursorIndexOfDataCountFollowersCount) && _cursor.isNull(_cursorIndexOfDataCountFollowingCount) && _cursor.isNull(_cursorIndexOfDataCountPostsCount) && _cursor.isNull(_cursorIndexOfDataFlagsIsPrivate) && _cursor.isNull(_cursorIndexOfDataFlagsHasRequestedViewer) && _cursor.isNull(_cursorIndexOfDataFlagsIsFollowedByViewer) && _cursor.isNull(_cursorIndexOfDataFlagsFollowsViewer) && _cursor.isNull(_cursorIndexOfDataFlagsHasBlockedViewer) && _cursor.isNull(_cursorIndexOfDataFlagsIsVerified) && _cursor.isNull(_cursorIndexOfDataFlagsBlockedByViewer))) {
                            final String _tmpIid;
                            _tmpIid = _cursor.getString(_cursorIndexOfIid);
                            final String _tmpName;
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                            final String _tmpShortLink;
                            _tmpShortLink = _cursor.getString(_cursorIndexOfShortLink);
                            final String _tmpAvatarUrl;
                            _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
                            final int _tmpFollowersCount;
                            _tmpFollowersCount = _cursor.getInt(_cursorIndexOfDataCountFollowersCount);
                            final int _tmpFollowingCount;
                            _tmpFollowingCount = _cursor.getInt(_cursorIndexOfDataCountFollowingCount);
                            final int _tmpPostsCount;
                            _tmpPostsCount = _cursor.getInt(_cursorIndexOfDataCountPostsCount);
                            final boolean _tmpIsPrivate;
                            final int _tmp;
                            // Flags are stored as integers, and any non-zero value reads as true:
                            // 1 gives true, 0 gives false, and 2 also gives true.
                            _tmp = _cursor.getInt(_cursorIndexOfDataFlagsIsPrivate);
                            _tmpIsPrivate = _tmp != 0;
                            final boolean _tmpHasRequestedViewer;
                            final int _tmp_1;
                            _tmp_1 = _cursor.getInt(_cursorIndexOfDataFlagsHasRequestedViewer);
                            _tmpHasRequestedViewer = _tmp_1 != 0;
                            final boolean _tmpIsFollowedByViewer;
                            final int _tmp_2;
                            _tmp_2 = _cursor.getInt(_cursorIndexOfDataFlagsIsFollowedByViewer);
                            _tmpIsFollowedByViewer = _tmp_2 != 0;
                            final boolean _tmpFollowsViewer;
                            final int _tmp_3;
                            _tmp_3 = _cursor.getInt(_cursorIndexOfDataFlagsFollowsViewer);
                            _tmpFollowsViewer = _tmp_3 != 0;
                            final boolean _tmpHasBlockedViewer;
                            final int _tmp_4;
                            _tmp_4 = _cursor.getInt(_cursorIndexOfDataFlagsHasBlockedViewer);
                            _tmpHasBlockedViewer = _tmp_4 != 0;
                            final boolean _tmpIsVerified;
                            final int _tmp_5;
                            _tmp_5 = _cursor.getInt(_cursorIndexOfDataFlagsIsVerified);
                            _tmpIsVerified = _tmp_5 != 0;
                            final boolean _tmpBlockedByViewer;
                            final int _tmp_6;
                            _tmp_6 = _cursor.getInt(_cursorIndexOfDataFlagsBlockedByViewer);
                            _tmpBlockedByViewer = _tmp_6 != 0;
                            _tmpInstUserEntity = new InstUserEntity(_tmpIid,_tmpName,_tmpShortLink,_tmpAvatarUrl,_tmpFollowersCount,_tmpFollowingCount,_tmpPostsCount,_tmpIsPrivate,_tmpHasRequestedViewer,_tmpIsFollowedByViewer,_tmpFollowsViewer,_tmpHasBlockedViewer,_tmpIsVerified,_tmpBlockedByViewer);
                        }  else  {
                            _tmpInstUserEntity = null;
                        }
                        final BookmarkedUserEntity _tmpBookmarkedUserEntity;
                        // Same all-NULL test for the bookmark part. user_iid took part in the
                        // join, so it cannot be NULL and this branch always builds the entity.
                        if (! (_cursor.isNull(_cursorIndexOfUserIID) && _cursor.isNull(_cursorIndexOfAddedTime))) {
                            final String _tmpUserIID;
                            _tmpUserIID = _cursor.getString(_cursorIndexOfUserIID);
                            final long _tmpAddedTime;
                            _tmpAddedTime = _cursor.getLong(_cursorIndexOfAddedTime);
                            _tmpBookmarkedUserEntity = new BookmarkedUserEntity(_tmpUserIID,_tmpAddedTime);
                        }  else  {
                            _tmpBookmarkedUserEntity = null;
                        }
                        // The constructor takes the bookmark first and the user second.
                        _item = new BookmarkAggregation(_tmpBookmarkedUserEntity,_tmpInstUserEntity);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing the cursor does not release the pooled query; the finalize method
                    // below does that, because Room reuses the query on every table change.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public List<BookmarkAggregation> getBookmarks() {
        // Same join and ordering as observeBookmarks, but it runs once on the calling thread and
        // returns a snapshot.
        final String _sql = "\n"
                + "        SELECT users.*, bookmarked_user.*\n"
                + "        FROM bookmarked_user\n"
                + "        INNER JOIN users\n"
                + "            ON bookmarked_user.user_iid == users.iid\n"
                + "        ORDER BY bookmarked_user.added_time DESC\n"
                + "        ";
        // No arguments to bind. The query is released in the finally block because no later run
        // needs it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Blocking query, so the same guard applies as for the write methods.
        __db.assertNotSuspendingTransaction();
        // Runs the join now; the cursor holds the rows until the finally block closes it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfIid = CursorUtil.getColumnIndexOrThrow(_cursor, "iid");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfShortLink = CursorUtil.getColumnIndexOrThrow(_cursor, "short_link");
            final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_url");
            final int _cursorIndexOfDataCountFollowersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "followers_count");
            final int _cursorIndexOfDataCountFollowingCount = CursorUtil.getColumnIndexOrThrow(_cursor, "following_count");
            final int _cursorIndexOfDataCountPostsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "posts_count");
            final int _cursorIndexOfDataFlagsIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_private");
            final int _cursorIndexOfDataFlagsHasRequestedViewer = CursorUtil.getColumnIndexOrThrow(_cursor, "has_requested_viewer");
            final int _cursorIndexOfDataFlagsIsFollowedByViewer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_followed_by_viewer");
            final int _cursorIndexOfDataFlagsFollowsViewer = CursorUtil.getColumnIndexOrThrow(_cursor, "follows_viewer");
            final int _cursorIndexOfDataFlagsHasBlockedViewer = CursorUtil.getColumnIndexOrThrow(_cursor, "has_blocked_viewer");
            final int _cursorIndexOfDataFlagsIsVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "is_verified");
            final int _cursorIndexOfDataFlagsBlockedByViewer = CursorUtil.getColumnIndexOrThrow(_cursor, "blocked_by_viewer");
            final int _cursorIndexOfUserIID = CursorUtil.getColumnIndexOrThrow(_cursor, "user_iid");
            final int _cursorIndexOfAddedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "added_time");
            // getCount sizes the list up front; an empty table gives an empty list, never null.
            final List<BookmarkAggregation> _result = new ArrayList<BookmarkAggregation>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BookmarkAggregation _item;
                final InstUserEntity _tmpInstUserEntity;
                // The iid of an inner-joined row cannot be NULL, so the null branch below is never
                // taken for these rows.
                if (! (_cursor.isNull(_cursorIndexOfIid) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfShortLink) && _cursor.isNull(_cursorIndexOfAvatarUrl) && _cursor.isNull(_cursorIndexOfDataCountFollowersCount) && _cursor.isNull(_cursorIndexOfDataCountFollowingCount) && _cursor.isNull(_cursorIndexOfDataCountPostsCount) && _cursor.isNull(_cursorIndexOfDataFlagsIsPrivate) && _cursor.isNull(_cursorIndexOfDataFlagsHasRequestedViewer) && _cursor.isNull(_cursorIndexOfDataFlagsIsFollowedByViewer) && _cursor.isNull(_cursorIndexOfDataFlagsFollowsViewer) && _cursor.isNull(_cursorIndexOfDataFlagsHasBlockedViewer) && _cursor.isNull(_cursorIndexOfDataFlagsIsVerified) && _cursor.isNull(_cursorIndexOfDataFlagsBlockedByViewer))) {
                    final String _tmpIid;
                    _tmpIid = _cursor.getString(_cursorIndexOfIid);
                    final String _tmpName;
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                    final String _tmpShortLink;
                    _tmpShortLink = _cursor.getString(_cursorIndexOfShortLink);
                    final String _tmpAvatarUrl;
                    _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
                    final int _tmpFollowersCount;
                    _tmpFollowersCount = _cursor.getInt(_cursorIndexOfDataCountFollowersCount);
                    final int _tmpFollowingCount;
                    _tmpFollowingCount = _cursor.getInt(_cursorIndexOfDataCountFollowingCount);
                    final int _tmpPostsCount;
                    _tmpPostsCount = _cursor.getInt(_cursorIndexOfDataCountPostsCount);
                    final boolean _tmpIsPrivate;
                    final int _tmp;
                    // Integer flag decoding as in observeBookmarks: any non-zero value is true.
                    _tmp = _cursor.getInt(_cursorIndexOfDataFlagsIsPrivate);
                    _tmpIsPrivate = _tmp != 0;
                    final boolean _tmpHasRequestedViewer;
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfDataFlagsHasRequestedViewer);
                    _tmpHasRequestedViewer = _tmp_1 != 0;
                    final boolean _tmpIsFollowedByViewer;
                    final int _tmp_2;
                    _tmp_2 = _cursor.getInt(_cursorIndexOfDataFlagsIsFollowedByViewer);
                    _tmpIsFollowedByViewer = _tmp_2 != 0;
                    final boolean _tmpFollowsViewer;
                    final int _tmp_3;
                    _tmp_3 = _cursor.getInt(_cursorIndexOfDataFlagsFollowsViewer);
                    _tmpFollowsViewer = _tmp_3 != 0;
                    final boolean _tmpHasBlockedViewer;
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(_cursorIndexOfDataFlagsHasBlockedViewer);
                    _tmpHasBlockedViewer = _tmp_4 != 0;
                    final boolean _tmpIsVerified;
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(_cursorIndexOfDataFlagsIsVerified);
                    _tmpIsVerified = _tmp_5 != 0;
                    final boolean _tmpBlockedByViewer;
                    final int _tmp_6;
                    _tmp_6 = _cursor.getInt(_cursorIndexOfDataFlagsBlockedByViewer);
                    _tmpBlockedByViewer = _tmp_6 != 0;
                    _tmpInstUserEntity = new InstUserEntity(_tmpIid,_tmpName,_tmpShortLink,_tmpAvatarUrl,_tmpFollowersCount,_tmpFollowingCount,_tmpPostsCount,_tmpIsPrivate,_tmpHasRequestedViewer,_tmpIsFollowedByViewer,_tmpFollowsViewer,_tmpHasBlockedViewer,_tmpIsVerified,_tmpBlockedByViewer);
                }  else  {
                    _tmpInstUserEntity = null;
                }
                final BookmarkedUserEntity _tmpBookmarkedUserEntity;
                // user_iid took part in the join, so it is non-NULL and the bookmark entity is
                // always built.
                if (! (_cursor.isNull(_cursorIndexOfUserIID) && _cursor.isNull(_cursorIndexOfAddedTime))) {
                    final String _tmpUserIID;
                    _tmpUserIID = _cursor.getString(_cursorIndexOfUserIID);
                    final long _tmpAddedTime;
                    _tmpAddedTime = _cursor.getLong(_cursorIndexOfAddedTime);
                    _tmpBookmarkedUserEntity = new BookmarkedUserEntity(_tmpUserIID,_tmpAddedTime);
                }  else  {
                    _tmpBookmarkedUserEntity = null;
                }
                // The constructor takes the bookmark first and the user second.
                _item = new BookmarkAggregation(_tmpBookmarkedUserEntity,_tmpInstUserEntity);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // Returns the pooled query after the cursor is closed; both happen even if reading a
            // row throws.
            _statement.release();
        }
    }

    @Override
    public BookmarkAggregation getBookmarkByIID(final String mUserIid) {
        // Filters on users.iid, which the join makes equal to user_iid. If several bookmark rows
        // share one iid, the ORDER BY makes LIMIT 1 keep the newest.
        final String _sql = "\n"
                + "        SELECT users.*, bookmarked_user.*\n"
                + "        FROM bookmarked_user\n"
                + "        INNER JOIN users\n"
                + "            ON bookmarked_user.user_iid == users.iid\n"
                + "            WHERE users.iid = ?\n"
                + "        ORDER BY bookmarked_user.added_time DESC\n"
                + "        LIMIT 1;\n"
                + "        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null iid binds SQL NULL, which `users.iid = NULL` never matches, so the method returns
        // null.
        if (mUserIid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, mUserIid);
        }
        // Blocking query on the caller's thread, guarded like the other blocking calls.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfIid = CursorUtil.getColumnIndexOrThrow(_cursor, "iid");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfShortLink = CursorUtil.getColumnIndexOrThrow(_cursor, "short_link");
            final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_url");
            final int _cursorIndexOfDataCountFollowersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "followers_count");
            final int _cursorIndexOfDataCountFollowingCount = CursorUtil.getColumnIndexOrThrow(_cursor, "following_count");
            final int _cursorIndexOfDataCountPostsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "posts_count");
            final int _cursorIndexOfDataFlagsIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_private");
            final int _cursorIndexOfDataFlagsHasRequestedViewer = CursorUtil.getColumnIndexOrThrow(_cursor, "has_requested_viewer");
            final int _cursorIndexOfDataFlagsIsFollowedByViewer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_followed_by_viewer");
            final int _cursorIndexOfDataFlagsFollowsViewer = CursorUtil.getColumnIndexOrThrow(_cursor, "follows_viewer");
            final int _cursorIndexOfDataFlagsHasBlockedViewer = CursorUtil.getColumnIndexOrThrow(_cursor, "has_blocked_viewer");
            final int _cursorIndexOfDataFlagsIsVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "is_verified");
            final int _cursorIndexOfDataFlagsBlockedByViewer = CursorUtil.getColumnIndexOrThrow(_cursor, "blocked_by_viewer");
            final int _cursorIndexOfUserIID = CursorUtil.getColumnIndexOrThrow(_cursor, "user_iid");
            final int _cursorIndexOfAddedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "added_time");
            final BookmarkAggregation _result;
            // moveToFirst is false when no bookmark exists for this iid; unlike getByInstagramID,
            // that case returns null rather than throwing.
            if(_cursor.moveToFirst()) {
                final InstUserEntity _tmpInstUserEntity;
                // With the join, iid is never NULL here, so the user entity is always built for a
                // found row.
                if (! (_cursor.isNull(_cursorIndexOfIid) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfShortLink) && _cursor.isNull(_cursorIndexOfAvatarUrl) && _cursor.isNull(_cursorIndexOfDataCountFollowersCount) && _cursor.isNull(_cursorIndexOfDataCountFollowingCount) && _cursor.isNull(_cursorIndexOfDataCountPostsCount) && _cursor.isNull(_cursorIndexOfDataFlagsIsPrivate) && _cursor.isNull(_cursorIndexOfDataFlagsHasRequestedViewer) && _cursor.isNull(_cursorIndexOfDataFlagsIsFollowedByViewer) && _cursor.isNull(_cursorIndexOfDataFlagsFollowsViewer) && _cursor.isNull(_cursorIndexOfDataFlagsHasBlockedViewer) && _cursor.isNull(_cursorIndexOfDataFlagsIsVerified) && _cursor.isNull(_cursorIndexOfDataFlagsBlockedByViewer))) {
                    final String _tmpIid;
                    _tmpIid = _cursor.getString(_cursorIndexOfIid);
                    final String _tmpName;
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                    final String _tmpShortLink;
                    _tmpShortLink = _cursor.getString(_cursorIndexOfShortLink);
                    final String _tmpAvatarUrl;
                    _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
                    final int _tmpFollowersCount;
                    _tmpFollowersCount = _cursor.getInt(_cursorIndexOfDataCountFollowersCount);
                    final int _tmpFollowingCount;
                    _tmpFollowingCount = _cursor.getInt(_cursorIndexOfDataCountFollowingCount);
                    final int _tmpPostsCount;
                    _tmpPostsCount = _cursor.getInt(_cursorIndexOfDataCountPostsCount);
                    final boolean _tmpIsPrivate;
                    final int _tmp;
                    // Integer flag decoding as above: any non-zero value is true.
                    _tmp = _cursor.getInt(_cursorIndexOfDataFlagsIsPrivate);
                    _tmpIsPrivate = _tmp != 0;
                    final boolean _tmpHasRequestedViewer;
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfDataFlagsHasRequestedViewer);
                    _tmpHasRequestedViewer = _tmp_1 != 0;
                    final boolean _tmpIsFollowedByViewer;
                    final int _tmp_2;
                    _tmp_2 = _cursor.getInt(_cursorIndexOfDataFlagsIsFollowedByViewer);
                    _tmpIsFollowedByViewer = _tmp_2 != 0;
                    final boolean _tmpFollowsViewer;
                    final int _tmp_3;
                    _tmp_3 = _cursor.getInt(_cursorIndexOfDataFlagsFollowsViewer);
                    _tmpFollowsViewer = _tmp_3 != 0;
                    final boolean _tmpHasBlockedViewer;
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(_cursorIndexOfDataFlagsHasBlockedViewer);
                    _tmpHasBlockedViewer = _tmp_4 != 0;
                    final boolean _tmpIsVerified;
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(_cursorIndexOfDataFlagsIsVerified);
                    _tmpIsVerified = _tmp_5 != 0;
                    final boolean _tmpBlockedByViewer;
                    final int _tmp_6;
                    _tmp_6 = _cursor.getInt(_cursorIndexOfDataFlagsBlockedByViewer);
                    _tmpBlockedByViewer = _tmp_6 != 0;
                    _tmpInstUserEntity = new InstUserEntity(_tmpIid,_tmpName,_tmpShortLink,_tmpAvatarUrl,_tmpFollowersCount,_tmpFollowingCount,_tmpPostsCount,_tmpIsPrivate,_tmpHasRequestedViewer,_tmpIsFollowedByViewer,_tmpFollowsViewer,_tmpHasBlockedViewer,_tmpIsVerified,_tmpBlockedByViewer);
                }  else  {
                    _tmpInstUserEntity = null;
                }
                final BookmarkedUserEntity _tmpBookmarkedUserEntity;
                // user_iid is non-NULL for any joined row, so the bookmark entity is always built.
                if (! (_cursor.isNull(_cursorIndexOfUserIID) && _cursor.isNull(_cursorIndexOfAddedTime))) {
                    final String _tmpUserIID;
                    _tmpUserIID = _cursor.getString(_cursorIndexOfUserIID);
                    final long _tmpAddedTime;
                    _tmpAddedTime = _cursor.getLong(_cursorIndexOfAddedTime);
                    _tmpBookmarkedUserEntity = new BookmarkedUserEntity(_tmpUserIID,_tmpAddedTime);
                }  else  {
                    _tmpBookmarkedUserEntity = null;
                }
                // The constructor takes the bookmark first and the user second.
                _result = new BookmarkAggregation(_tmpBookmarkedUserEntity,_tmpInstUserEntity);
            } else {
                // Callers must handle a null return when the user is not bookmarked or has no
                // users row.
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released whether or not reading the row
            // succeeded.
            _cursor.close();
            _statement.release();
        }
    }
}
