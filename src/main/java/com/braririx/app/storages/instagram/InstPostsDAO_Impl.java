/*
 * Stores and reads rows of the posts table in a Room database, turning InstPostEntity objects into
 * bound SQL and cursor rows back into either InstPostEntity or the narrower InstSimplePostEntity.
 * Writes use one insertion adapter and three shared delete statements, all built in the
 * constructor. Each write runs in a transaction that commits only if setTransactionSuccessful was
 * reached. Reads come in three forms: blocking queries that close their cursor and release their
 * statement in finally; paged DataSource factories that rebuild their source when watched tables
 * change; and Flowable or LiveData streams that re-run the query on invalidation. A user's posts
 * are found either by owner_instagram_id directly or through a subquery that maps users.short_link
 * to users.iid.
 */
package com.braririx.app.storages.instagram;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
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
 * Silences the unchecked warning raised when the raw-typed insertion adapter field is handed a
 * List<InstPostEntity> in insertOrReplace.
 */
@SuppressWarnings("unchecked")
public final class InstPostsDAO_Impl extends InstPostsDAO {
  /**
   * Database that supplies transactions, pooled statements and the invalidation tracker. Every
   * read and write here runs against it, and the paged and observable queries keep a reference to
   * it so they can query again later.
   */
  private final RoomDatabase __db;

  /**
   * Declared with a raw type but built in the constructor as an adapter for InstPostEntity. Its
   * bind method fixes which entity field lands in which column of the INSERT statement.
   */
  private final EntityInsertionAdapter __insertionAdapterOfInstPostEntity;

