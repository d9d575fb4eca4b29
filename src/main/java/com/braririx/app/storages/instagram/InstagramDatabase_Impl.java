/*
 * Defines the SQLite schema behind a Room database of posts, users, bookmarked users, user-to-user
 * relations and per-user string properties, and hands out one DAO of each kind. createOpenHelper
 * wires a RoomOpenHelper delegate that creates or drops the tables, checks them after a migration
 * and turns on foreign keys each time a connection opens. createInvalidationTracker names the same
 * five tables so observers hear about writes to them. clearAllTables wipes every row in one
 * transaction and then compacts the file. The DAO getters build each DAO lazily, once, on top of
 * this database instance.
 */
package com.braririx.app.storages.instagram;

import android.os.Build;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.braririx.app.storages.instagram.bookmarks.BookmarksDAO;
import com.braririx.app.storages.instagram.bookmarks.BookmarksDAO_Impl;
import com.braririx.app.storages.instagram.properties.PropertiesDAO;
import com.braririx.app.storages.instagram.properties.PropertiesDAO_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete database for InstagramDatabase; every DAO it returns runs its queries through this
 * instance and its open helper.
 */
public final class InstagramDatabase_Impl extends InstagramDatabase {
  /**
   * This and the four DAO fields below start null and are each filled at most once by their
   * getter; volatile lets the unlocked first read see an instance fully built by another thread.
   */
  private volatile InstPostsDAO _instPostsDAO;

  private volatile InstUsersDAO _instUsersDAO;

  private volatile InstUsersToUsersDAO _instUsersToUsersDAO;

  private volatile PropertiesDAO _propertiesDAO;

