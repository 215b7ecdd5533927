/*
 * Keeps each room's whole chat as one private_chat row whose messages column holds the message
 * list as JSON text. addMessage reads the row for a room and creates a bean when none exists. It
 * then appends the message and writes the bean back through an INSERT OR REPLACE adapter, all
 * inside one outer transaction, so the read and the write belong to one transaction.
 * getLastMessage and getChatByRoomId only read, parsing the stored text back into a list, and
 * deleteByRoomId removes the room's rows through a shared delete statement.
 */
package app.chat.dao;

import android.database.Cursor;

import com.galbevia.lannodor_.bean.ChatMessage;
import com.galbevia.lannodor_.bean.PrivateChatBean;
import com.galbevia.lannodor_.history.HistoryDatabaseClass;

import java.util.ArrayList;
import java.util.List;

import app.chat.listeners.ChatMessageParser;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class PrivateChatDao_Impl implements PrivateChatDao {

  /**
   * Database that the reads run on and on which addMessage opens its outer transaction; the
   * adapter and delete statement are built on the same instance.
   */
  public final RoomDatabase db;

  /**
   * Writes key, room_id and messages; reached only through insertBean.
   */
  public final PrivateChatInsertionAdapter privateChatInsertAdapter;

  /**
   * Shared delete-by-room statement, acquired and released once per deleteByRoomId call.
   */
  public final PrivateChatDeleteQuery privateChatDeleteQuery;

  public PrivateChatDao_Impl(HistoryDatabaseClass _db) {
    this.db = _db;
    this.privateChatInsertAdapter = new PrivateChatInsertionAdapter(_db);
    this.privateChatDeleteQuery = new PrivateChatDeleteQuery(_db);
  }

  /**
   * Removes every private_chat row whose room_id equals the argument; a null roomId binds NULL,
   * and room_id = NULL matches no row, so nothing is deleted.
   */
  @Override
  public void deleteByRoomId(String roomId) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = privateChatDeleteQuery.acquire();
    int _argIndex = 1;
    if (roomId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, roomId);
    }
    // The delete runs in its own transaction, and release happens in the finally block after
    // endTransaction(), even if the delete throws.
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      privateChatDeleteQuery.release(_stmt);
    }
  }

  @Override
  public void addMessage(String roomId, ChatMessage message) {
    // loadBean and insertBean both run inside the beginTransaction()/endTransaction() pair opened
    // here, and insertBean opens its own pair inside it. setTransactionSuccessful() is reached only
    // if both return without throwing.
    db.beginTransaction();
    try {
      // Appends to the room's stored chat, creating it when missing
      PrivateChatBean bean = loadBean(roomId);
      // With no row for the room yet, a bean is built holding the room id and an empty list, and
      // the append below gives it its first message.
      if (bean == null) {
        bean = new PrivateChatBean();
        bean.roomId = roomId;
        bean.messages = new ArrayList<>();
      }
      // Example: a stored list of 3 messages becomes 4, and the whole 4-message list is serialized
      // and written back, not just the new message.
      bean.messages.add(message);
      // A bean read from the row keeps the key read with it, so the rewrite binds that same key
      // again; the adapter's SQL decides what a key of 0 becomes.
      insertBean(bean);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Returns the last element of the stored list, or null when the room has no row or its list is
   * empty; e.g. messages [a, b, c] give c.
   */
  @Override
  public ChatMessage getLastMessage(String roomId) {
    final PrivateChatBean bean = loadBeanForRoom(roomId);
    if (bean != null && !bean.messages.isEmpty()) {
      return bean.messages.get(bean.messages.size() - 1);
    }
    return null;
  }

  /**
   * Returns the room's chat with messages parsed from the stored text, or null when no row has
   * that room_id; only the first matching row is read.
   */
  @Override
  public PrivateChatBean getChatByRoomId(String roomId) {
    final String _sql = "SELECT * FROM private_chat WHERE room_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (roomId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, roomId);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false);
    try {
      // Columns are found by name (key, room_id and messages), and a missing one throws before any
      // value is read.
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_id");
      final int _cursorIndexOfMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "messages");
      final PrivateChatBean _result;
      if (_cursor.moveToFirst()) {
        _result = new PrivateChatBean();
        _result.key = _cursor.getInt(_cursorIndexOfKey);
        if (_cursor.isNull(_cursorIndexOfRoomId)) {
          _result.roomId = null;
        } else {
          _result.roomId = _cursor.getString(_cursorIndexOfRoomId);
        }
        final List<ChatMessage> _tmpMessages;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfMessages)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfMessages);
        }
        // The stored text, or null for a NULL column, goes to ChatMessageParser.parseMessages, and
        // its result becomes the bean's list as returned.
        _tmpMessages=ChatMessageParser.parseMessages(_tmp);
        _result.messages = _tmpMessages;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reads a room's chat; used by addMessage
  public PrivateChatBean loadBean(String roomId) {
    // Same query and row mapping as getChatByRoomId and loadBeanForRoom, so a change to the table
    // or the parsing must be made in all three readers.
    final String _sql = "SELECT * FROM private_chat WHERE room_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (roomId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, roomId);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_id");
      final int _cursorIndexOfMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "messages");
      final PrivateChatBean _result;
      if (_cursor.moveToFirst()) {
        _result = new PrivateChatBean();
        _result.key = _cursor.getInt(_cursorIndexOfKey);
        if (_cursor.isNull(_cursorIndexOfRoomId)) {
          _result.roomId = null;
        } else {
          _result.roomId = _cursor.getString(_cursorIndexOfRoomId);
        }
        final List<ChatMessage> _tmpMessages;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfMessages)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfMessages);
        }
        _tmpMessages=ChatMessageParser.parseMessages(_tmp);
        _result.messages = _tmpMessages;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reads a room's chat; used by getLastMessage
  public PrivateChatBean loadBeanForRoom(String roomId) {
    // Same query and mapping as loadBean; getLastMessage reads through this copy.
    final String _sql = "SELECT * FROM private_chat WHERE room_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (roomId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, roomId);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_id");
      final int _cursorIndexOfMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "messages");
      final PrivateChatBean _result;
      if (_cursor.moveToFirst()) {
        _result = new PrivateChatBean();
        _result.key = _cursor.getInt(_cursorIndexOfKey);
        if (_cursor.isNull(_cursorIndexOfRoomId)) {
          _result.roomId = null;
        } else {
          _result.roomId = _cursor.getString(_cursorIndexOfRoomId);
        }
        final List<ChatMessage> _tmpMessages;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfMessages)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfMessages);
        }
        _tmpMessages=ChatMessageParser.parseMessages(_tmp);
        _result.messages = _tmpMessages;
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
   * Writes the bean with INSERT OR REPLACE; addMessage relies on this to store the whole updated
   * list.
   */
  public void insertBean(PrivateChatBean chatBean) {
    // When called from addMessage, this runs inside that method's beginTransaction()/endTransaction()
    // pair, so the pairs nest.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      privateChatInsertAdapter.insert(chatBean);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }
}