  /**
   * Shared statement that deletes the posts of a user located through users.short_link. Each call
   * acquires it, binds it and releases it, so the same compiled SQL can serve later calls.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByShortLink;

  /**
   * Shared statement that deletes posts whose owner_instagram_id equals the bound value, with no
   * lookup in users.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByOwnerInstagramID;

  /**
   * Shared statement that empties the posts table; it has no placeholders, so nothing is bound
   * before it runs.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Creates the adapter and the three delete statements once per DAO instance. Each supplies its
   * SQL text through createQuery, and the methods below reuse these objects instead of rebuilding
   * SQL on every call.
   */
  public InstPostsDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfInstPostEntity = new EntityInsertionAdapter<InstPostEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes SQLite remove any existing row that conflicts on a uniqueness
        // constraint before inserting the new one, so saving a post that is already stored
        // overwrites it instead of failing. The fourteen placeholders are filled by bind in
        // exactly the column order listed here.
        return "INSERT OR REPLACE INTO `posts`(`iid`,`likes_count`,`views_count`,`comments_count`,`display_url`,`is_video`,`date`,`owner_short_link`,`post_code`,`has_next_page`,`next_page_cursor`,`video_url`,`external_post_url`,`owner_instagram_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InstPostEntity value) {
        // Placeholder 1 is iid; a null id is written as SQL NULL.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // The three int counters widen to long for binding, so their values are unchanged.
        stmt.bindLong(2, value.getLikesCount());
        stmt.bindLong(3, value.getViewsCount());
        stmt.bindLong(4, value.getCommentsCount());
        if (value.getDisplayURL() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDisplayURL());
        }
        final int _tmp;
        // SQLite has no boolean column type, so is_video is stored as 1 for true and 0 for false.
        // The readers below treat any non-zero value as true.
        _tmp = value.isVideo() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        // date is stored as a long and is the sort key of every ORDER BY in this class.
        stmt.bindLong(7, value.getDate());
        // getUserName feeds the owner_short_link column, and the readers put owner_short_link back
        // into the same constructor slot, so both names refer to one value.
        if (value.getUserName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUserName());
        }
        if (value.getPostCode() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPostCode());
        }
        final int _tmp_1;
        // has_next_page uses the same 1/0 encoding as is_video. The has-next queries further down
        // read it back from the post with the smallest date.
        _tmp_1 = value.getHasNextPage() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        // next_page_cursor may be stored as NULL, like the other text columns.
        if (value.getNextPageCursor() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getNextPageCursor());
        }
        if (value.getVideoURL() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getVideoURL());
        }
        if (value.getExternalPostURL() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getExternalPostURL());
        }
        // owner_instagram_id is the column that every owner filter in this class compares against,
        // either directly or through a users lookup.
        if (value.getOwnerInstagramID() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getOwnerInstagramID());
        }
      }
    };
    this.__preparedStmtOfDeleteByShortLink = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The subquery turns a short link into users.iid. If no user matches, it yields NULL, the
        // comparison is never true, and no posts are deleted. If several users share the link,
        // SQLite uses the first row the subquery returns.
        final String _query = "\n"
                + "            DELETE FROM posts\n"
                + "            WHERE owner_instagram_id = (\n"
                + "               SELECT iid FROM users WHERE short_link = ?\n"
                + "            )\n"
                + "        ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByOwnerInstagramID = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // == is SQLite's equality operator, the same as =. A comparison with a bound NULL is never
        // true, so a null owner id deletes nothing.
        final String _query = "\n"
                + "            DELETE FROM posts\n"
                + "            WHERE owner_instagram_id == ?\n"
                + "        ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in posts is removed.
        final String _query = "DELETE FROM posts";
        return _query;
      }
    };
  }

  /**
   * Writes the whole list in one transaction, so either all posts are stored or, if any insert
   * throws, none are. An empty list just commits an empty transaction.
   */
  @Override
  public void insertOrReplace(List<InstPostEntity> posts) {
    // Room's check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfInstPostEntity.insert(posts);
      // Marks the transaction for commit. endTransaction in finally commits only if this line was
      // reached; otherwise it rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the superclass replace inside one transaction, so every statement it issues commits or
   * rolls back together.
   */
  @Override
  public void replace(List<InstPostEntity> posts) {
    __db.beginTransaction();
    try {
      // The work of replace is done in InstPostsDAO; this override only adds the transaction
      // around it.
      super.replace(posts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the posts of the user whose short_link matches. The row count returned by
   * executeUpdateDelete is discarded.
   */
  @Override
  public void deleteByShortLink(String shortLink) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, which must be released again. This method
    // releases it in finally, after ending the transaction.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByShortLink.acquire();
    int _argIndex = 1;
    // A null short link is bound as NULL, which matches no users row, so nothing is deleted.
    if (shortLink == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, shortLink);
    }
    __db.beginTransaction();
    try {
      // The delete runs inside a transaction so it is committed as one unit, and it is rolled back
      // if it throws.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction, so the bound statement is not handed to another caller
      // while the delete is still in progress.
      __preparedStmtOfDeleteByShortLink.release(_stmt);
    }
  }

  /**
   * Same acquire, bind, execute and release sequence as deleteByShortLink, but the owner id is
   * compared directly without the users lookup.
   */
  @Override
  public void deleteByOwnerInstagramID(String ownerInstagramID) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByOwnerInstagramID.acquire();
    int _argIndex = 1;
    // A null id binds NULL, and owner_instagram_id == NULL matches no row.
    if (ownerInstagramID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ownerInstagramID);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByOwnerInstagramID.release(_stmt);
    }
  }

  /**
   * Clears the posts table in a transaction. There are no arguments, so the statement is acquired
   * and run as is, then released in finally.
   */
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

  /**
   * Returns a factory of paged sources that list one user's full posts, newest first. The
   * statement is bound once here and shared by every data source the factory creates.
   */
  @Override
  public DataSource.Factory<Integer, InstPostEntity> observePostsByOwnerShortLink(
      String shortLink) {
    // Posts are found through users by short link. If the link matches no user, the subquery is
    // NULL and every page is empty.
    final String _sql = "\n"
            + "            SELECT * FROM posts\n"
            + "            WHERE owner_instagram_id = (\n"
            + "               SELECT iid FROM users WHERE short_link = ?\n"
            + "            )\n"
            + "            ORDER BY date DESC\n"
            + "        ";
    // Room pools query objects by their number of arguments; this one reserves a single binding
    // slot.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (shortLink == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, shortLink);
    }
    // The paging library calls create for a fresh source each time the previous one is
    // invalidated.
    return new DataSource.Factory<Integer, InstPostEntity>() {
      @Override
      public LimitOffsetDataSource<InstPostEntity> create() {
        // LimitOffsetDataSource runs the statement with a LIMIT and OFFSET for each page and
        // watches the tables listed here. Because users is listed as well as posts, a change to
        // either table invalidates the source, and the pager then asks the factory for a new one.
        return new LimitOffsetDataSource<InstPostEntity>(__db, _statement, false, "posts", "users") {
          @Override
          protected List<InstPostEntity> convertRows(Cursor cursor) {
            // Column positions are looked up by name once per page, not once per row.
            // getColumnIndexOrThrow throws if a column is missing from the result.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "iid");
            final int _cursorIndexOfLikesCount = CursorUtil.getColumnIndexOrThrow(cursor, "likes_count");
            final int _cursorIndexOfViewsCount = CursorUtil.getColumnIndexOrThrow(cursor, "views_count");
            final int _cursorIndexOfCommentsCount = CursorUtil.getColumnIndexOrThrow(cursor, "comments_count");
            final int _cursorIndexOfDisplayURL = CursorUtil.getColumnIndexOrThrow(cursor, "display_url");
            final int _cursorIndexOfVideo = CursorUtil.getColumnIndexOrThrow(cursor, "is_video");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(cursor, "owner_short_link");
            final int _cursorIndexOfPostCode = CursorUtil.getColumnIndexOrThrow(cursor, "post_code");
            final int _cursorIndexOfHasNextPage = CursorUtil.getColumnIndexOrThrow(cursor, "has_next_page");
            final int _cursorIndexOfNextPageCursor = CursorUtil.getColumnIndexOrThrow(cursor, "next_page_cursor");
            final int _cursorIndexOfVideoURL = CursorUtil.getColumnIndexOrThrow(cursor, "video_url");
            final int _cursorIndexOfExternalPostURL = CursorUtil.getColumnIndexOrThrow(cursor, "external_post_url");
            final int _cursorIndexOfOwnerInstagramID = CursorUtil.getColumnIndexOrThrow(cursor, "owner_instagram_id");
            // The list is pre-sized to the page's row count.
            final List<InstPostEntity> _result = new ArrayList<InstPostEntity>(cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits every row, and an empty
            // page leaves the list empty.
            while(cursor.moveToNext()) {
              final String _tmpId;
              // getString returns null for a NULL cell, so nullable text columns stay null in the
              // entity.
              _tmpId = cursor.getString(_cursorIndexOfId);
              final int _tmpLikesCount;
              _tmpLikesCount = cursor.getInt(_cursorIndexOfLikesCount);
              final int _tmpViewsCount;
              _tmpViewsCount = cursor.getInt(_cursorIndexOfViewsCount);
              final int _tmpCommentsCount;
              _tmpCommentsCount = cursor.getInt(_cursorIndexOfCommentsCount);
              final String _tmpDisplayURL;
              _tmpDisplayURL = cursor.getString(_cursorIndexOfDisplayURL);
              final boolean _tmpVideo;
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfVideo);
              // Any non-zero stored value reads as true, so 1, 2 or -1 all mark a video.
              _tmpVideo = _tmp != 0;
              final long _tmpDate;
              _tmpDate = cursor.getLong(_cursorIndexOfDate);
              final String _tmpUserName;
              // owner_short_link goes into the parameter that bind later reads through
              // getUserName.
              _tmpUserName = cursor.getString(_cursorIndexOfUserName);
              final String _tmpPostCode;
              _tmpPostCode = cursor.getString(_cursorIndexOfPostCode);
              final boolean _tmpHasNextPage;
              final int _tmp_1;
              _tmp_1 = cursor.getInt(_cursorIndexOfHasNextPage);
              // has_next_page is decoded the same way as is_video.
              _tmpHasNextPage = _tmp_1 != 0;
              final String _tmpNextPageCursor;
              _tmpNextPageCursor = cursor.getString(_cursorIndexOfNextPageCursor);
              final String _tmpVideoURL;
              _tmpVideoURL = cursor.getString(_cursorIndexOfVideoURL);
              final String _tmpExternalPostURL;
              _tmpExternalPostURL = cursor.getString(_cursorIndexOfExternalPostURL);
              final String _tmpOwnerInstagramID;
              _tmpOwnerInstagramID = cursor.getString(_cursorIndexOfOwnerInstagramID);
              // The constructor arguments follow the same fourteen-column order that bind uses
              // when writing, so a post written and read back keeps its values.
              _result.add(new InstPostEntity(_tmpId,_tmpLikesCount,_tmpViewsCount,_tmpCommentsCount,_tmpDisplayURL,_tmpVideo,_tmpDate,_tmpUserName,_tmpPostCode,_tmpHasNextPage,_tmpNextPageCursor,_tmpVideoURL,_tmpExternalPostURL,_tmpOwnerInstagramID));
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * Looks up one post by iid and returns null when none exists. The cursor and the pooled
   * statement are released in finally whether or not a row is found.
   */
  @Override
  public InstPostEntity getPostByID(String iid) {
    // LIMIT 1 stops after the first match, so at most one row is read even if several posts share
    // the iid.
    final String _sql = "\n"
            + "            SELECT * FROM posts\n"
            + "            WHERE iid == ?\n"
            + "            LIMIT 1\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (iid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, iid);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query on the caller's thread and blocks until the cursor is returned.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "iid");
      final int _cursorIndexOfLikesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likes_count");
      final int _cursorIndexOfViewsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "views_count");
      final int _cursorIndexOfCommentsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "comments_count");
      final int _cursorIndexOfDisplayURL = CursorUtil.getColumnIndexOrThrow(_cursor, "display_url");
      final int _cursorIndexOfVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "is_video");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_short_link");
      final int _cursorIndexOfPostCode = CursorUtil.getColumnIndexOrThrow(_cursor, "post_code");
      final int _cursorIndexOfHasNextPage = CursorUtil.getColumnIndexOrThrow(_cursor, "has_next_page");
      final int _cursorIndexOfNextPageCursor = CursorUtil.getColumnIndexOrThrow(_cursor, "next_page_cursor");
      final int _cursorIndexOfVideoURL = CursorUtil.getColumnIndexOrThrow(_cursor, "video_url");
      final int _cursorIndexOfExternalPostURL = CursorUtil.getColumnIndexOrThrow(_cursor, "external_post_url");
      final int _cursorIndexOfOwnerInstagramID = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_instagram_id");
      final InstPostEntity _result;
      // moveToFirst is false when no post matches, which leads to the null result below.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final int _tmpLikesCount;
        _tmpLikesCount = _cursor.getInt(_cursorIndexOfLikesCount);
        final int _tmpViewsCount;
        _tmpViewsCount = _cursor.getInt(_cursorIndexOfViewsCount);
        final int _tmpCommentsCount;
        _tmpCommentsCount = _cursor.getInt(_cursorIndexOfCommentsCount);
        final String _tmpDisplayURL;
        _tmpDisplayURL = _cursor.getString(_cursorIndexOfDisplayURL);
        final boolean _tmpVideo;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfVideo);
        _tmpVideo = _tmp != 0;
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        final String _tmpUserName;
        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        final String _tmpPostCode;
        _tmpPostCode = _cursor.getString(_cursorIndexOfPostCode);
        final boolean _tmpHasNextPage;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHasNextPage);
        _tmpHasNextPage = _tmp_1 != 0;
        final String _tmpNextPageCursor;
        _tmpNextPageCursor = _cursor.getString(_cursorIndexOfNextPageCursor);
        final String _tmpVideoURL;
        _tmpVideoURL = _cursor.getString(_cursorIndexOfVideoURL);
        final String _tmpExternalPostURL;
        _tmpExternalPostURL = _cursor.getString(_cursorIndexOfExternalPostURL);
        final String _tmpOwnerInstagramID;
        _tmpOwnerInstagramID = _cursor.getString(_cursorIndexOfOwnerInstagramID);
        _result = new InstPostEntity(_tmpId,_tmpLikesCount,_tmpViewsCount,_tmpCommentsCount,_tmpDisplayURL,_tmpVideo,_tmpDate,_tmpUserName,_tmpPostCode,_tmpHasNextPage,_tmpNextPageCursor,_tmpVideoURL,_tmpExternalPostURL,_tmpOwnerInstagramID);
      } else {
        // An unknown iid gives callers null, not an exception.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed first and the query object is then returned to Room's pool; neither
      // may be used after this point.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Paged source of the lighter InstSimplePostEntity rows for a user found by short link, newest
   * first.
   */
  @Override
  public DataSource.Factory<Integer, InstSimplePostEntity> observeSimplePostsByShortLink(
      String shortLink) {
    // Six columns are selected. date is not among them, yet it still drives the ORDER BY, which
    // SQLite allows for a plain select.
    final String _sql = "\n"
            + "            SELECT\n"
            + "                iid,\n"
            + "                display_url,\n"
            + "                likes_count,\n"
            + "                views_count,\n"
            + "                owner_instagram_id,\n"
            + "                is_video FROM posts\n"
            + "            WHERE owner_instagram_id = (\n"
            + "               SELECT iid FROM users WHERE short_link = ?\n"
            + "            )\n"
            + "            ORDER BY date DESC\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (shortLink == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, shortLink);
    }
    return new DataSource.Factory<Integer, InstSimplePostEntity>() {
      @Override
      public LimitOffsetDataSource<InstSimplePostEntity> create() {
        // As in the full-row factory, both posts and users are watched, because the owner is
        // resolved through users.
        return new LimitOffsetDataSource<InstSimplePostEntity>(__db, _statement, false, "posts", "users") {
          @Override
          protected List<InstSimplePostEntity> convertRows(Cursor cursor) {
            // Columns are fetched by name, so the SELECT order does not need to match the
            // constructor order.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "iid");
            final int _cursorIndexOfDisplayURL = CursorUtil.getColumnIndexOrThrow(cursor, "display_url");
            final int _cursorIndexOfLikesCount = CursorUtil.getColumnIndexOrThrow(cursor, "likes_count");
            final int _cursorIndexOfViewsCount = CursorUtil.getColumnIndexOrThrow(cursor, "views_count");
            final int _cursorIndexOfOwnerInstagramID = CursorUtil.getColumnIndexOrThrow(cursor, "owner_instagram_id");
            final int _cursorIndexOfVideo = CursorUtil.getColumnIndexOrThrow(cursor, "is_video");
            final List<InstSimplePostEntity> _result = new ArrayList<InstSimplePostEntity>(cursor.getCount());
            while(cursor.moveToNext()) {
              final String _tmpId;
              _tmpId = cursor.getString(_cursorIndexOfId);
              final String _tmpDisplayURL;
              _tmpDisplayURL = cursor.getString(_cursorIndexOfDisplayURL);
              final int _tmpLikesCount;
              _tmpLikesCount = cursor.getInt(_cursorIndexOfLikesCount);
              final int _tmpViewsCount;
              _tmpViewsCount = cursor.getInt(_cursorIndexOfViewsCount);
              final String _tmpOwnerInstagramID;
              _tmpOwnerInstagramID = cursor.getString(_cursorIndexOfOwnerInstagramID);
              final boolean _tmpVideo;
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfVideo);
              _tmpVideo = _tmp != 0;
              // InstSimplePostEntity takes displayURL first and id second, the reverse of the
              // SELECT order. Swapping the two here would store URLs as ids without any error.
              _result.add(new InstSimplePostEntity(_tmpDisplayURL,_tmpId,_tmpLikesCount,_tmpViewsCount,_tmpVideo,_tmpOwnerInstagramID));
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * Same paged simple-post list as the short-link version, but the owner is given directly as
   * owner_instagram_id.
   */
  @Override
  public DataSource.Factory<Integer, InstSimplePostEntity> observeSimplePostsByOwnerIID(
      String ownerIid) {
    final String _sql = "\n"
            + "            SELECT iid, display_url, likes_count, views_count, is_video, owner_instagram_id\n"
            + "            FROM posts\n"
            + "            WHERE owner_instagram_id == ?\n"
            + "            ORDER BY date DESC\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (ownerIid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerIid);
    }
    return new DataSource.Factory<Integer, InstSimplePostEntity>() {
      @Override
      public LimitOffsetDataSource<InstSimplePostEntity> create() {
        // Only posts is watched, because this query never reads users.
        return new LimitOffsetDataSource<InstSimplePostEntity>(__db, _statement, false, "posts") {
          @Override
          protected List<InstSimplePostEntity> convertRows(Cursor cursor) {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "iid");
            final int _cursorIndexOfDisplayURL = CursorUtil.getColumnIndexOrThrow(cursor, "display_url");
            final int _cursorIndexOfLikesCount = CursorUtil.getColumnIndexOrThrow(cursor, "likes_count");
            final int _cursorIndexOfViewsCount = CursorUtil.getColumnIndexOrThrow(cursor, "views_count");
            final int _cursorIndexOfVideo = CursorUtil.getColumnIndexOrThrow(cursor, "is_video");
            final int _cursorIndexOfOwnerInstagramID = CursorUtil.getColumnIndexOrThrow(cursor, "owner_instagram_id");
            final List<InstSimplePostEntity> _result = new ArrayList<InstSimplePostEntity>(cursor.getCount());
            while(cursor.moveToNext()) {
              final String _tmpId;
              _tmpId = cursor.getString(_cursorIndexOfId);
              final String _tmpDisplayURL;
              _tmpDisplayURL = cursor.getString(_cursorIndexOfDisplayURL);
              final int _tmpLikesCount;
              _tmpLikesCount = cursor.getInt(_cursorIndexOfLikesCount);
              final int _tmpViewsCount;
              _tmpViewsCount = cursor.getInt(_cursorIndexOfViewsCount);
              final boolean _tmpVideo;
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfVideo);
              _tmpVideo = _tmp != 0;
              final String _tmpOwnerInstagramID;
              _tmpOwnerInstagramID = cursor.getString(_cursorIndexOfOwnerInstagramID);
              // Same argument order as the short-link variant: displayURL, id, likes, views, video
              // flag, owner id.
              _result.add(new InstSimplePostEntity(_tmpDisplayURL,_tmpId,_tmpLikesCount,_tmpViewsCount,_tmpVideo,_tmpOwnerInstagramID));
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * Returns a window of one user's posts around a date, with the user found through
   * users.short_link. It takes up to limit posts dated at or after date and up to limit posts
   * dated before it, merged newest first, so at most twice limit rows.
   */
  @Override
  public List<InstSimplePostEntity> getSimplePostsOffsetOld(String ownerShortLink, long date,
      int limit) {
    // Worked example with dates 10, 20, 30, 40 and 50, date = 30 and limit = 2. The first half
    // sorts ascending from 30 and keeps 30 and 40. The second half sorts descending below 30 and
    // keeps 20 and 10. The outer ORDER BY then gives 40, 30, 20, 10. Each inner ORDER BY decides
    // which rows its LIMIT keeps: the ones nearest to date.
    final String _sql = "\n"
            + "            SELECT * FROM (\n"
            + "                SELECT iid, display_url, likes_count, views_count, date, is_video, owner_instagram_id\n"
            + "                FROM posts\n"
            + "                WHERE date >= ?\n"
            + "                AND owner_instagram_id == (\n"
            + "                    SELECT iid FROM users WHERE short_link = ?\n"
            + "                )\n"
            + "                ORDER BY date ASC\n"
            + "                LIMIT ?\n"
            + "            )\n"
            + "\n"
            + "            UNION\n"
            + "\n"
            + "            SELECT * FROM (\n"
            + "                SELECT iid, display_url, likes_count, views_count, date, is_video, owner_instagram_id\n"
            + "                FROM posts\n"
            + "                WHERE date < ?\n"
            + "                AND owner_instagram_id == (\n"
            + "                    SELECT iid FROM users WHERE short_link = ?\n"
            + "                )\n"
            + "                ORDER BY date DESC\n"
            + "                LIMIT ?\n"
            + "            )\n"
            + "\n"
            + "            ORDER BY date DESC\n"
            + "        ";
    // Six slots, because each half binds its own date, short link and limit. The binding order
    // below must follow the placeholders as they appear in the SQL text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    // Slots 1 and 4 both take date: the first bounds the at-or-after half, the second bounds the
    // before half.
    _statement.bindLong(_argIndex, date);
    _argIndex = 2;
    // Slots 2 and 5 both take the short link. A null value matches no user, so the result is an
    // empty list.
    if (ownerShortLink == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerShortLink);
    }
    _argIndex = 3;
    // Slots 3 and 6 both take limit. In SQLite a negative LIMIT means no limit, so a negative
    // value returns every post on both sides of date; zero returns nothing.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 4;
    _statement.bindLong(_argIndex, date);
    _argIndex = 5;
    if (ownerShortLink == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerShortLink);
    }
    _argIndex = 6;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    // The halves split on date >= and date <, so no row can appear in both, and the duplicate
    // removal done by UNION drops nothing.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // date is selected in both halves because the ORDER BY of a compound select can only sort on
      // its result columns; date is not read into the entity.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "iid");
      final int _cursorIndexOfDisplayURL = CursorUtil.getColumnIndexOrThrow(_cursor, "display_url");
      final int _cursorIndexOfLikesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likes_count");
      final int _cursorIndexOfViewsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "views_count");
      final int _cursorIndexOfVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "is_video");
      final int _cursorIndexOfOwnerInstagramID = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_instagram_id");
      final List<InstSimplePostEntity> _result = new ArrayList<InstSimplePostEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpDisplayURL;
        _tmpDisplayURL = _cursor.getString(_cursorIndexOfDisplayURL);
        final int _tmpLikesCount;
        _tmpLikesCount = _cursor.getInt(_cursorIndexOfLikesCount);
        final int _tmpViewsCount;
        _tmpViewsCount = _cursor.getInt(_cursorIndexOfViewsCount);
        final boolean _tmpVideo;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfVideo);
        _tmpVideo = _tmp != 0;
        final String _tmpOwnerInstagramID;
        _tmpOwnerInstagramID = _cursor.getString(_cursorIndexOfOwnerInstagramID);
        _result.add(new InstSimplePostEntity(_tmpDisplayURL,_tmpId,_tmpLikesCount,_tmpViewsCount,_tmpVideo,_tmpOwnerInstagramID));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same date window as the three-argument getSimplePostsOffsetOld, but keyed by
   * owner_instagram_id instead of a short link, which skips the users lookup.
   */
  @Override
  public List<InstSimplePostEntity> getSimplePostsOffset(String ownerId, long date, int limit) {
    // Worked example: with limit = 3 and a date later than every stored post, the first half is
    // empty and the second yields the three newest posts, so the call returns those three, newest
    // first.
    final String _sql = "\n"
            + "            SELECT * FROM (\n"
            + "                SELECT iid, display_url, likes_count, views_count, date, is_video, owner_instagram_id\n"
            + "                FROM posts\n"
            + "                WHERE date >= ?\n"
            + "                AND owner_instagram_id == ?\n"
            + "                ORDER BY date ASC\n"
            + "                LIMIT ?\n"
            + "            )\n"
            + "\n"
            + "            UNION\n"
            + "\n"
            + "            SELECT * FROM (\n"
            + "                SELECT iid, display_url, likes_count, views_count, date, is_video, owner_instagram_id\n"
            + "                FROM posts\n"
            + "                WHERE date < ?\n"
            + "                AND owner_instagram_id == ?\n"
            + "                ORDER BY date DESC\n"
            + "                LIMIT ?\n"
            + "            )\n"
            + "\n"
            + "            ORDER BY date DESC\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    // The bindings mirror the other window query: date, owner and limit for the at-or-after half,
    // then the same three for the before half.
    _statement.bindLong(_argIndex, date);
    _argIndex = 2;
    if (ownerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerId);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 4;
    _statement.bindLong(_argIndex, date);
    _argIndex = 5;
    // A null owner binds NULL into both halves; == NULL never matches, so the result is empty.
    if (ownerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerId);
    }
    _argIndex = 6;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "iid");
      final int _cursorIndexOfDisplayURL = CursorUtil.getColumnIndexOrThrow(_cursor, "display_url");
      final int _cursorIndexOfLikesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likes_count");
      final int _cursorIndexOfViewsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "views_count");
      final int _cursorIndexOfVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "is_video");
      final int _cursorIndexOfOwnerInstagramID = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_instagram_id");
      // Pre-sized to the merged row count, which is at most twice limit.
      final List<InstSimplePostEntity> _result = new ArrayList<InstSimplePostEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpDisplayURL;
        _tmpDisplayURL = _cursor.getString(_cursorIndexOfDisplayURL);
        final int _tmpLikesCount;
        _tmpLikesCount = _cursor.getInt(_cursorIndexOfLikesCount);
        final int _tmpViewsCount;
        _tmpViewsCount = _cursor.getInt(_cursorIndexOfViewsCount);
        final boolean _tmpVideo;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfVideo);
        _tmpVideo = _tmp != 0;
        final String _tmpOwnerInstagramID;
        _tmpOwnerInstagramID = _cursor.getString(_cursorIndexOfOwnerInstagramID);
        _result.add(new InstSimplePostEntity(_tmpDisplayURL,_tmpId,_tmpLikesCount,_tmpViewsCount,_tmpVideo,_tmpOwnerInstagramID));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Full-row version of the date window for a user found by short link: up to limit posts at or
   * after date and up to limit before it, newest first.
   */
  @Override
  public List<InstPostEntity> getPostsOffsetByShortLink(String shortLink, long date, int limit) {
    // SELECT * in each half keeps every column, including date, so the outer ORDER BY date works
    // and all fourteen entity fields are available to read.
    final String _sql = "\n"
            + "            SELECT * FROM (\n"
            + "                SELECT * FROM posts\n"
            + "                WHERE date >= ?\n"
            + "                AND owner_instagram_id == (\n"
            + "                    SELECT iid FROM users WHERE short_link = ?\n"
            + "                )\n"
            + "                ORDER BY date ASC\n"
            + "                LIMIT ?\n"
            + "            )\n"
            + "\n"
            + "            UNION\n"
            + "\n"
            + "            SELECT * FROM (\n"
            + "                SELECT * FROM posts\n"
            + "                WHERE date < ?\n"
            + "                AND owner_instagram_id == (\n"
            + "                    SELECT iid FROM users WHERE short_link = ?\n"
            + "                )\n"
            + "                ORDER BY date DESC\n"
            + "                LIMIT ?\n"
            + "            )\n"
            + "\n"
            + "            ORDER BY date DESC\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, date);
    _argIndex = 2;
    if (shortLink == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, shortLink);
    }
    _argIndex = 3;
    // limit caps each half separately, so a limit of 10 can return up to 20 posts.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 4;
    _statement.bindLong(_argIndex, date);
    _argIndex = 5;
    if (shortLink == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, shortLink);
    }
    _argIndex = 6;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    // Worked example: posts dated 5 and 15, with date = 10 and limit = 1, give 15 from the first
    // half and 5 from the second, returned as 15, then 5.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "iid");
      final int _cursorIndexOfLikesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likes_count");
      final int _cursorIndexOfViewsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "views_count");
      final int _cursorIndexOfCommentsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "comments_count");
      final int _cursorIndexOfDisplayURL = CursorUtil.getColumnIndexOrThrow(_cursor, "display_url");
      final int _cursorIndexOfVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "is_video");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_short_link");
      final int _cursorIndexOfPostCode = CursorUtil.getColumnIndexOrThrow(_cursor, "post_code");
      final int _cursorIndexOfHasNextPage = CursorUtil.getColumnIndexOrThrow(_cursor, "has_next_page");
      final int _cursorIndexOfNextPageCursor = CursorUtil.getColumnIndexOrThrow(_cursor, "next_page_cursor");
      final int _cursorIndexOfVideoURL = CursorUtil.getColumnIndexOrThrow(_cursor, "video_url");
      final int _cursorIndexOfExternalPostURL = CursorUtil.getColumnIndexOrThrow(_cursor, "external_post_url");
      final int _cursorIndexOfOwnerInstagramID = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_instagram_id");
      final List<InstPostEntity> _result = new ArrayList<InstPostEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final int _tmpLikesCount;
        _tmpLikesCount = _cursor.getInt(_cursorIndexOfLikesCount);
        final int _tmpViewsCount;
        _tmpViewsCount = _cursor.getInt(_cursorIndexOfViewsCount);
        final int _tmpCommentsCount;
        _tmpCommentsCount = _cursor.getInt(_cursorIndexOfCommentsCount);
        final String _tmpDisplayURL;
        _tmpDisplayURL = _cursor.getString(_cursorIndexOfDisplayURL);
        final boolean _tmpVideo;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfVideo);
        _tmpVideo = _tmp != 0;
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        final String _tmpUserName;
        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        final String _tmpPostCode;
        _tmpPostCode = _cursor.getString(_cursorIndexOfPostCode);
        final boolean _tmpHasNextPage;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHasNextPage);
        _tmpHasNextPage = _tmp_1 != 0;
        final String _tmpNextPageCursor;
        _tmpNextPageCursor = _cursor.getString(_cursorIndexOfNextPageCursor);
        final String _tmpVideoURL;
        _tmpVideoURL = _cursor.getString(_cursorIndexOfVideoURL);
        final String _tmpExternalPostURL;
        _tmpExternalPostURL = _cursor.getString(_cursorIndexOfExternalPostURL);
        final String _tmpOwnerInstagramID;
        _tmpOwnerInstagramID = _cursor.getString(_cursorIndexOfOwnerInstagramID);
        // Rows map into InstPostEntity with the same field order that bind uses.
        _result.add(new InstPostEntity(_tmpId,_tmpLikesCount,_tmpViewsCount,_tmpCommentsCount,_tmpDisplayURL,_tmpVideo,_tmpDate,_tmpUserName,_tmpPostCode,_tmpHasNextPage,_tmpNextPageCursor,_tmpVideoURL,_tmpExternalPostURL,_tmpOwnerInstagramID));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same full-row window keyed by owner_instagram_id. When the owner has no posts, both halves are
   * empty and an empty list is returned.
   */
  @Override
  public List<InstPostEntity> getPostsOffset(String ownerId, long date, int limit) {
    final String _sql = "\n"
            + "            SELECT * FROM (\n"
            + "                SELECT * FROM posts\n"
            + "                WHERE date >= ?\n"
            + "                AND owner_instagram_id == ?\n"
            + "                ORDER BY date ASC\n"
            + "                LIMIT ?\n"
            + "            )\n"
            + "\n"
            + "            UNION\n"
            + "\n"
            + "            SELECT * FROM (\n"
            + "                SELECT * FROM posts\n"
            + "                WHERE date < ?\n"
            + "                AND owner_instagram_id == ?\n"
            + "                ORDER BY date DESC\n"
            + "                LIMIT ?\n"
            + "            )\n"
            + "\n"
            + "            ORDER BY date DESC\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, date);
    _argIndex = 2;
    if (ownerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerId);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 4;
    _statement.bindLong(_argIndex, date);
    _argIndex = 5;
    if (ownerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerId);
    }
    _argIndex = 6;
    // Both LIMIT slots receive the same value, so the window holds the same maximum number of
    // posts on each side of date, whatever the time gaps between them.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "iid");
      final int _cursorIndexOfLikesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likes_count");
      final int _cursorIndexOfViewsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "views_count");
      final int _cursorIndexOfCommentsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "comments_count");
      final int _cursorIndexOfDisplayURL = CursorUtil.getColumnIndexOrThrow(_cursor, "display_url");
      final int _cursorIndexOfVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "is_video");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_short_link");
      final int _cursorIndexOfPostCode = CursorUtil.getColumnIndexOrThrow(_cursor, "post_code");
      final int _cursorIndexOfHasNextPage = CursorUtil.getColumnIndexOrThrow(_cursor, "has_next_page");
      final int _cursorIndexOfNextPageCursor = CursorUtil.getColumnIndexOrThrow(_cursor, "next_page_cursor");
      final int _cursorIndexOfVideoURL = CursorUtil.getColumnIndexOrThrow(_cursor, "video_url");
      final int _cursorIndexOfExternalPostURL = CursorUtil.getColumnIndexOrThrow(_cursor, "external_post_url");
      final int _cursorIndexOfOwnerInstagramID = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_instagram_id");
      // Pre-sized to the merged row count before the rows are copied.
      final List<InstPostEntity> _result = new ArrayList<InstPostEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final int _tmpLikesCount;
        _tmpLikesCount = _cursor.getInt(_cursorIndexOfLikesCount);
        final int _tmpViewsCount;
        _tmpViewsCount = _cursor.getInt(_cursorIndexOfViewsCount);
        final int _tmpCommentsCount;
        _tmpCommentsCount = _cursor.getInt(_cursorIndexOfCommentsCount);
        final String _tmpDisplayURL;
        _tmpDisplayURL = _cursor.getString(_cursorIndexOfDisplayURL);
        final boolean _tmpVideo;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfVideo);
        _tmpVideo = _tmp != 0;
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        final String _tmpUserName;
        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        final String _tmpPostCode;
        _tmpPostCode = _cursor.getString(_cursorIndexOfPostCode);
        final boolean _tmpHasNextPage;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHasNextPage);
        _tmpHasNextPage = _tmp_1 != 0;
        final String _tmpNextPageCursor;
        _tmpNextPageCursor = _cursor.getString(_cursorIndexOfNextPageCursor);
        final String _tmpVideoURL;
        _tmpVideoURL = _cursor.getString(_cursorIndexOfVideoURL);
        final String _tmpExternalPostURL;
        _tmpExternalPostURL = _cursor.getString(_cursorIndexOfExternalPostURL);
        final String _tmpOwnerInstagramID;
        _tmpOwnerInstagramID = _cursor.getString(_cursorIndexOfOwnerInstagramID);
        _result.add(new InstPostEntity(_tmpId,_tmpLikesCount,_tmpViewsCount,_tmpCommentsCount,_tmpDisplayURL,_tmpVideo,_tmpDate,_tmpUserName,_tmpPostCode,_tmpHasNextPage,_tmpNextPageCursor,_tmpVideoURL,_tmpExternalPostURL,_tmpOwnerInstagramID));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the newest limit posts as simple entities. The argument, although named ownerId, is
   * compared with users.short_link, not with owner_instagram_id.
   */
  @Override
  public List<InstSimplePostEntity> getSimplePostsOffsetOld(String ownerId, int limit) {
    // SELECT * returns every column, but only the six read below are used. The extra columns cause
    // no trouble because positions are looked up by name.
    final String _sql = "\n"
            + "            SELECT *\n"
            + "            FROM posts\n"
            + "            WHERE owner_instagram_id == (\n"
            + "                SELECT iid FROM users WHERE short_link = ?\n"
            + "            )\n"
            + "            ORDER BY date DESC\n"
            + "            LIMIT ?\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (ownerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerId);
    }
    _argIndex = 2;
    // A limit of 0 returns no rows; a negative limit removes the cap in SQLite.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "iid");
      final int _cursorIndexOfLikesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likes_count");
      final int _cursorIndexOfViewsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "views_count");
      final int _cursorIndexOfDisplayURL = CursorUtil.getColumnIndexOrThrow(_cursor, "display_url");
      final int _cursorIndexOfVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "is_video");
      final int _cursorIndexOfOwnerInstagramID = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_instagram_id");
      final List<InstSimplePostEntity> _result = new ArrayList<InstSimplePostEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final int _tmpLikesCount;
        _tmpLikesCount = _cursor.getInt(_cursorIndexOfLikesCount);
        final int _tmpViewsCount;
        _tmpViewsCount = _cursor.getInt(_cursorIndexOfViewsCount);
        final String _tmpDisplayURL;
        _tmpDisplayURL = _cursor.getString(_cursorIndexOfDisplayURL);
        final boolean _tmpVideo;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfVideo);
        _tmpVideo = _tmp != 0;
        final String _tmpOwnerInstagramID;
        _tmpOwnerInstagramID = _cursor.getString(_cursorIndexOfOwnerInstagramID);
        // Same constructor argument order as the other simple-post readers, with displayURL before
        // id.
        _result.add(new InstSimplePostEntity(_tmpDisplayURL,_tmpId,_tmpLikesCount,_tmpViewsCount,_tmpVideo,_tmpOwnerInstagramID));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Stream of the newest limit simple posts for an owner id. RxRoom runs the Callable when the
   * Flowable is subscribed to and again after each change to posts, emitting a fresh list each
   * time.
   */
  @Override
  public Flowable<List<InstSimplePostEntity>> observeSimplePostsOffset(String ownerId, int limit) {
    final String _sql = "\n"
            + "            SELECT *\n"
            + "            FROM posts\n"
            + "            WHERE owner_instagram_id == ?\n"
            + "            ORDER BY date DESC\n"
            + "            LIMIT ?\n"
            + "        ";
    // The statement is bound once and reused by every re-query, which is why call does not release
    // it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (ownerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    // false means the query is not wrapped in a transaction; the table array lists what the
    // invalidation tracker watches.
    return RxRoom.createFlowable(__db, false, new String[]{"posts"}, new Callable<List<InstSimplePostEntity>>() {
      @Override
      public List<InstSimplePostEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "iid");
          final int _cursorIndexOfLikesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likes_count");
          final int _cursorIndexOfViewsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "views_count");
          final int _cursorIndexOfDisplayURL = CursorUtil.getColumnIndexOrThrow(_cursor, "display_url");
          final int _cursorIndexOfVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "is_video");
          final int _cursorIndexOfOwnerInstagramID = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_instagram_id");
          final List<InstSimplePostEntity> _result = new ArrayList<InstSimplePostEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final int _tmpLikesCount;
            _tmpLikesCount = _cursor.getInt(_cursorIndexOfLikesCount);
            final int _tmpViewsCount;
            _tmpViewsCount = _cursor.getInt(_cursorIndexOfViewsCount);
            final String _tmpDisplayURL;
            _tmpDisplayURL = _cursor.getString(_cursorIndexOfDisplayURL);
            final boolean _tmpVideo;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfVideo);
            _tmpVideo = _tmp != 0;
            final String _tmpOwnerInstagramID;
            _tmpOwnerInstagramID = _cursor.getString(_cursorIndexOfOwnerInstagramID);
            _result.add(new InstSimplePostEntity(_tmpDisplayURL,_tmpId,_tmpLikesCount,_tmpViewsCount,_tmpVideo,_tmpOwnerInstagramID));
          }
          return _result;
        } finally {
          // Only the cursor is closed on each run, because the statement must stay usable for the
          // next emission.
          _cursor.close();
        }
      }

      // The pooled statement is released when the Callable object is finalized, once nothing
      // references it any more.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking counterpart of observeSimplePostsOffset: the same query, run once, with the statement
   * released in finally.
   */
  @Override
  public List<InstSimplePostEntity> getSimplePostsOffset(String ownerId, int limit) {
    final String _sql = "\n"
            + "            SELECT *\n"
            + "            FROM posts\n"
            + "            WHERE owner_instagram_id == ?\n"
            + "            ORDER BY date DESC\n"
            + "            LIMIT ?\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (ownerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerId);
    }
    _argIndex = 2;
    // Worked example: with limit = 5 and three stored posts for the owner, all three come back,
    // newest first.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "iid");
      final int _cursorIndexOfLikesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likes_count");
      final int _cursorIndexOfViewsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "views_count");
      final int _cursorIndexOfDisplayURL = CursorUtil.getColumnIndexOrThrow(_cursor, "display_url");
      final int _cursorIndexOfVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "is_video");
      final int _cursorIndexOfOwnerInstagramID = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_instagram_id");
      final List<InstSimplePostEntity> _result = new ArrayList<InstSimplePostEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final int _tmpLikesCount;
        _tmpLikesCount = _cursor.getInt(_cursorIndexOfLikesCount);
        final int _tmpViewsCount;
        _tmpViewsCount = _cursor.getInt(_cursorIndexOfViewsCount);
        final String _tmpDisplayURL;
        _tmpDisplayURL = _cursor.getString(_cursorIndexOfDisplayURL);
        final boolean _tmpVideo;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfVideo);
        _tmpVideo = _tmp != 0;
        final String _tmpOwnerInstagramID;
        _tmpOwnerInstagramID = _cursor.getString(_cursorIndexOfOwnerInstagramID);
        _result.add(new InstSimplePostEntity(_tmpDisplayURL,_tmpId,_tmpLikesCount,_tmpViewsCount,_tmpVideo,_tmpOwnerInstagramID));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Stream of the has_next_page flag stored on a user's earliest-dated post. The user is found by
   * short link, and the query runs again whenever posts or users change.
   */
  @Override
  public Flowable<Boolean> observeHasNextRX(String ownerShortLink) {
    // ORDER BY date ASC LIMIT 1 picks the post with the smallest date; only that post's flag is
    // read, not the flags of the user's other posts.
    final String _sql = "\n"
            + "            SELECT has_next_page\n"
            + "            FROM posts\n"
            + "            WHERE owner_instagram_id == (\n"
            + "                SELECT iid FROM users WHERE short_link = ?\n"
            + "            )\n"
            + "            ORDER BY date ASC\n"
            + "            LIMIT 1\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (ownerShortLink == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerShortLink);
    }
    // users is watched as well as posts, because the short link lookup goes through it.
    return RxRoom.createFlowable(__db, false, new String[]{"posts","users"}, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final Boolean _result;
          // When the user has no post at all, the result is null rather than false.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            // isNull is checked before getInt, so a NULL flag stays null instead of being read as
            // 0 and reported as false.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            // A stored 1 gives true, 0 gives false, and NULL gives null.
            _result = _tmp == null ? null : _tmp != 0;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released on finalization because the Callable runs the same bound statement for every
        // emission.
        _statement.release();
      }
    });
  }

  /**
   * LiveData form of observeHasNextRX. The invalidation tracker computes the value again when
   * posts or users change while the LiveData is active.
   */
  @Override
  public LiveData<Boolean> observeHasNextLive(String ownerShortLink) {
    final String _sql = "\n"
            + "            SELECT has_next_page\n"
            + "            FROM posts\n"
            + "            WHERE owner_instagram_id == (\n"
            + "                SELECT iid FROM users WHERE short_link = ?\n"
            + "            )\n"
            + "            ORDER BY date ASC\n"
            + "            LIMIT 1\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (ownerShortLink == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerShortLink);
    }
    // The arguments are the watched tables, false for no transaction, and the Callable that
    // computes each value.
    return __db.getInvalidationTracker().createLiveData(new String[]{"posts","users"}, false, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final Boolean _result;
          // No post for the user leaves the value null.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            // Same mapping as the Rx version: 1 gives true, 0 gives false, NULL gives null.
            _result = _tmp == null ? null : _tmp != 0;
          } else {
            _result = null;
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
   * Reads the flag of the owner's earliest-dated post, wrapped in a list. The list is empty when
   * the owner has no posts and otherwise holds one Boolean, so the no-row case still produces a
   * value.
   */
  @Override
  public Flowable<List<Boolean>> observeHasNext_with_list_hack(String ownerId) {
    // LIMIT 1 caps the list at one element.
    final String _sql = "\n"
            + "            SELECT has_next_page FROM posts WHERE owner_instagram_id == ? ORDER BY date ASC LIMIT 1\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (ownerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerId);
    }
    return RxRoom.createFlowable(__db, false, new String[]{"posts"}, new Callable<List<Boolean>>() {
      @Override
      public List<Boolean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Worked example: an owner whose oldest post stores has_next_page = 1 yields [true]; an
          // owner with no posts yields an empty list.
          final List<Boolean> _result = new ArrayList<Boolean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Boolean _tmp;
            final Integer _tmp_1;
            if (_cursor.isNull(0)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(0);
            }
            // A NULL flag becomes a null element rather than false.
            _tmp = _tmp_1 == null ? null : _tmp_1 != 0;
            _result.add(_tmp);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released on finalization, like the other streams, because each re-query reuses the bound
        // statement.
        _statement.release();
      }
    });
  }

  /**
   * Blocking read of the has_next_page flag on the owner's earliest-dated post. An owner with no
   * posts gives false.
   */
  @Override
  public boolean hasMore(String ownerId) {
    final String _sql = "\n"
            + "            SELECT has_next_page\n"
            + "            FROM posts\n"
            + "            WHERE owner_instagram_id == ?\n"
            + "            ORDER BY date ASC\n"
            + "            LIMIT 1\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (ownerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final boolean _result;
      if(_cursor.moveToFirst()) {
        final int _tmp;
        // Reads the single selected column at index 0; any non-zero value gives true.
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        // With no row the result is false, the same value a stored 0 gives, so callers cannot tell
        // these two cases apart.
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the user's post with the smallest date, found through the short link. Returns null
   * when the link matches no user or the user has no posts.
   */
  @Override
  public InstPostEntity getLastPostByShortLink(String shortLink) {
    // ORDER BY date ASC LIMIT 1 keeps the earliest-dated post. The subquery yields NULL for an
    // unknown link, which matches no post.
    final String _sql = "\n"
            + "            SELECT * FROM posts\n"
            + "            WHERE owner_instagram_id == (\n"
            + "                SELECT iid FROM users WHERE short_link = ?\n"
            + "            )\n"
            + "            ORDER BY date ASC\n"
            + "            LIMIT 1\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (shortLink == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, shortLink);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "iid");
      final int _cursorIndexOfLikesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likes_count");
      final int _cursorIndexOfViewsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "views_count");
      final int _cursorIndexOfCommentsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "comments_count");
      final int _cursorIndexOfDisplayURL = CursorUtil.getColumnIndexOrThrow(_cursor, "display_url");
      final int _cursorIndexOfVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "is_video");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_short_link");
      final int _cursorIndexOfPostCode = CursorUtil.getColumnIndexOrThrow(_cursor, "post_code");
      final int _cursorIndexOfHasNextPage = CursorUtil.getColumnIndexOrThrow(_cursor, "has_next_page");
      final int _cursorIndexOfNextPageCursor = CursorUtil.getColumnIndexOrThrow(_cursor, "next_page_cursor");
      final int _cursorIndexOfVideoURL = CursorUtil.getColumnIndexOrThrow(_cursor, "video_url");
      final int _cursorIndexOfExternalPostURL = CursorUtil.getColumnIndexOrThrow(_cursor, "external_post_url");
      final int _cursorIndexOfOwnerInstagramID = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_instagram_id");
      final InstPostEntity _result;
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final int _tmpLikesCount;
        _tmpLikesCount = _cursor.getInt(_cursorIndexOfLikesCount);
        final int _tmpViewsCount;
        _tmpViewsCount = _cursor.getInt(_cursorIndexOfViewsCount);
        final int _tmpCommentsCount;
        _tmpCommentsCount = _cursor.getInt(_cursorIndexOfCommentsCount);
        final String _tmpDisplayURL;
        _tmpDisplayURL = _cursor.getString(_cursorIndexOfDisplayURL);
        final boolean _tmpVideo;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfVideo);
        _tmpVideo = _tmp != 0;
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        final String _tmpUserName;
        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        final String _tmpPostCode;
        _tmpPostCode = _cursor.getString(_cursorIndexOfPostCode);
        final boolean _tmpHasNextPage;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHasNextPage);
        _tmpHasNextPage = _tmp_1 != 0;
        final String _tmpNextPageCursor;
        _tmpNextPageCursor = _cursor.getString(_cursorIndexOfNextPageCursor);
        final String _tmpVideoURL;
        _tmpVideoURL = _cursor.getString(_cursorIndexOfVideoURL);
        final String _tmpExternalPostURL;
        _tmpExternalPostURL = _cursor.getString(_cursorIndexOfExternalPostURL);
        final String _tmpOwnerInstagramID;
        _tmpOwnerInstagramID = _cursor.getString(_cursorIndexOfOwnerInstagramID);
        _result = new InstPostEntity(_tmpId,_tmpLikesCount,_tmpViewsCount,_tmpCommentsCount,_tmpDisplayURL,_tmpVideo,_tmpDate,_tmpUserName,_tmpPostCode,_tmpHasNextPage,_tmpNextPageCursor,_tmpVideoURL,_tmpExternalPostURL,_tmpOwnerInstagramID);
      } else {
        // No post gives null rather than an exception.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the earliest-dated post of an owner given by owner_instagram_id, or null when that
   * owner has no posts.
   */
  @Override
  public InstPostEntity getLastPostByIID(String ownerIid) {
    final String _sql = "\n"
            + "            SELECT * FROM posts\n"
            + "            WHERE owner_instagram_id == ?\n"
            + "            ORDER BY date ASC\n"
            + "            LIMIT 1\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (ownerIid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerIid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "iid");
      final int _cursorIndexOfLikesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likes_count");
      final int _cursorIndexOfViewsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "views_count");
      final int _cursorIndexOfCommentsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "comments_count");
      final int _cursorIndexOfDisplayURL = CursorUtil.getColumnIndexOrThrow(_cursor, "display_url");
      final int _cursorIndexOfVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "is_video");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_short_link");
      final int _cursorIndexOfPostCode = CursorUtil.getColumnIndexOrThrow(_cursor, "post_code");
      final int _cursorIndexOfHasNextPage = CursorUtil.getColumnIndexOrThrow(_cursor, "has_next_page");
      final int _cursorIndexOfNextPageCursor = CursorUtil.getColumnIndexOrThrow(_cursor, "next_page_cursor");
      final int _cursorIndexOfVideoURL = CursorUtil.getColumnIndexOrThrow(_cursor, "video_url");
      final int _cursorIndexOfExternalPostURL = CursorUtil.getColumnIndexOrThrow(_cursor, "external_post_url");
      // Looked up by name like the other full-row readers, so the column order of SELECT * does
      // not matter.
      final int _cursorIndexOfOwnerInstagramID = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_instagram_id");
      final InstPostEntity _result;
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final int _tmpLikesCount;
        _tmpLikesCount = _cursor.getInt(_cursorIndexOfLikesCount);
        final int _tmpViewsCount;
        _tmpViewsCount = _cursor.getInt(_cursorIndexOfViewsCount);
        final int _tmpCommentsCount;
        _tmpCommentsCount = _cursor.getInt(_cursorIndexOfCommentsCount);
        final String _tmpDisplayURL;
        _tmpDisplayURL = _cursor.getString(_cursorIndexOfDisplayURL);
        final boolean _tmpVideo;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfVideo);
        _tmpVideo = _tmp != 0;
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        final String _tmpUserName;
        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        final String _tmpPostCode;
        _tmpPostCode = _cursor.getString(_cursorIndexOfPostCode);
        final boolean _tmpHasNextPage;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHasNextPage);
        _tmpHasNextPage = _tmp_1 != 0;
        final String _tmpNextPageCursor;
        _tmpNextPageCursor = _cursor.getString(_cursorIndexOfNextPageCursor);
        final String _tmpVideoURL;
        _tmpVideoURL = _cursor.getString(_cursorIndexOfVideoURL);
        final String _tmpExternalPostURL;
        _tmpExternalPostURL = _cursor.getString(_cursorIndexOfExternalPostURL);
        final String _tmpOwnerInstagramID;
        _tmpOwnerInstagramID = _cursor.getString(_cursorIndexOfOwnerInstagramID);
        _result = new InstPostEntity(_tmpId,_tmpLikesCount,_tmpViewsCount,_tmpCommentsCount,_tmpDisplayURL,_tmpVideo,_tmpDate,_tmpUserName,_tmpPostCode,_tmpHasNextPage,_tmpNextPageCursor,_tmpVideoURL,_tmpExternalPostURL,_tmpOwnerInstagramID);
      } else {
        // An owner id that matches nothing, or a null one, ends here with a null result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts an owner's stored posts. count(*) yields one row even when nothing matches, so an
   * unknown or null owner gives 0.
   */
  @Override
  public int postsCount(String ownerIid) {
    final String _sql = "SELECT count(*) FROM posts WHERE posts.owner_instagram_id == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (ownerIid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerIid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      // The count is read from column 0; the else branch returns 0 if no row comes back at all.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even if reading the count throws.
      _cursor.close();
      _statement.release();
    }
  }
}