  private volatile BookmarksDAO _bookmarksDAO;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate receives the schema version, 191; RoomOpenHelper compares it with the stored
    // version to decide between creating, migrating or accepting the database as it is.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(191) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The foreign key to users is deferred until commit, so a post can be written before its
        // owner inside one transaction; deleting a user cascades to all of that user's posts.
        // video_url is the only column that may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `posts` (`iid` TEXT NOT NULL, `likes_count` INTEGER NOT NULL, `views_count` INTEGER NOT NULL, `comments_count` INTEGER NOT NULL, `display_url` TEXT NOT NULL, `is_video` INTEGER NOT NULL, `date` INTEGER NOT NULL, `owner_short_link` TEXT NOT NULL, `post_code` TEXT NOT NULL, `has_next_page` INTEGER NOT NULL, `next_page_cursor` TEXT NOT NULL, `video_url` TEXT, `external_post_url` TEXT NOT NULL, `owner_instagram_id` TEXT NOT NULL, PRIMARY KEY(`iid`), FOREIGN KEY(`owner_instagram_id`) REFERENCES `users`(`iid`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`iid` TEXT NOT NULL, `name` TEXT NOT NULL, `short_link` TEXT NOT NULL, `avatar_url` TEXT NOT NULL, `followers_count` INTEGER NOT NULL, `following_count` INTEGER NOT NULL, `posts_count` INTEGER NOT NULL, `is_private` INTEGER NOT NULL, `has_requested_viewer` INTEGER NOT NULL, `is_followed_by_viewer` INTEGER NOT NULL, `follows_viewer` INTEGER NOT NULL, `has_blocked_viewer` INTEGER NOT NULL, `is_verified` INTEGER NOT NULL, `blocked_by_viewer` INTEGER NOT NULL, PRIMARY KEY(`iid`))");
        // These CREATE INDEX statements lack IF NOT EXISTS, so createAllTables expects a schema
        // that does not already contain these indexes.
        _db.execSQL("CREATE  INDEX `index_users_short_link` ON `users` (`short_link`)");
        _db.execSQL("CREATE  INDEX `index_users_iid` ON `users` (`iid`)");
        // Keyed by user_iid, so a user can be bookmarked at most once; the row disappears when the
        // user row is deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `bookmarked_user` (`user_iid` TEXT NOT NULL, `added_time` INTEGER NOT NULL, PRIMARY KEY(`user_iid`), FOREIGN KEY(`user_iid`) REFERENCES `users`(`iid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The key is (scope, owner_instagram_id), so an owner holds at most one target per scope;
        // storing a second target under the same scope and owner conflicts with the existing row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `users_to_users` (`scope` TEXT NOT NULL, `owner_instagram_id` TEXT NOT NULL, `target_instagram_id` TEXT NOT NULL, PRIMARY KEY(`scope`, `owner_instagram_id`), FOREIGN KEY(`owner_instagram_id`) REFERENCES `users`(`iid`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`target_instagram_id`) REFERENCES `users`(`iid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_users_to_users_owner_instagram_id` ON `users_to_users` (`owner_instagram_id`)");
        _db.execSQL("CREATE  INDEX `index_users_to_users_target_instagram_id` ON `users_to_users` (`target_instagram_id`)");
        // The key omits name, so an owner has one property row per scope whatever its name; the
        // index below still covers scope, owner_iid and name together.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_string_props` (`scope` TEXT NOT NULL, `owner_iid` TEXT NOT NULL, `name` TEXT NOT NULL, `str_value` TEXT NOT NULL, PRIMARY KEY(`scope`, `owner_iid`))");
        _db.execSQL("CREATE  INDEX `index_user_string_props_scope_owner_iid_name` ON `user_string_props` (`scope`, `owner_iid`, `name`)");
        // RoomOpenHelper reads identity_hash from row 42 on open and compares it with the expected
        // hash passed to its constructor; INSERT OR REPLACE keeps exactly one row when the tables
        // are recreated.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9beb71d5aa4c0d0810d5bd50216c5a62')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `posts`");
        _db.execSQL("DROP TABLE IF EXISTS `users`");
        _db.execSQL("DROP TABLE IF EXISTS `bookmarked_user`");
        _db.execSQL("DROP TABLE IF EXISTS `users_to_users`");
        _db.execSQL("DROP TABLE IF EXISTS `user_string_props`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int i = 0, size = mCallbacks.size(); i < size; i++) {
            mCallbacks.get(i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int i = 0, size = mCallbacks.size(); i < size; i++) {
            mCallbacks.get(i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Clears full-text-search sync triggers before migration steps run, so the migrations do
        // not start with those triggers still attached.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsPosts = new HashMap<String, TableInfo.Column>(14);
        // The boolean marks NOT NULL and the last number is the column's place in the primary key:
        // 1 for iid, 0 for columns outside the key.
        _columnsPosts.put("iid", new TableInfo.Column("iid", "TEXT", true, 1));
        _columnsPosts.put("likes_count", new TableInfo.Column("likes_count", "INTEGER", true, 0));
        _columnsPosts.put("views_count", new TableInfo.Column("views_count", "INTEGER", true, 0));
        _columnsPosts.put("comments_count", new TableInfo.Column("comments_count", "INTEGER", true, 0));
        _columnsPosts.put("display_url", new TableInfo.Column("display_url", "TEXT", true, 0));
        _columnsPosts.put("is_video", new TableInfo.Column("is_video", "INTEGER", true, 0));
        _columnsPosts.put("date", new TableInfo.Column("date", "INTEGER", true, 0));
        _columnsPosts.put("owner_short_link", new TableInfo.Column("owner_short_link", "TEXT", true, 0));
        _columnsPosts.put("post_code", new TableInfo.Column("post_code", "TEXT", true, 0));
        _columnsPosts.put("has_next_page", new TableInfo.Column("has_next_page", "INTEGER", true, 0));
        _columnsPosts.put("next_page_cursor", new TableInfo.Column("next_page_cursor", "TEXT", true, 0));
        _columnsPosts.put("video_url", new TableInfo.Column("video_url", "TEXT", false, 0));
        _columnsPosts.put("external_post_url", new TableInfo.Column("external_post_url", "TEXT", true, 0));
        _columnsPosts.put("owner_instagram_id", new TableInfo.Column("owner_instagram_id", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPosts = new HashSet<TableInfo.ForeignKey>(1);
        // Arguments are the parent table, the ON DELETE action, the ON UPDATE action, the child
        // columns and the parent columns, mirroring the FOREIGN KEY clause in createAllTables.
        _foreignKeysPosts.add(new TableInfo.ForeignKey("users", "CASCADE", "NO ACTION",Arrays.asList("owner_instagram_id"),Arrays.asList("iid")));
        // posts is created without indexes, so the expected set is empty and any index found on
        // the live table fails the check.
        final HashSet<TableInfo.Index> _indicesPosts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPosts = new TableInfo("posts", _columnsPosts, _foreignKeysPosts, _indicesPosts);
        final TableInfo _existingPosts = TableInfo.read(_db, "posts");
        if (! _infoPosts.equals(_existingPosts)) {
          throw new IllegalStateException("Migration didn't properly handle posts(com.braririx.app.storages.instagram.InstPostEntity).\n"
                  + " Expected:\n" + _infoPosts + "\n"
                  + " Found:\n" + _existingPosts);
        }
        final HashMap<String, TableInfo.Column> _columnsUsers = new HashMap<String, TableInfo.Column>(14);
        _columnsUsers.put("iid", new TableInfo.Column("iid", "TEXT", true, 1));
        _columnsUsers.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsUsers.put("short_link", new TableInfo.Column("short_link", "TEXT", true, 0));
        _columnsUsers.put("avatar_url", new TableInfo.Column("avatar_url", "TEXT", true, 0));
        _columnsUsers.put("followers_count", new TableInfo.Column("followers_count", "INTEGER", true, 0));
        _columnsUsers.put("following_count", new TableInfo.Column("following_count", "INTEGER", true, 0));
        _columnsUsers.put("posts_count", new TableInfo.Column("posts_count", "INTEGER", true, 0));
        _columnsUsers.put("is_private", new TableInfo.Column("is_private", "INTEGER", true, 0));
        _columnsUsers.put("has_requested_viewer", new TableInfo.Column("has_requested_viewer", "INTEGER", true, 0));
        _columnsUsers.put("is_followed_by_viewer", new TableInfo.Column("is_followed_by_viewer", "INTEGER", true, 0));
        _columnsUsers.put("follows_viewer", new TableInfo.Column("follows_viewer", "INTEGER", true, 0));
        _columnsUsers.put("has_blocked_viewer", new TableInfo.Column("has_blocked_viewer", "INTEGER", true, 0));
        _columnsUsers.put("is_verified", new TableInfo.Column("is_verified", "INTEGER", true, 0));
        _columnsUsers.put("blocked_by_viewer", new TableInfo.Column("blocked_by_viewer", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUsers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUsers = new HashSet<TableInfo.Index>(2);
        // Each expected index carries its name, a uniqueness flag, false here, and its column
        // list, all of which must match the live index.
        _indicesUsers.add(new TableInfo.Index("index_users_short_link", false, Arrays.asList("short_link")));
        _indicesUsers.add(new TableInfo.Index("index_users_iid", false, Arrays.asList("iid")));
        final TableInfo _infoUsers = new TableInfo("users", _columnsUsers, _foreignKeysUsers, _indicesUsers);
        final TableInfo _existingUsers = TableInfo.read(_db, "users");
        if (! _infoUsers.equals(_existingUsers)) {
          throw new IllegalStateException("Migration didn't properly handle users(com.braririx.app.storages.instagram.InstUserEntity).\n"
                  + " Expected:\n" + _infoUsers + "\n"
                  + " Found:\n" + _existingUsers);
        }
        final HashMap<String, TableInfo.Column> _columnsBookmarkedUser = new HashMap<String, TableInfo.Column>(2);
        _columnsBookmarkedUser.put("user_iid", new TableInfo.Column("user_iid", "TEXT", true, 1));
        _columnsBookmarkedUser.put("added_time", new TableInfo.Column("added_time", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookmarkedUser = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysBookmarkedUser.add(new TableInfo.ForeignKey("users", "CASCADE", "NO ACTION",Arrays.asList("user_iid"),Arrays.asList("iid")));
        final HashSet<TableInfo.Index> _indicesBookmarkedUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBookmarkedUser = new TableInfo("bookmarked_user", _columnsBookmarkedUser, _foreignKeysBookmarkedUser, _indicesBookmarkedUser);
        final TableInfo _existingBookmarkedUser = TableInfo.read(_db, "bookmarked_user");
        if (! _infoBookmarkedUser.equals(_existingBookmarkedUser)) {
          throw new IllegalStateException("Migration didn't properly handle bookmarked_user(com.braririx.app.storages.instagram.bookmarks.BookmarkedUserEntity).\n"
                  + " Expected:\n" + _infoBookmarkedUser + "\n"
                  + " Found:\n" + _existingBookmarkedUser);
        }
        final HashMap<String, TableInfo.Column> _columnsUsersToUsers = new HashMap<String, TableInfo.Column>(3);
        // Positions 1 and 2 on scope and owner_instagram_id match the column order of the
        // composite PRIMARY KEY.
        _columnsUsersToUsers.put("scope", new TableInfo.Column("scope", "TEXT", true, 1));
        _columnsUsersToUsers.put("owner_instagram_id", new TableInfo.Column("owner_instagram_id", "TEXT", true, 2));
        _columnsUsersToUsers.put("target_instagram_id", new TableInfo.Column("target_instagram_id", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUsersToUsers = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysUsersToUsers.add(new TableInfo.ForeignKey("users", "CASCADE", "NO ACTION",Arrays.asList("owner_instagram_id"),Arrays.asList("iid")));
        _foreignKeysUsersToUsers.add(new TableInfo.ForeignKey("users", "CASCADE", "NO ACTION",Arrays.asList("target_instagram_id"),Arrays.asList("iid")));
        final HashSet<TableInfo.Index> _indicesUsersToUsers = new HashSet<TableInfo.Index>(2);
        _indicesUsersToUsers.add(new TableInfo.Index("index_users_to_users_owner_instagram_id", false, Arrays.asList("owner_instagram_id")));
        _indicesUsersToUsers.add(new TableInfo.Index("index_users_to_users_target_instagram_id", false, Arrays.asList("target_instagram_id")));
        final TableInfo _infoUsersToUsers = new TableInfo("users_to_users", _columnsUsersToUsers, _foreignKeysUsersToUsers, _indicesUsersToUsers);
        final TableInfo _existingUsersToUsers = TableInfo.read(_db, "users_to_users");
        if (! _infoUsersToUsers.equals(_existingUsersToUsers)) {
          throw new IllegalStateException("Migration didn't properly handle users_to_users(com.braririx.app.storages.instagram.UserToUserRelation).\n"
                  + " Expected:\n" + _infoUsersToUsers + "\n"
                  + " Found:\n" + _existingUsersToUsers);
        }
        final HashMap<String, TableInfo.Column> _columnsUserStringProps = new HashMap<String, TableInfo.Column>(4);
        _columnsUserStringProps.put("scope", new TableInfo.Column("scope", "TEXT", true, 1));
        _columnsUserStringProps.put("owner_iid", new TableInfo.Column("owner_iid", "TEXT", true, 2));
        _columnsUserStringProps.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsUserStringProps.put("str_value", new TableInfo.Column("str_value", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserStringProps = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserStringProps = new HashSet<TableInfo.Index>(1);
        // The column order scope, owner_iid, name is part of the expected index and must match the
        // order used when the index was created.
        _indicesUserStringProps.add(new TableInfo.Index("index_user_string_props_scope_owner_iid_name", false, Arrays.asList("scope","owner_iid","name")));
        final TableInfo _infoUserStringProps = new TableInfo("user_string_props", _columnsUserStringProps, _foreignKeysUserStringProps, _indicesUserStringProps);
        final TableInfo _existingUserStringProps = TableInfo.read(_db, "user_string_props");
        if (! _infoUserStringProps.equals(_existingUserStringProps)) {
          throw new IllegalStateException("Migration didn't properly handle user_string_props(com.braririx.app.storages.instagram.properties.StringProperty).\n"
                  + " Expected:\n" + _infoUserStringProps + "\n"
                  + " Found:\n" + _existingUserStringProps);
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "9beb71d5aa4c0d0810d5bd50216c5a62", "a2f9a162b28dbeacb7f158387e8d963f");
    // The callback built above is attached here; it is the only route by which creation, migration
    // and opening reach the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
    // The factory from the configuration decides the concrete helper; the helper opens the file
    // later, on the first request for a database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The schema has no FTS shadow tables or views, so both maps are empty; only the five listed
    // tables are observed, and writes to a table left out here would not notify observers.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "posts","users","bookmarked_user","users_to_users","user_string_props");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // With checks deferred, the delete order cannot fail partway; users' cascades also remove
      // dependent bookmark and relation rows before their own DELETE statements run.
      _db.execSQL("DELETE FROM `posts`");
      _db.execSQL("DELETE FROM `users`");
      _db.execSQL("DELETE FROM `bookmarked_user`");
      _db.execSQL("DELETE FROM `users_to_users`");
      _db.execSQL("DELETE FROM `user_string_props`");
      super.setTransactionSuccessful();
    } finally {
      // Without setTransactionSuccessful, for example when a DELETE throws, endTransaction rolls
      // all the deletes back; foreign keys are then switched back on for the older-system path
      // either way.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller still holds an
      // outer transaction; otherwise it rebuilds the file to release the freed space.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InstPostsDAO getPostsDAO() {
    if (_instPostsDAO != null) {
      return _instPostsDAO;
    } else {
      // All five getters lock on this same object, so the first creation of any DAO waits for any
      // other DAO being created at the same moment.
      synchronized(this) {
        if(_instPostsDAO == null) {
          // The DAO receives this database, so its statements and transactions go through the same
          // open helper and invalidation tracker.
          _instPostsDAO = new InstPostsDAO_Impl(this);
        }
        return _instPostsDAO;
      }
    }
  }

  @Override
  public InstUsersDAO getUsersDAO() {
    if (_instUsersDAO != null) {
      return _instUsersDAO;
    } else {
      synchronized(this) {
        if(_instUsersDAO == null) {
          _instUsersDAO = new InstUsersDAO_Impl(this);
        }
        return _instUsersDAO;
      }
    }
  }

  @Override
  public InstUsersToUsersDAO getUsersToUsersDAO() {
    if (_instUsersToUsersDAO != null) {
      return _instUsersToUsersDAO;
    } else {
      synchronized(this) {
        if(_instUsersToUsersDAO == null) {
          _instUsersToUsersDAO = new InstUsersToUsersDAO_Impl(this);
        }
        return _instUsersToUsersDAO;
      }
    }
  }

  @Override
  public PropertiesDAO getPropertiesDAO() {
    if (_propertiesDAO != null) {
      return _propertiesDAO;
    } else {
      synchronized(this) {
        if(_propertiesDAO == null) {
          _propertiesDAO = new PropertiesDAO_Impl(this);
        }
        return _propertiesDAO;
      }
    }
  }

  @Override
  public BookmarksDAO getBookmarksDAO() {
    if (_bookmarksDAO != null) {
      return _bookmarksDAO;
    } else {
      synchronized(this) {
        if(_bookmarksDAO == null) {
          _bookmarksDAO = new BookmarksDAO_Impl(this);
        }
        return _bookmarksDAO;
      }
    }
  }
}
