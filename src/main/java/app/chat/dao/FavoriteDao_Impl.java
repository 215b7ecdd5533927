/*
 * Implements the favorite operations on the favorite table of the shared history database. insert
 * passes the bean to an INSERT OR REPLACE adapter. getAll and findByUId both run selects and
 * rebuild beans through setters, turning the integer isFavorite column back into a boolean.
 * deleteById binds one uId into a shared delete statement. Writes run in their own
 * beginTransaction()/endTransaction() pair, and reads release the cursor and pooled query in a
 * finally block, so a failed column lookup still frees them.
 */
package app.chat.dao;

import android.database.Cursor;

import com.galbevia.lannodor_.bean.model.FavoriteBean;
import com.galbevia.lannodor_.history.HistoryDatabaseClass;

import java.util.ArrayList;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class FavoriteDao_Impl implements FavoriteDao {

  /**
   * Database for every query here; the adapter and delete statement are built on the same
   * instance, so their writes fall inside the transactions begun on it.
   */
  public final RoomDatabase db;

  /**
   * Used only by insert; writes six columns, with isFavorite stored as 1 or 0.
   */
  public final FavoriteInsertionAdapter favoriteInsertAdapter;

  /**
   * Shared delete-by-uId statement; deleteById must release it after each use so it can be handed
   * out again.
   */
  public final FavoriteDeleteByIdQuery favoriteDeleteQuery;

  public FavoriteDao_Impl(HistoryDatabaseClass _db) {
    this.db = _db;
    this.favoriteInsertAdapter = new FavoriteInsertionAdapter(_db);
    this.favoriteDeleteQuery = new FavoriteDeleteByIdQuery(_db);
    new FavoriteDeleteAllQuery(_db);
  }

  @Override
  public void insert(FavoriteBean favoriteBean) {
    // setTransactionSuccessful() is reached only if insert returns without throwing, while
    // endTransaction() runs either way.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      favoriteInsertAdapter.insert(favoriteBean);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Returns all favorite rows in SQLite's order, since there is no ORDER BY; an empty table yields
   * an empty list.
   */
  @Override
  public ArrayList<FavoriteBean> getAll() {
    final String _sql = "select * from  favorite";
    // No arguments are bound; release() in the finally block returns the query object to its pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false);
    try {
      // Indexes are resolved once by name, so a missing column throws before the first row is
      // built.
      final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(_cursor, "uId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "profile");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
      // Capacity comes from the row count, e.g. 4 rows give a list sized for 4.
      final ArrayList<FavoriteBean> _result = new ArrayList<FavoriteBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FavoriteBean _item;
        // The bean is created empty and then filled by one setter per column.
        _item = new FavoriteBean();
        final String _tmpUId;
        if (_cursor.isNull(_cursorIndexOfUId)) {
          _tmpUId = null;
        } else {
          _tmpUId = _cursor.getString(_cursorIndexOfUId);
        }
        _item.setUId(_tmpUId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpProfile;
        if (_cursor.isNull(_cursorIndexOfProfile)) {
          _tmpProfile = null;
        } else {
          _tmpProfile = _cursor.getString(_cursorIndexOfProfile);
        }
        _item.setProfile(_tmpProfile);
        final String _tmpGender;
        if (_cursor.isNull(_cursorIndexOfGender)) {
          _tmpGender = null;
        } else {
          _tmpGender = _cursor.getString(_cursorIndexOfGender);
        }
        _item.setGender(_tmpGender);
        final String _tmpUsername;
        if (_cursor.isNull(_cursorIndexOfUsername)) {
          _tmpUsername = null;
        } else {
          _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        }
        _item.setUsername(_tmpUsername);
        final boolean _tmpIsFavorite;
        final int _tmp;
        // isFavorite is stored as an integer: 0 reads as false and any other value as true, e.g. 1
        // or 2 both give true; this mirrors the adapter, which writes 1 or 0.
        _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
        _tmpIsFavorite = _tmp != 0;
        _item.setFavorite(_tmpIsFavorite);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns at most one bean: only the first matching row is read, so if several rows share the
   * uId the rest are ignored, and no match gives null.
   */
  @Override
  public FavoriteBean findByUId(String uId) {
    final String _sql = "SELECT * FROM favorite WHERE uId = ?";
    // One argument slot, filled at index 1 before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uId goes through bindNull, and uId = NULL matches nothing, so the method returns null.
    if (uId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uId);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false);
    try {
      // These lookups and the row mapping below repeat getAll, so a change to the table's columns
      // needs both methods updated.
      final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(_cursor, "uId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "profile");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
      final FavoriteBean _result;
      // moveToFirst() is false on an empty result, which selects the null branch below.
      if (_cursor.moveToFirst()) {
        _result = new FavoriteBean();
        final String _tmpUId;
        if (_cursor.isNull(_cursorIndexOfUId)) {
          _tmpUId = null;
        } else {
          _tmpUId = _cursor.getString(_cursorIndexOfUId);
        }
        _result.setUId(_tmpUId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final String _tmpProfile;
        if (_cursor.isNull(_cursorIndexOfProfile)) {
          _tmpProfile = null;
        } else {
          _tmpProfile = _cursor.getString(_cursorIndexOfProfile);
        }
        _result.setProfile(_tmpProfile);
        final String _tmpGender;
        if (_cursor.isNull(_cursorIndexOfGender)) {
          _tmpGender = null;
        } else {
          _tmpGender = _cursor.getString(_cursorIndexOfGender);
        }
        _result.setGender(_tmpGender);
        final String _tmpUsername;
        if (_cursor.isNull(_cursorIndexOfUsername)) {
          _tmpUsername = null;
        } else {
          _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        }
        _result.setUsername(_tmpUsername);
        final boolean _tmpIsFavorite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
        _tmpIsFavorite = _tmp != 0;
        _result.setFavorite(_tmpIsFavorite);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes the favorite rows whose uId equals the argument; other rows are untouched and a miss
   * is not reported.
   */
  @Override
  public void deleteById(String uId) {
    db.assertNotSuspendingTransaction();
    // The statement from acquire() is handed back through release() in the finally block, after
    // endTransaction().
    final SupportSQLiteStatement _stmt = favoriteDeleteQuery.acquire();
    int _argIndex = 1;
    // A null uId goes through bindNull, and uId = NULL matches no row, so nothing is deleted.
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
      favoriteDeleteQuery.release(_stmt);
    }
  }
}
