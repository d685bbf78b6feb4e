/*
 * Runs ErrorLog queries against the Room database passed to the constructor. Writes go through two
 * statement adapters built once in the constructor. Each write call runs in its own transaction,
 * so a failure partway through a batch rolls back the whole batch. Reads build a RoomSQLiteQuery
 * and copy each cursor row into a new ErrorLog. The cursor is closed and the query released in
 * finally, even when reading throws.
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

import za.co.brivevik.vodapayzero.model.ErrorLog;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ErrorLogDao_Impl implements ErrorLogDao {
  private final RoomDatabase __db;

  // Reused for every insert; it binds the four fields of each entity into one INSERT OR ABORT
  // statement.
  private final EntityInsertionAdapter __insertionAdapterOfErrorLog;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfErrorLog;

  public ErrorLogDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfErrorLog = new EntityInsertionAdapter<ErrorLog>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns the next autoincrement key,
        // while an id of 7 is stored as 7. OR ABORT makes a duplicate id fail with a constraint
        // error instead of replacing the row.
        return "INSERT OR ABORT INTO `ErrorLog`(`id`,`message`,`cause`,`remedy`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ErrorLog value) {
        stmt.bindLong(1, value.id);
        // The text columns are nullable, so a null field is stored as SQL NULL rather than bound
        // as a string.
        if (value.message == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.message);
        }
        if (value.cause == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.cause);
        }
        if (value.remedy == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.remedy);
        }
      }
    };
    this.__deletionAdapterOfErrorLog = new EntityDeletionOrUpdateAdapter<ErrorLog>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on id alone; the other fields of the passed object are ignored, and an
        // id with no row deletes nothing.
        return "DELETE FROM `ErrorLog` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ErrorLog value) {
        stmt.bindLong(1, value.id);
      }
    };
  }

  @Override
  public void insertAll(List<ErrorLog> errors) {
    // The transaction makes the list insert all-or-nothing: if the third of five rows aborts on a
    // duplicate id, the first two are rolled back too.
    __db.beginTransaction();
    try {
      __insertionAdapterOfErrorLog.insert(errors);
      __db.setTransactionSuccessful();
    } finally {
      // If setTransactionSuccessful was not reached, endTransaction rolls back.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(ErrorLog error) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfErrorLog.handle(error);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(ErrorLog... errors) {
    __db.beginTransaction();
    try {
      // Each element is deleted by id within this single transaction; an empty call deletes
      // nothing.
      __deletionAdapterOfErrorLog.handleMultiple(errors);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ErrorLog> getAll() {
    // SQLite matches table names without regard to case, so this reads the ErrorLog table; with no
    // ORDER BY, row order is not guaranteed.
    final String _sql = "SELECT * FROM errorlog";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up once by name and throw if a column is missing, so the column
      // order of SELECT * does not matter.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
      final int _cursorIndexOfCause = _cursor.getColumnIndexOrThrow("cause");
      final int _cursorIndexOfRemedy = _cursor.getColumnIndexOrThrow("remedy");
      // Presized to the row count; an empty table gives an empty list, never null.
      final List<ErrorLog> _result = new ArrayList<ErrorLog>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ErrorLog _item;
        _item = new ErrorLog();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.message = _cursor.getString(_cursorIndexOfMessage);
        _item.cause = _cursor.getString(_cursorIndexOfCause);
        _item.remedy = _cursor.getString(_cursorIndexOfRemedy);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ErrorLog> loadAllByIds(int[] ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // One placeholder is added per id: ids {3, 5, 9} give "IN (?,?,?)" with 3 bound as argument 1,
    // 5 as 2 and 9 as 3. Ids with no row are simply absent, and a null array throws at ids.length.
    _stringBuilder.append("SELECT * FROM errorlog WHERE id IN (");
    final int _inputSize = ids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // SQLite argument indexes start at 1.
    int _argIndex = 1;
    for (int _item : ids) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
      final int _cursorIndexOfCause = _cursor.getColumnIndexOrThrow("cause");
      final int _cursorIndexOfRemedy = _cursor.getColumnIndexOrThrow("remedy");
      final List<ErrorLog> _result = new ArrayList<ErrorLog>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ErrorLog _item_1;
        _item_1 = new ErrorLog();
        _item_1.id = _cursor.getInt(_cursorIndexOfId);
        _item_1.message = _cursor.getString(_cursorIndexOfMessage);
        _item_1.cause = _cursor.getString(_cursorIndexOfCause);
        _item_1.remedy = _cursor.getString(_cursorIndexOfRemedy);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
