/*
 * Room database for the referrals table at schema version 3. createOpenHelper installs a callback
 * that creates the table on first open and drops it when Room falls back to destructive migration.
 * After a migration, the same callback checks the table on disk against the expected columns. The
 * invalidation tracker watches referrals, which lets observing queries such as the DAO's paged
 * feed refresh after writes. The DAO is created lazily, at most once, with double-checked locking.
 */
package com.braririx.app.storages.referrals;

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

@SuppressWarnings("unchecked")
public final class AvailableReferralsDatabase_Impl extends AvailableReferralsDatabase {
  /**
   * volatile so the unlocked read in availableReferralsDAO sees a fully built DAO published by
   * another thread.
   */
  private volatile AvailableReferralsDAO _availableReferralsDAO;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `referrals` (`_id` INTEGER NOT NULL, `has_next` INTEGER NOT NULL, `server_id` INTEGER NOT NULL, `next_cursor` TEXT NOT NULL, `added_at` INTEGER NOT NULL, `expires_at` INTEGER NOT NULL, `total_crystals_brought` INTEGER NOT NULL, `total_rewards_brought` INTEGER NOT NULL, `total_earned_crystals` INTEGER NOT NULL, `profile_avatar_url` TEXT NOT NULL, `profile_user_name` TEXT NOT NULL, `profile_short_link` TEXT NOT NULL, `profile_site_id` TEXT NOT NULL, `profit_percent` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The identity hash stored here is compared by Room on later opens to detect a schema that
        // changed without a migration.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'eff8b08bbca1e932d718bb148348741d')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `referrals`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and the invalidation tracker set up before user callbacks run, so
        // those callbacks see a ready instance.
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
        // Each column is given as name, SQL type, NOT NULL flag and primary-key position; only _id
        // has position 1, so it is the sole key.
        final HashMap<String, TableInfo.Column> _columnsReferrals = new HashMap<String, TableInfo.Column>(14);
        _columnsReferrals.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsReferrals.put("has_next", new TableInfo.Column("has_next", "INTEGER", true, 0));
        _columnsReferrals.put("server_id", new TableInfo.Column("server_id", "INTEGER", true, 0));
        _columnsReferrals.put("next_cursor", new TableInfo.Column("next_cursor", "TEXT", true, 0));
        _columnsReferrals.put("added_at", new TableInfo.Column("added_at", "INTEGER", true, 0));
        _columnsReferrals.put("expires_at", new TableInfo.Column("expires_at", "INTEGER", true, 0));
        _columnsReferrals.put("total_crystals_brought", new TableInfo.Column("total_crystals_brought", "INTEGER", true, 0));
        _columnsReferrals.put("total_rewards_brought", new TableInfo.Column("total_rewards_brought", "INTEGER", true, 0));
        _columnsReferrals.put("total_earned_crystals", new TableInfo.Column("total_earned_crystals", "INTEGER", true, 0));
        _columnsReferrals.put("profile_avatar_url", new TableInfo.Column("profile_avatar_url", "TEXT", true, 0));
        _columnsReferrals.put("profile_user_name", new TableInfo.Column("profile_user_name", "TEXT", true, 0));
        _columnsReferrals.put("profile_short_link", new TableInfo.Column("profile_short_link", "TEXT", true, 0));
        _columnsReferrals.put("profile_site_id", new TableInfo.Column("profile_site_id", "TEXT", true, 0));
        _columnsReferrals.put("profit_percent", new TableInfo.Column("profit_percent", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReferrals = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReferrals = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReferrals = new TableInfo("referrals", _columnsReferrals, _foreignKeysReferrals, _indicesReferrals);
        final TableInfo _existingReferrals = TableInfo.read(_db, "referrals");
        // Exact comparison, so any extra, missing, retyped or nullable column fails validation,
        // and the message shows both layouts.
        if (! _infoReferrals.equals(_existingReferrals)) {
          throw new IllegalStateException("Migration didn't properly handle referrals(com.braririx.app.storages.referrals.AvailableReferralEntity).\n"
                  + " Expected:\n" + _infoReferrals + "\n"
                  + " Found:\n" + _existingReferrals);
        }
      }
    }, "eff8b08bbca1e932d718bb148348741d", "73cead54282b4713fa08d9b1d434cfe2");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory supplied in the configuration decides which SQLite open helper backs this
    // database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views, so only direct changes to referrals are tracked.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "referrals");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, since the delete and the VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `referrals`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after endTransaction. The FULL checkpoint moves write-ahead-log contents into the
      // main file so VACUUM can reclaim the freed pages.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when a caller still holds an
      // outer transaction open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public AvailableReferralsDAO availableReferralsDAO() {
    // Fast path that takes no lock once the DAO exists.
    if (_availableReferralsDAO != null) {
      return _availableReferralsDAO;
    } else {
      synchronized(this) {
        // Rechecked under the lock so two racing threads cannot each create a DAO.
        if(_availableReferralsDAO == null) {
          _availableReferralsDAO = new AvailableReferralsDAO_Impl(this);
        }
        return _availableReferralsDAO;
      }
    }
  }
}
