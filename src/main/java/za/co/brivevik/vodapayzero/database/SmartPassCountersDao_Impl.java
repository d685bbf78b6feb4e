/*
 * Maps SmartPassCountersLog objects to rows of the SmartPassCountersLog table through Room: an int
 * id, a nullable date string and twelve long columns. Writes go through three statement adapters
 * built once in the constructor over the shared RoomDatabase, and each write method wraps its
 * adapter call in its own transaction, so a failure rolls back everything that call wrote. Reads
 * bind their arguments into a RoomSQLiteQuery and copy each cursor row into a new object, field by
 * field. They close the cursor and release the query in a finally block. Insert, update and read
 * all pair fields with columns in the same order.
 */
package za.co.brivevik.vodapayzero.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import za.co.brivevik.vodapayzero.model.SmartPassCountersLog;

public final class SmartPassCountersDao_Impl implements SmartPassCountersDao {
  /**
   * Shared by every method: adapters run their statements on it and each write method opens its
   * transaction on it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfSmartPassCountersLog;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfSmartPassCountersLog;

  /**
   * Delete and update use the same adapter type; they differ only in SQL and binding, with delete
   * binding just id and update binding all fourteen columns plus id again.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfSmartPassCountersLog;

  public SmartPassCountersDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSmartPassCountersLog = new EntityInsertionAdapter<SmartPassCountersLog>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) writes an id of 0 as NULL rather than 0, while any other id, say 5, is
        // written as 5; OR ABORT makes a constraint conflict fail the statement with an exception.
        return "INSERT OR ABORT INTO `SmartPassCountersLog`(`id`,`date`,`register`,`register_num`,`login`,`login_num`,`getgroups`,`getgroups_num`,`vpnconfig`,`vpnconfig_num`,`wifi`,`wifi_num`,`mobile`,`mobile_num`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SmartPassCountersLog value) {
        // Bind positions follow the column list in the SQL: 1 id, 2 date, then
        // register/register_num through mobile/mobile_num from rts/rNum, lts/lNum, ggts/ggNum,
        // vcts/vcNum, wts/wNum and mts/mNum; swapping two lines would silently store values in the
        // wrong columns.
        stmt.bindLong(1, value.id);
        // date gets an explicit null check and bindNull; the other values are bound with bindLong
        // without one.
        if (value.getDate() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDate());
        }
        stmt.bindLong(3, value.rts);
        stmt.bindLong(4, value.rNum);
        stmt.bindLong(5, value.lts);
        stmt.bindLong(6, value.lNum);
        stmt.bindLong(7, value.ggts);
        stmt.bindLong(8, value.ggNum);
        stmt.bindLong(9, value.vcts);
        stmt.bindLong(10, value.vcNum);
        stmt.bindLong(11, value.wts);
        stmt.bindLong(12, value.wNum);
        stmt.bindLong(13, value.mts);
        stmt.bindLong(14, value.mNum);
      }
    };
    this.__deletionAdapterOfSmartPassCountersLog = new EntityDeletionOrUpdateAdapter<SmartPassCountersLog>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `SmartPassCountersLog` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SmartPassCountersLog value) {
        // Rows are matched on id alone, so the other fields of the passed object are ignored, and
        // an id with no row deletes nothing.
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfSmartPassCountersLog = new EntityDeletionOrUpdateAdapter<SmartPassCountersLog>(__db) {
      @Override
      public String createQuery() {
        // id appears in both SET and WHERE and is bound to the same value at positions 1 and 15,
        // so the row is found and kept under its current id; this statement cannot move a row to a
        // new id.
        return "UPDATE OR ABORT `SmartPassCountersLog` SET `id` = ?,`date` = ?,`register` = ?,`register_num` = ?,`login` = ?,`login_num` = ?,`getgroups` = ?,`getgroups_num` = ?,`vpnconfig` = ?,`vpnconfig_num` = ?,`wifi` = ?,`wifi_num` = ?,`mobile` = ?,`mobile_num` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SmartPassCountersLog value) {
        stmt.bindLong(1, value.id);
        if (value.getDate() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDate());
        }
        stmt.bindLong(3, value.rts);
        stmt.bindLong(4, value.rNum);
        stmt.bindLong(5, value.lts);
        stmt.bindLong(6, value.lNum);
        stmt.bindLong(7, value.ggts);
        stmt.bindLong(8, value.ggNum);
        stmt.bindLong(9, value.vcts);
        stmt.bindLong(10, value.vcNum);
        stmt.bindLong(11, value.wts);
        stmt.bindLong(12, value.wNum);
        stmt.bindLong(13, value.mts);
        stmt.bindLong(14, value.mNum);
        // Position 15 is the WHERE id and must stay last to match the final placeholder.
        stmt.bindLong(15, value.id);
      }
    };
  }

  @Override
  public void insertAll(SmartPassCountersLog... smartPassCountersLogs) {
    // Each write follows the same order: begin, run the adapter, mark success, end in finally; if
    // the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the work
    // back.
    __db.beginTransaction();
    try {
      // Every object in the array is inserted in this one transaction, so if the third of five
      // aborts, the first two are rolled back as well.
      __insertionAdapterOfSmartPassCountersLog.insert(smartPassCountersLogs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(SmartPassCountersLog smartpasscountersLog) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfSmartPassCountersLog.insert(smartpasscountersLog);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(SmartPassCountersLog smartpasscountersLog) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfSmartPassCountersLog.handle(smartpasscountersLog);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(SmartPassCountersLog... smartPassCountersLogs) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per element, all inside this transaction.
      __deletionAdapterOfSmartPassCountersLog.handleMultiple(smartPassCountersLogs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(SmartPassCountersLog smartpasscountersLog) {
    __db.beginTransaction();
    try {
      // The affected-row count from handle is discarded, so updating an object whose id has no row
      // changes nothing and raises no error.
      __updateAdapterOfSmartPassCountersLog.handle(smartpasscountersLog);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SmartPassCountersLog> getAll() {
    // The lowercase table name reaches the same table as the write statements because SQLite table
    // names are case-insensitive.
    final String _sql = "SELECT * FROM smartpasscountersLog";
    // acquire takes a query object from Room's pool with zero arguments; the release in finally
    // hands it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow throws if a column is missing, so a table lacking any of these
      // fourteen columns fails here before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfRts = _cursor.getColumnIndexOrThrow("register");
      final int _cursorIndexOfRNum = _cursor.getColumnIndexOrThrow("register_num");
      final int _cursorIndexOfLts = _cursor.getColumnIndexOrThrow("login");
      final int _cursorIndexOfLNum = _cursor.getColumnIndexOrThrow("login_num");
      final int _cursorIndexOfGgts = _cursor.getColumnIndexOrThrow("getgroups");
      final int _cursorIndexOfGgNum = _cursor.getColumnIndexOrThrow("getgroups_num");
      final int _cursorIndexOfVcts = _cursor.getColumnIndexOrThrow("vpnconfig");
      final int _cursorIndexOfVcNum = _cursor.getColumnIndexOrThrow("vpnconfig_num");
      final int _cursorIndexOfWts = _cursor.getColumnIndexOrThrow("wifi");
      final int _cursorIndexOfWNum = _cursor.getColumnIndexOrThrow("wifi_num");
      final int _cursorIndexOfMts = _cursor.getColumnIndexOrThrow("mobile");
      final int _cursorIndexOfMNum = _cursor.getColumnIndexOrThrow("mobile_num");
      // Presized to the row count; an empty table gives an empty list, not null.
      final List<SmartPassCountersLog> _result = new ArrayList<SmartPassCountersLog>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SmartPassCountersLog _item;
        _item = new SmartPassCountersLog();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.setDate(_cursor.getString(_cursorIndexOfDate));
        _item.rts = _cursor.getLong(_cursorIndexOfRts);
        _item.rNum = _cursor.getLong(_cursorIndexOfRNum);
        _item.lts = _cursor.getLong(_cursorIndexOfLts);
        _item.lNum = _cursor.getLong(_cursorIndexOfLNum);
        _item.ggts = _cursor.getLong(_cursorIndexOfGgts);
        _item.ggNum = _cursor.getLong(_cursorIndexOfGgNum);
        _item.vcts = _cursor.getLong(_cursorIndexOfVcts);
        _item.vcNum = _cursor.getLong(_cursorIndexOfVcNum);
        _item.wts = _cursor.getLong(_cursorIndexOfWts);
        _item.wNum = _cursor.getLong(_cursorIndexOfWNum);
        _item.mts = _cursor.getLong(_cursorIndexOfMts);
        _item.mNum = _cursor.getLong(_cursorIndexOfMNum);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the statement runs even when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SmartPassCountersLog> loadAllByIds(int[] ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM smartpasscountersLog WHERE id IN (");
    final int _inputSize = ids.length;
    // Appends one placeholder per id: for ids {3, 7} the SQL ends IN (?,?) and the loop below
    // binds 3 at position 1 and 7 at position 2; a null array throws at ids.length.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The ids are the only parameters, so the argument count equals their number.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // SQLite bind positions start at 1, hence _argIndex begins there and rises once per id.
    for (int _item : ids) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfRts = _cursor.getColumnIndexOrThrow("register");
      final int _cursorIndexOfRNum = _cursor.getColumnIndexOrThrow("register_num");
      final int _cursorIndexOfLts = _cursor.getColumnIndexOrThrow("login");
      final int _cursorIndexOfLNum = _cursor.getColumnIndexOrThrow("login_num");
      final int _cursorIndexOfGgts = _cursor.getColumnIndexOrThrow("getgroups");
      final int _cursorIndexOfGgNum = _cursor.getColumnIndexOrThrow("getgroups_num");
      final int _cursorIndexOfVcts = _cursor.getColumnIndexOrThrow("vpnconfig");
      final int _cursorIndexOfVcNum = _cursor.getColumnIndexOrThrow("vpnconfig_num");
      final int _cursorIndexOfWts = _cursor.getColumnIndexOrThrow("wifi");
      final int _cursorIndexOfWNum = _cursor.getColumnIndexOrThrow("wifi_num");
      final int _cursorIndexOfMts = _cursor.getColumnIndexOrThrow("mobile");
      final int _cursorIndexOfMNum = _cursor.getColumnIndexOrThrow("mobile_num");
      // Rows come back in the order SQLite returns them, not the order of ids, and a duplicated id
      // in the array still matches its row only once.
      final List<SmartPassCountersLog> _result = new ArrayList<SmartPassCountersLog>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SmartPassCountersLog _item_1;
        _item_1 = new SmartPassCountersLog();
        _item_1.id = _cursor.getInt(_cursorIndexOfId);
        _item_1.setDate(_cursor.getString(_cursorIndexOfDate));
        _item_1.rts = _cursor.getLong(_cursorIndexOfRts);
        _item_1.rNum = _cursor.getLong(_cursorIndexOfRNum);
        _item_1.lts = _cursor.getLong(_cursorIndexOfLts);
        _item_1.lNum = _cursor.getLong(_cursorIndexOfLNum);
        _item_1.ggts = _cursor.getLong(_cursorIndexOfGgts);
        _item_1.ggNum = _cursor.getLong(_cursorIndexOfGgNum);
        _item_1.vcts = _cursor.getLong(_cursorIndexOfVcts);
        _item_1.vcNum = _cursor.getLong(_cursorIndexOfVcNum);
        _item_1.wts = _cursor.getLong(_cursorIndexOfWts);
        _item_1.wNum = _cursor.getLong(_cursorIndexOfWNum);
        _item_1.mts = _cursor.getLong(_cursorIndexOfMts);
        _item_1.mNum = _cursor.getLong(_cursorIndexOfMNum);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SmartPassCountersLog loadAllBydate(String date) {
    // IN with a single placeholder acts like date = ?.
    final String _sql = "SELECT * FROM smartpasscountersLog WHERE date IN (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null date binds NULL, and since a comparison with NULL is never true, no row matches and
    // the method returns null.
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfRts = _cursor.getColumnIndexOrThrow("register");
      final int _cursorIndexOfRNum = _cursor.getColumnIndexOrThrow("register_num");
      final int _cursorIndexOfLts = _cursor.getColumnIndexOrThrow("login");
      final int _cursorIndexOfLNum = _cursor.getColumnIndexOrThrow("login_num");
      final int _cursorIndexOfGgts = _cursor.getColumnIndexOrThrow("getgroups");
      final int _cursorIndexOfGgNum = _cursor.getColumnIndexOrThrow("getgroups_num");
      final int _cursorIndexOfVcts = _cursor.getColumnIndexOrThrow("vpnconfig");
      final int _cursorIndexOfVcNum = _cursor.getColumnIndexOrThrow("vpnconfig_num");
      final int _cursorIndexOfWts = _cursor.getColumnIndexOrThrow("wifi");
      final int _cursorIndexOfWNum = _cursor.getColumnIndexOrThrow("wifi_num");
      final int _cursorIndexOfMts = _cursor.getColumnIndexOrThrow("mobile");
      final int _cursorIndexOfMNum = _cursor.getColumnIndexOrThrow("mobile_num");
      final SmartPassCountersLog _result;
      // Only the first row is read; if several rows share the date, which one comes back is not
      // fixed, as the query has no ORDER BY.
      if(_cursor.moveToFirst()) {
        _result = new SmartPassCountersLog();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.setDate(_cursor.getString(_cursorIndexOfDate));
        _result.rts = _cursor.getLong(_cursorIndexOfRts);
        _result.rNum = _cursor.getLong(_cursorIndexOfRNum);
        _result.lts = _cursor.getLong(_cursorIndexOfLts);
        _result.lNum = _cursor.getLong(_cursorIndexOfLNum);
        _result.ggts = _cursor.getLong(_cursorIndexOfGgts);
        _result.ggNum = _cursor.getLong(_cursorIndexOfGgNum);
        _result.vcts = _cursor.getLong(_cursorIndexOfVcts);
        _result.vcNum = _cursor.getLong(_cursorIndexOfVcNum);
        _result.wts = _cursor.getLong(_cursorIndexOfWts);
        _result.wNum = _cursor.getLong(_cursorIndexOfWNum);
        _result.mts = _cursor.getLong(_cursorIndexOfMts);
        _result.mNum = _cursor.getLong(_cursorIndexOfMNum);
      } else {
        // No matching row yields null rather than an empty object, so callers must check before
        // using the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
