/*
 * Implements the room operations on the room table of the shared history database. insert hands
 * the bean to an INSERT OR REPLACE adapter inside its own transaction. getAll selects every row
 * and fills one bean per row through setters, reading key as an integer and the other eight
 * columns as strings that may be null.
 */
package app.chat.dao;

import android.database.Cursor;

import com.galbevia.lannodor_.bean.RoomBean;
import com.galbevia.lannodor_.history.HistoryDatabaseClass;

import java.util.ArrayList;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class RoomDao_Impl implements RoomDao {

  /**
   * Database that the reads and the insert transaction run on; the adapter is built on the same
   * instance.
   */
  public final RoomDatabase db;

  /**
   * Used only by insert; it binds key through nullif, so a key of 0 is stored as NULL.
   */
  public final RoomInsertionAdapter roomInsertAdapter;

  public RoomDao_Impl(HistoryDatabaseClass _db) {
    this.db = _db;
    this.roomInsertAdapter = new RoomInsertionAdapter(_db);
    new RoomDeleteByKeyQuery(_db);
    new RoomDeleteAllQuery(_db);
  }

  @Override
  public void insert(RoomBean roomBean) {
    // setTransactionSuccessful() is reached only if insert returns without throwing, while
    // endTransaction() runs either way.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      roomInsertAdapter.insert(roomBean);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Returns every room row in SQLite's order, since the query has no ORDER BY; an empty table
   * gives an empty list, never null.
   */
  @Override
  public ArrayList<RoomBean> getAll() {
    final String _sql = "select * from  room";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false);
    try {
      // Column indexes are resolved once by name, so the loop reads by position, and a missing
      // column such as roomtittle throws before any row is built.
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfRoomtittle = CursorUtil.getColumnIndexOrThrow(_cursor, "roomtittle");
      final int _cursorIndexOfRoomlimit = CursorUtil.getColumnIndexOrThrow(_cursor, "roomlimit");
      final int _cursorIndexOfRoomid = CursorUtil.getColumnIndexOrThrow(_cursor, "roomid");
      final int _cursorIndexOfRoomdescription = CursorUtil.getColumnIndexOrThrow(_cursor, "roomdescription");
      final int _cursorIndexOfRoomUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "roomUrl");
      final int _cursorIndexOfMinLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "minLevel");
      final int _cursorIndexOfHostname = CursorUtil.getColumnIndexOrThrow(_cursor, "hostname");
      final int _cursorIndexOfCardcolour = CursorUtil.getColumnIndexOrThrow(_cursor, "cardcolour");
      // Capacity comes from the row count, e.g. 5 rows give a list sized for 5.
      final ArrayList<RoomBean> _result = new ArrayList<RoomBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RoomBean _item;
        _item = new RoomBean();
        final int _tmpKey;
        // key is read with getInt and no null check, unlike the string columns below.
        _tmpKey = _cursor.getInt(_cursorIndexOfKey);
        _item.setKey(_tmpKey);
        final String _tmpRoomtittle;
        // Each text column, including roomlimit and minLevel, is kept as a string: NULL becomes
        // null, and anything else becomes the stored text.
        if (_cursor.isNull(_cursorIndexOfRoomtittle)) {
          _tmpRoomtittle = null;
        } else {
          _tmpRoomtittle = _cursor.getString(_cursorIndexOfRoomtittle);
        }
        _item.setRoomtittle(_tmpRoomtittle);
        final String _tmpRoomlimit;
        if (_cursor.isNull(_cursorIndexOfRoomlimit)) {
          _tmpRoomlimit = null;
        } else {
          _tmpRoomlimit = _cursor.getString(_cursorIndexOfRoomlimit);
        }
        _item.setRoomlimit(_tmpRoomlimit);
        final String _tmpRoomid;
        if (_cursor.isNull(_cursorIndexOfRoomid)) {
          _tmpRoomid = null;
        } else {
          _tmpRoomid = _cursor.getString(_cursorIndexOfRoomid);
        }
        _item.setRoomid(_tmpRoomid);
        final String _tmpRoomdescription;
        if (_cursor.isNull(_cursorIndexOfRoomdescription)) {
          _tmpRoomdescription = null;
        } else {
          _tmpRoomdescription = _cursor.getString(_cursorIndexOfRoomdescription);
        }
        _item.setRoomdescription(_tmpRoomdescription);
        final String _tmpRoomUrl;
        if (_cursor.isNull(_cursorIndexOfRoomUrl)) {
          _tmpRoomUrl = null;
        } else {
          _tmpRoomUrl = _cursor.getString(_cursorIndexOfRoomUrl);
        }
        _item.setRoomUrl(_tmpRoomUrl);
        final String _tmpMinLevel;
        if (_cursor.isNull(_cursorIndexOfMinLevel)) {
          _tmpMinLevel = null;
        } else {
          _tmpMinLevel = _cursor.getString(_cursorIndexOfMinLevel);
        }
        _item.setMinLevel(_tmpMinLevel);
        final String _tmpHostname;
        if (_cursor.isNull(_cursorIndexOfHostname)) {
          _tmpHostname = null;
        } else {
          _tmpHostname = _cursor.getString(_cursorIndexOfHostname);
        }
        _item.setHostname(_tmpHostname);
        final String _tmpCardcolour;
        if (_cursor.isNull(_cursorIndexOfCardcolour)) {
          _tmpCardcolour = null;
        } else {
          _tmpCardcolour = _cursor.getString(_cursorIndexOfCardcolour);
        }
        _item.setCardcolour(_tmpCardcolour);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and pooled query are freed even when a lookup or setter throws.
      _cursor.close();
      _statement.release();
    }
  }
}
