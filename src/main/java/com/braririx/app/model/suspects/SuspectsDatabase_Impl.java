/*
 * Room database implementation backed by one table, suspects, with fifteen non-null columns keyed
 * by _id. createOpenHelper builds a RoomOpenHelper whose delegate creates, drops and validates
 * that table and forwards create and open events to registered callbacks.
 * createInvalidationTracker registers the same table so observers learn of changes. clearAllTables
 * empties the table and compacts the file. suspectsDAO lazily builds one DAO that all callers
 * share.
 */
package com.braririx.app.model.suspects;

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

public final class SuspectsDatabase_Impl extends SuspectsDatabase {
  /**
   * Volatile so that the unlocked first read in suspectsDAO sees a fully built DAO once another
   * thread has stored it under the lock.
   */
  private volatile SuspectsDAO _suspectsDAO;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is given schema version 2. The two strings after the delegate are identity
    // hashes that Room compares with the one stored in room_master_table to tell whether the
    // schema on disk matches this code.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column is NOT NULL, so each insert must supply all fifteen values. IF NOT EXISTS
        // makes a repeated run leave an existing table untouched.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `suspects` (`_id` INTEGER NOT NULL, `server_id` INTEGER NOT NULL, `profile_avatar_url` TEXT NOT NULL, `profile_short_link` TEXT NOT NULL, `profile_name` TEXT NOT NULL, `followed_at` INTEGER NOT NULL, `detected` INTEGER NOT NULL, `punished` INTEGER NOT NULL, `can_be_verified_after` INTEGER NOT NULL, `karma_penalty` INTEGER NOT NULL, `next_cursor` TEXT NOT NULL, `hash` TEXT NOT NULL, `broken` INTEGER NOT NULL, `profile_id` TEXT NOT NULL, `punished_at` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id keeps a single hash row however often creation runs.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '95d7a11533a65285f932cd459a2e1757')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only suspects is dropped; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `suspects`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were registered, hence the guard. Callbacks are
        // invoked in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database reference is stored and the invalidation tracker set up before callbacks
        // run, so callbacks can already rely on both.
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
        // Removes full-text-search sync triggers before a migration runs. With no shadow tables
        // declared here, there is normally nothing to drop.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Describes the expected schema so it can be compared with the table as it exists after a
        // migration. Each Column takes a name, a type, a not-null flag and a primary-key position.
        // _id has position 1 and every other column 0, matching PRIMARY KEY(_id) above.
        final HashMap<String, TableInfo.Column> _columnsSuspects = new HashMap<String, TableInfo.Column>(15);
        _columnsSuspects.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsSuspects.put("server_id", new TableInfo.Column("server_id", "INTEGER", true, 0));
        _columnsSuspects.put("profile_avatar_url", new TableInfo.Column("profile_avatar_url", "TEXT", true, 0));
        _columnsSuspects.put("profile_short_link", new TableInfo.Column("profile_short_link", "TEXT", true, 0));
        _columnsSuspects.put("profile_name", new TableInfo.Column("profile_name", "TEXT", true, 0));
        _columnsSuspects.put("followed_at", new TableInfo.Column("followed_at", "INTEGER", true, 0));
        _columnsSuspects.put("detected", new TableInfo.Column("detected", "INTEGER", true, 0));
        _columnsSuspects.put("punished", new TableInfo.Column("punished", "INTEGER", true, 0));
        _columnsSuspects.put("can_be_verified_after", new TableInfo.Column("can_be_verified_after", "INTEGER", true, 0));
        _columnsSuspects.put("karma_penalty", new TableInfo.Column("karma_penalty", "INTEGER", true, 0));
        _columnsSuspects.put("next_cursor", new TableInfo.Column("next_cursor", "TEXT", true, 0));
        _columnsSuspects.put("hash", new TableInfo.Column("hash", "TEXT", true, 0));
        _columnsSuspects.put("broken", new TableInfo.Column("broken", "INTEGER", true, 0));
        _columnsSuspects.put("profile_id", new TableInfo.Column("profile_id", "TEXT", true, 0));
        _columnsSuspects.put("punished_at", new TableInfo.Column("punished_at", "INTEGER", true, 0));
        // Empty sets declare that the table has neither foreign keys nor indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSuspects = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSuspects = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSuspects = new TableInfo("suspects", _columnsSuspects, _foreignKeysSuspects, _indicesSuspects);
        final TableInfo _existingSuspects = TableInfo.read(_db, "suspects");
        // Any difference between the expected and the found table throws, with both descriptions
        // in the message. A migration that misses a column or changes a type is therefore reported
        // here.
        if (! _infoSuspects.equals(_existingSuspects)) {
          throw new IllegalStateException("Migration didn't properly handle suspects(com.braririx.app.model.suspects.SuspectEntity).\n"
                  + " Expected:\n" + _infoSuspects + "\n"
                  + " Found:\n" + _existingSuspects);
        }
      }
    }, "95d7a11533a65285f932cd459a2e1757", "018bfdae203bce2829c8a5c2cebcaea7");
    // The open helper reuses the configured context and database name. The factory from the
    // configuration decides which SQLite helper is created.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no FTS shadow tables and no views, so only changes to
    // suspects are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "suspects");
  }

  @Override
  public void clearAllTables() {
    // Fails fast on the main thread, since the delete, checkpoint and VACUUM below block on disk
    // I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete is committed only if setTransactionSuccessful is reached. If the delete throws,
      // endTransaction in the finally block rolls it back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `suspects`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes the log back into the main file.
      // The cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open, as when clearAllTables is called from within one. Otherwise it shrinks the
      // file after the delete.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public SuspectsDAO suspectsDAO() {
    // The fast path returns the cached DAO without locking. The second null check under the lock
    // stops two racing threads from each building a DAO, so every caller gets the same instance.
    if (_suspectsDAO != null) {
      return _suspectsDAO;
    } else {
      synchronized(this) {
        if(_suspectsDAO == null) {
          _suspectsDAO = new SuspectsDAO_Impl(this);
        }
        return _suspectsDAO;
      }
    }
  }
}
