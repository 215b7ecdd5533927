/*
 * Implements the call-history operations on the call_history table of the shared history database.
 * insert hands the bean to an insertion adapter whose INSERT OR REPLACE binds the bean's nine
 * fields. getAll runs a plain select and rebuilds one bean per row from nine string columns.
 * deleteById binds one uId into a shared delete statement. Each write runs in its own
 * beginTransaction()/endTransaction() pair on db, and each read frees its cursor and pooled query
 * in a finally block.
 */
package app.chat.dao;

import android.database.Cursor;

import com.galbevia.lannodor_.bean.model.CallHistoryBean;
import com.galbevia.lannodor_.history.HistoryDatabaseClass;

import java.util.ArrayList;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class CallHistoryDao_Impl implements CallHistoryDao {

  /**
   * Database that every query here runs on; the adapter and delete statement are built on the same
   * instance, so their statements fall inside the transactions begun on it.
   */
  public final RoomDatabase db;

  /**
   * Used only by insert; its bind writes the bean's fields in the same column order as its SQL.
   */
  public final CallHistoryInsertionAdapter callHistoryInsertAdapter;

  /**
   * Shared delete-by-uId statement; deleteById acquires it, binds argument 1 and must release it
   * so later calls can reuse it.
   */
  public final CallHistoryDeleteByIdQuery callHistoryDeleteQuery;

  public CallHistoryDao_Impl(HistoryDatabaseClass _db) {
    this.db = _db;
    this.callHistoryInsertAdapter = new CallHistoryInsertionAdapter(_db);
    this.callHistoryDeleteQuery = new CallHistoryDeleteByIdQuery(_db);
    new CallHistoryDeleteAllQuery(_db);
  }

  @Override
  public void insert(CallHistoryBean callHistoryBean) {
    // setTransactionSuccessful() is reached only if insert returns without throwing, while
    // endTransaction() runs either way.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      callHistoryInsertAdapter.insert(callHistoryBean);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Returns every call_history row as a bean, in whatever order SQLite yields, since the query has
   * no ORDER BY; an empty table gives an empty list, never null.
   */
  @Override
  public ArrayList<CallHistoryBean> getAll() {
    final String _sql = "select * from  call_history";
    // No arguments are bound; the pooled query object goes back through release() in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false);
    try {
      // Column positions are looked up once by name before the loop, so a missing column throws
      // before any row is read, and the table's column order does not matter.
      final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(_cursor, "uId");
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "profile");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfCallType = CursorUtil.getColumnIndexOrThrow(_cursor, "callType");
      final int _cursorIndexOfTalkingMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "talkingMinutes");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      // Capacity comes from the row count, e.g. 12 rows give a list sized for 12 with no regrowth.
      final ArrayList<CallHistoryBean> _result = new ArrayList<CallHistoryBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CallHistoryBean _item;
        final String _tmpUId;
        // Each string column maps SQL NULL to a Java null and otherwise reads the text; the same
        // pattern repeats for all nine columns.
        if (_cursor.isNull(_cursorIndexOfUId)) {
          _tmpUId = null;
        } else {
          _tmpUId = _cursor.getString(_cursorIndexOfUId);
        }
        final String _tmpUserid;
        if (_cursor.isNull(_cursorIndexOfUserid)) {
          _tmpUserid = null;
        } else {
          _tmpUserid = _cursor.getString(_cursorIndexOfUserid);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpProfile;
        if (_cursor.isNull(_cursorIndexOfProfile)) {
          _tmpProfile = null;
        } else {
          _tmpProfile = _cursor.getString(_cursorIndexOfProfile);
        }
        final String _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getString(_cursorIndexOfTime);
        }
        final String _tmpUsername;
        if (_cursor.isNull(_cursorIndexOfUsername)) {
          _tmpUsername = null;
        } else {
          _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        }
        final String _tmpCallType;
        if (_cursor.isNull(_cursorIndexOfCallType)) {
          _tmpCallType = null;
        } else {
          _tmpCallType = _cursor.getString(_cursorIndexOfCallType);
        }
        final String _tmpTalkingMinutes;
        if (_cursor.isNull(_cursorIndexOfTalkingMinutes)) {
          _tmpTalkingMinutes = null;
        } else {
          _tmpTalkingMinutes = _cursor.getString(_cursorIndexOfTalkingMinutes);
        }
        final String _tmpSource;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getString(_cursorIndexOfSource);
        }
        // The constructor arguments follow the order uId, userid, name, profile, time, username,
        // callType, talkingMinutes, source; since all are strings, swapping two would compile and
        // put one column's text in another field.
        _item = new CallHistoryBean(_tmpUId,_tmpUserid,_tmpName,_tmpProfile,_tmpTime,_tmpUsername,_tmpCallType,_tmpTalkingMinutes,_tmpSource);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Removes every call_history row whose uId equals the argument; zero matches is not reported.
   */
  @Override
  public void deleteById(String uId) {
    db.assertNotSuspendingTransaction();
    // The statement from acquire() is handed back through release() in the finally block, after
    // endTransaction().
    final SupportSQLiteStatement _stmt = callHistoryDeleteQuery.acquire();
    int _argIndex = 1;
    // A null uId goes through bindNull, and in SQL uId = NULL matches no row, so nothing is deleted.
    if (uId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uId);
    }
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      callHistoryDeleteQuery.release(_stmt);
    }
  }
}
