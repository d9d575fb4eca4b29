/*
 * Builds the Room database that holds three order tables, likes_orders, views_orders and
 * stories_orders, and hands out one DAO object per table. createOpenHelper wires a RoomOpenHelper
 * delegate that creates and drops those tables and checks their schema after a migration, then
 * asks the configured factory for the SQLite helper. createInvalidationTracker registers the same
 * three table names, so queries observing them are re-run after writes. clearAllTables empties all
 * three tables in one transaction and then compacts the file. Each of the three DAO getters builds
 * its DAO on first use and returns that same instance afterwards.
 */
package com.braririx.app.storages.orders;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class OrdersDatabase_Impl extends OrdersDatabase {
    /**
     * Each DAO field is filled at most once by its getter below. volatile lets a thread that skips
     * the lock still see the fully built instance.
     */
    private volatile LikesOrdersDAO _likesOrdersDAO;

    private volatile ViewsOrdersDAO _viewsOrdersDAO;

    private volatile StoriesOrdersDAO _storiesOrdersDAO;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The number is the schema version this delegate describes. An existing file with a
        // different version goes through the migrations configured for the database, followed by
        // validateMigration below.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(191) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Every column is NOT NULL and _id is the sole primary key, so an insert with a
                // null string or a repeated _id fails. These definitions must stay identical to
                // the TableInfo expectations in validateMigration, or opening after a migration
                // throws.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `likes_orders` (`_id` INTEGER NOT NULL, `rank` INTEGER NOT NULL, `display_url` TEXT NOT NULL, `got_likes` INTEGER NOT NULL, `need_likes` INTEGER NOT NULL, `invalid` INTEGER NOT NULL, `user_name` TEXT NOT NULL, `post_code` TEXT NOT NULL, `owner_namespace` TEXT NOT NULL, PRIMARY KEY(`_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `views_orders` (`_id` INTEGER NOT NULL, `rank` INTEGER NOT NULL, `display_url` TEXT NOT NULL, `got_views` INTEGER NOT NULL, `need_views` INTEGER NOT NULL, `invalid` INTEGER NOT NULL, `user_name` TEXT NOT NULL, `post_code` TEXT NOT NULL, `owner_namespace` TEXT NOT NULL, PRIMARY KEY(`_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `stories_orders` (`_id` INTEGER NOT NULL, `rank` INTEGER NOT NULL, `owner_namespace` TEXT NOT NULL, `got` INTEGER NOT NULL, `need` INTEGER NOT NULL, `target_avatar_url` TEXT NOT NULL, `target_url` TEXT NOT NULL, `stories` INTEGER NOT NULL, `invalid` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
                // room_master_table keeps one row holding the identity hash. RoomOpenHelper
                // compares it with the first string passed after the delegate, so the value
                // written here must equal that string.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8d5bc746f2e7fb5c7e1fab373ea3a970')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // room_master_table is not dropped. Because createAllTables uses IF NOT EXISTS and
                // INSERT OR REPLACE, running it again afterwards rebuilds the order tables and
                // overwrites the stored hash without error.
                _db.execSQL("DROP TABLE IF EXISTS `likes_orders`");
                _db.execSQL("DROP TABLE IF EXISTS `views_orders`");
                _db.execSQL("DROP TABLE IF EXISTS `stories_orders`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // mCallbacks can be null, so the loop runs only when callbacks exist. Each
                // callback gets onCreate in list order.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase must be set and the invalidation tracker initialised before user
                // callbacks run, so a callback that queries or observes tables already finds a
                // working database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                // Each column is described as name, SQL type, NOT NULL flag and primary-key
                // position. 1 marks _id as the first key column and 0 means the column is not part
                // of the key; the map is sized for the nine columns.
                final HashMap<String, TableInfo.Column> _columnsLikesOrders = new HashMap<String, TableInfo.Column>(9);
                _columnsLikesOrders.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
                _columnsLikesOrders.put("rank", new TableInfo.Column("rank", "INTEGER", true, 0));
                _columnsLikesOrders.put("display_url", new TableInfo.Column("display_url", "TEXT", true, 0));
                _columnsLikesOrders.put("got_likes", new TableInfo.Column("got_likes", "INTEGER", true, 0));
                _columnsLikesOrders.put("need_likes", new TableInfo.Column("need_likes", "INTEGER", true, 0));
                _columnsLikesOrders.put("invalid", new TableInfo.Column("invalid", "INTEGER", true, 0));
                _columnsLikesOrders.put("user_name", new TableInfo.Column("user_name", "TEXT", true, 0));
                _columnsLikesOrders.put("post_code", new TableInfo.Column("post_code", "TEXT", true, 0));
                _columnsLikesOrders.put("owner_namespace", new TableInfo.Column("owner_namespace", "TEXT", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysLikesOrders = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesLikesOrders = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoLikesOrders = new TableInfo("likes_orders", _columnsLikesOrders, _foreignKeysLikesOrders, _indicesLikesOrders);
                // TableInfo.read inspects the table actually present after migration. Any
                // difference in a column's name, type, nullability or key position, or in foreign
                // keys or indices, makes equals false, and the open fails with both descriptions
                // in the message.
                final TableInfo _existingLikesOrders = TableInfo.read(_db, "likes_orders");
                if (! _infoLikesOrders.equals(_existingLikesOrders)) {
                    throw new IllegalStateException("Migration didn't properly handle likes_orders(com.braririx.app.storages.orders.LikesOrderEntity).\n"
                            + " Expected:\n" + _infoLikesOrders + "\n"
                            + " Found:\n" + _existingLikesOrders);
                }
                final HashMap<String, TableInfo.Column> _columnsViewsOrders = new HashMap<String, TableInfo.Column>(9);
                _columnsViewsOrders.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
                _columnsViewsOrders.put("rank", new TableInfo.Column("rank", "INTEGER", true, 0));
                _columnsViewsOrders.put("display_url", new TableInfo.Column("display_url", "TEXT", true, 0));
                _columnsViewsOrders.put("got_views", new TableInfo.Column("got_views", "INTEGER", true, 0));
                _columnsViewsOrders.put("need_views", new TableInfo.Column("need_views", "INTEGER", true, 0));
                _columnsViewsOrders.put("invalid", new TableInfo.Column("invalid", "INTEGER", true, 0));
                _columnsViewsOrders.put("user_name", new TableInfo.Column("user_name", "TEXT", true, 0));
                _columnsViewsOrders.put("post_code", new TableInfo.Column("post_code", "TEXT", true, 0));
                _columnsViewsOrders.put("owner_namespace", new TableInfo.Column("owner_namespace", "TEXT", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysViewsOrders = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesViewsOrders = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoViewsOrders = new TableInfo("views_orders", _columnsViewsOrders, _foreignKeysViewsOrders, _indicesViewsOrders);
                final TableInfo _existingViewsOrders = TableInfo.read(_db, "views_orders");
                if (! _infoViewsOrders.equals(_existingViewsOrders)) {
                    throw new IllegalStateException("Migration didn't properly handle views_orders(com.braririx.app.storages.orders.ViewsOrderEntity).\n"
                            + " Expected:\n" + _infoViewsOrders + "\n"
                            + " Found:\n" + _existingViewsOrders);
                }
                // stories_orders has got, need, the two target URLs and stories in place of
                // display_url, user_name and post_code, and its columns come in another order.
                // Because columns are kept in a map keyed by name, order does not affect the
                // comparison.
                final HashMap<String, TableInfo.Column> _columnsStoriesOrders = new HashMap<String, TableInfo.Column>(9);
                _columnsStoriesOrders.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
                _columnsStoriesOrders.put("rank", new TableInfo.Column("rank", "INTEGER", true, 0));
                _columnsStoriesOrders.put("owner_namespace", new TableInfo.Column("owner_namespace", "TEXT", true, 0));
                _columnsStoriesOrders.put("got", new TableInfo.Column("got", "INTEGER", true, 0));
                _columnsStoriesOrders.put("need", new TableInfo.Column("need", "INTEGER", true, 0));
                _columnsStoriesOrders.put("target_avatar_url", new TableInfo.Column("target_avatar_url", "TEXT", true, 0));
                _columnsStoriesOrders.put("target_url", new TableInfo.Column("target_url", "TEXT", true, 0));
                _columnsStoriesOrders.put("stories", new TableInfo.Column("stories", "INTEGER", true, 0));
                _columnsStoriesOrders.put("invalid", new TableInfo.Column("invalid", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysStoriesOrders = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesStoriesOrders = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoStoriesOrders = new TableInfo("stories_orders", _columnsStoriesOrders, _foreignKeysStoriesOrders, _indicesStoriesOrders);
                final TableInfo _existingStoriesOrders = TableInfo.read(_db, "stories_orders");
                if (! _infoStoriesOrders.equals(_existingStoriesOrders)) {
                    throw new IllegalStateException("Migration didn't properly handle stories_orders(com.braririx.app.storages.orders.StoriesOrderEntity).\n"
                            + " Expected:\n" + _infoStoriesOrders + "\n"
                            + " Found:\n" + _existingStoriesOrders);
                }
            }
        }, "8d5bc746f2e7fb5c7e1fab373ea3a970", "3c3ed738d01da33fd8929f8d3ab1aa26");
        // The open callback built above is what the factory's helper calls on create, upgrade and
        // open, so all schema work runs through the delegate.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables and no database views, so both maps are empty. The three
        // names must match the tables created above, because only writes to listed tables notify
        // observers such as the Flowable in StoriesOrdersDAO_Impl.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "likes_orders","views_orders","stories_orders");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread, since the deletes and VACUUM below block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All three deletes commit together. If one throws, setTransactionSuccessful is
            // skipped and endTransaction rolls back the others.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `likes_orders`");
            _db.execSQL("DELETE FROM `views_orders`");
            _db.execSQL("DELETE FROM `stories_orders`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The full WAL checkpoint moves logged pages into the main file before VACUUM rebuilds
            // it. VACUUM cannot run inside a transaction, so when clearAllTables is called within
            // an outer transaction the deletes join that transaction and compaction is skipped.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public LikesOrdersDAO getLikesOrdersDAO() {
        // The unlocked read serves the common case once the DAO exists. The second check under the
        // lock stops two threads that both passed the first check from building two DAOs.
        if (_likesOrdersDAO != null) {
            return _likesOrdersDAO;
        } else {
            synchronized(this) {
                if(_likesOrdersDAO == null) {
                    _likesOrdersDAO = new LikesOrdersDAO_Impl(this);
                }
                return _likesOrdersDAO;
            }
        }
    }

    @Override
    public ViewsOrdersDAO getViewsOrdersDAO() {
        // Same lazy pattern as getLikesOrdersDAO; the instance is tied to this database object and
        // locks on it.
        if (_viewsOrdersDAO != null) {
            return _viewsOrdersDAO;
        } else {
            synchronized(this) {
                if(_viewsOrdersDAO == null) {
                    _viewsOrdersDAO = new ViewsOrdersDAO_Impl(this);
                }
                return _viewsOrdersDAO;
            }
        }
    }

    @Override
    public StoriesOrdersDAO getStoriesOrdersDAO() {
        // Same lazy pattern as getLikesOrdersDAO; every caller on this database object gets the
        // one StoriesOrdersDAO_Impl.
        if (_storiesOrdersDAO != null) {
            return _storiesOrdersDAO;
        } else {
            synchronized(this) {
                if(_storiesOrdersDAO == null) {
                    _storiesOrdersDAO = new StoriesOrdersDAO_Impl(this);
                }
                return _storiesOrdersDAO;
            }
        }
    }
}
