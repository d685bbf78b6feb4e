/*
 * Backs AppDatabase with a concrete Room database that creates, checks and clears the ErrorLog and
 * SmartPassCountersLog tables and hands out one DAO object per table. When the database is opened,
 * the delegate built in createOpenHelper creates the schema on a new file and records an identity
 * hash in room_master_table. On migration it compares each table's actual layout with the expected
 * columns. Both DAO getters lock this database's monitor for lazy creation, and
 * createInvalidationTracker registers both tables, so writes to either one reach observers.
 */
package za.co.brivevik.vodapayzero.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Stays null until errorDao is first called; volatile so the unlocked fast path sees a finished
  // object.
  private volatile ErrorLogDao _errorLogDao;

  private volatile SmartPassCountersDao _smartPassCountersDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper uses schema version 1 and the two hash strings passed at the end of this call
    // to decide whether the file on disk matches this schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Because id autoincrements, inserts whose id becomes NULL get a fresh key (see nullif in
        // ErrorLogDao_Impl); the three text columns accept NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ErrorLog` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `message` TEXT, `cause` TEXT, `remedy` TEXT)");
        // Only id and date may be NULL; every counter column is NOT NULL INTEGER, so each row
        // needs a value for all twelve.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SmartPassCountersLog` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` TEXT, `register` INTEGER NOT NULL, `register_num` INTEGER NOT NULL, `login` INTEGER NOT NULL, `login_num` INTEGER NOT NULL, `getgroups` INTEGER NOT NULL, `getgroups_num` INTEGER NOT NULL, `vpnconfig` INTEGER NOT NULL, `vpnconfig_num` INTEGER NOT NULL, `wifi` INTEGER NOT NULL, `wifi_num` INTEGER NOT NULL, `mobile` INTEGER NOT NULL, `mobile_num` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row here and overwrites the stored hash each time the
        // tables are created.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"7bcae20cff1cfd227cc7f7e13973affc\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two entity tables are dropped; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `ErrorLog`");
        _db.execSQL("DROP TABLE IF EXISTS `SmartPassCountersLog`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds callbacks registered on the builder and is null when none were added;
        // getInstance in AppDatabase adds none.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open handle is stored and the invalidation tracker is set up on it before the
        // callbacks run, so the callbacks get a database that is already wired up.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each Column takes a name, a type, a not-null flag and a primary-key position: id is key
        // column 1, while message, for example, is nullable TEXT with position 0.
        final HashMap<String, TableInfo.Column> _columnsErrorLog = new HashMap<String, TableInfo.Column>(4);
        _columnsErrorLog.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsErrorLog.put("message", new TableInfo.Column("message", "TEXT", false, 0));
        _columnsErrorLog.put("cause", new TableInfo.Column("cause", "TEXT", false, 0));
        _columnsErrorLog.put("remedy", new TableInfo.Column("remedy", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysErrorLog = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesErrorLog = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoErrorLog = new TableInfo("ErrorLog", _columnsErrorLog, _foreignKeysErrorLog, _indicesErrorLog);
        final TableInfo _existingErrorLog = TableInfo.read(_db, "ErrorLog");
        // Any difference in columns, foreign keys or indices, such as a missing remedy column,
        // aborts the open, and the message shows both the expected and the found layout.
        if (! _infoErrorLog.equals(_existingErrorLog)) {
          throw new IllegalStateException("Migration didn't properly handle ErrorLog(za.co.brivevik.vodapayzero.model.ErrorLog).\n"
                  + " Expected:\n" + _infoErrorLog + "\n"
                  + " Found:\n" + _existingErrorLog);
        }
        // Same check for the counters table: 14 columns, all not-null INTEGER except id's key role
        // and the nullable TEXT date.
        final HashMap<String, TableInfo.Column> _columnsSmartPassCountersLog = new HashMap<String, TableInfo.Column>(14);
        _columnsSmartPassCountersLog.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSmartPassCountersLog.put("date", new TableInfo.Column("date", "TEXT", false, 0));
        _columnsSmartPassCountersLog.put("register", new TableInfo.Column("register", "INTEGER", true, 0));
        _columnsSmartPassCountersLog.put("register_num", new TableInfo.Column("register_num", "INTEGER", true, 0));
        _columnsSmartPassCountersLog.put("login", new TableInfo.Column("login", "INTEGER", true, 0));
        _columnsSmartPassCountersLog.put("login_num", new TableInfo.Column("login_num", "INTEGER", true, 0));
        _columnsSmartPassCountersLog.put("getgroups", new TableInfo.Column("getgroups", "INTEGER", true, 0));
        _columnsSmartPassCountersLog.put("getgroups_num", new TableInfo.Column("getgroups_num", "INTEGER", true, 0));
        _columnsSmartPassCountersLog.put("vpnconfig", new TableInfo.Column("vpnconfig", "INTEGER", true, 0));
        _columnsSmartPassCountersLog.put("vpnconfig_num", new TableInfo.Column("vpnconfig_num", "INTEGER", true, 0));
        _columnsSmartPassCountersLog.put("wifi", new TableInfo.Column("wifi", "INTEGER", true, 0));
        _columnsSmartPassCountersLog.put("wifi_num", new TableInfo.Column("wifi_num", "INTEGER", true, 0));
        _columnsSmartPassCountersLog.put("mobile", new TableInfo.Column("mobile", "INTEGER", true, 0));
        _columnsSmartPassCountersLog.put("mobile_num", new TableInfo.Column("mobile_num", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSmartPassCountersLog = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSmartPassCountersLog = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSmartPassCountersLog = new TableInfo("SmartPassCountersLog", _columnsSmartPassCountersLog, _foreignKeysSmartPassCountersLog, _indicesSmartPassCountersLog);
        final TableInfo _existingSmartPassCountersLog = TableInfo.read(_db, "SmartPassCountersLog");
        if (! _infoSmartPassCountersLog.equals(_existingSmartPassCountersLog)) {
          throw new IllegalStateException("Migration didn't properly handle SmartPassCountersLog(za.co.brivevik.vodapayzero.model.SmartPassCountersLog).\n"
                  + " Expected:\n" + _infoSmartPassCountersLog + "\n"
                  + " Found:\n" + _existingSmartPassCountersLog);
        }
      }
    }, "7bcae20cff1cfd227cc7f7e13973affc", "84778743c47822c3bf2fb4420e3daef8");
    // The helper is configured with the context and file name from the builder configuration and
    // with the callback above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper is built by whichever open-helper factory the configuration carries.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both table names are registered so that queries observing either table are invalidated after
    // writes to it.
    return new InvalidationTracker(this, "ErrorLog","SmartPassCountersLog");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because the deletes and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes run in one transaction, so either both tables end up empty or neither does.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ErrorLog`");
      _db.execSQL("DELETE FROM `SmartPassCountersLog`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint copies logged pages into the main file.
      // VACUUM then reclaims space, but it cannot run inside a transaction, so it is skipped while
      // an outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ErrorLogDao errorDao() {
    // Double-checked creation: an unlocked read first, then a re-check under the lock on this
    // database, so two threads never build two DAOs.
    if (_errorLogDao != null) {
      return _errorLogDao;
    } else {
      synchronized(this) {
        if(_errorLogDao == null) {
          _errorLogDao = new ErrorLogDao_Impl(this);
        }
        return _errorLogDao;
      }
    }
  }

  @Override
  public SmartPassCountersDao smartPassCountersDao() {
    // Same pattern; because both getters lock on this, creating one DAO waits for the other.
    if (_smartPassCountersDao != null) {
      return _smartPassCountersDao;
    } else {
      synchronized(this) {
        if(_smartPassCountersDao == null) {
          _smartPassCountersDao = new SmartPassCountersDao_Impl(this);
        }
        return _smartPassCountersDao;
      }
    }
  }
}
