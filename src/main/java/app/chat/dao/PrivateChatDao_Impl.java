package app.chat.dao;

import android.database.Cursor;

import com.galbevia.lannodor_.bean.ChatMessage;
import com.galbevia.lannodor_.bean.PrivateChatBean;
import com.galbevia.lannodor_.history.HistoryDatabaseClass;

import java.util.ArrayList;
import java.util.List;

import app.chat.listeners.ChatMessageParser;
import j1.m_2;
import j1.o;
import app.database.f_2;

/**
 * Each room's messages live in one row as JSON, so adding one message rewrites the whole list.
 */
public final class PrivateChatDao_Impl implements PrivateChatDao {

  public final m_2 db;

  public final PrivateChatInsertionAdapter privateChatInsertAdapter;

  public final PrivateChatDeleteQuery privateChatDeleteQuery;

  public PrivateChatDao_Impl(HistoryDatabaseClass _db) {
    this.db = _db;
    this.privateChatInsertAdapter = new PrivateChatInsertionAdapter(_db);
    this.privateChatDeleteQuery = new PrivateChatDeleteQuery(_db);
  }

  @Override
  public void deleteByRoomId(String roomId) {
    db.b();
    final f_2 _stmt = privateChatDeleteQuery.a();
    int _argIndex = 1;
    if (roomId == null) {
      _stmt.D(_argIndex);
    } else {
      _stmt.p(_argIndex, roomId);
    }
    db.c();
    try {
      _stmt.y();
      db.m();
    } finally {
      db.k();
      privateChatDeleteQuery.d(_stmt);
    }
  }

  @Override
  public void addMessage(String roomId, ChatMessage message) {
    // loadBean and insertBean both run inside the c()/k() pair opened here, and insertBean opens
    // its own pair inside it. m() is reached only if both return without throwing.
    db.c();
    try {
      // Appends to the room's stored chat, creating it when missing
      PrivateChatBean bean = loadBean(roomId);
      // A missing room gets a new bean with an empty list. Its key is left at the bean's default.
      if (bean == null) {
        bean = new PrivateChatBean();
        bean.roomId = roomId;
        bean.messages = new ArrayList<>();
      }
      // The whole list, including the new message, is serialized again on insert, so the cost
      // grows with the room's history.
      bean.messages.add(message);
      insertBean(bean);
      db.m();
    } finally {
      db.k();
    }
  }

  @Override
  public ChatMessage getLastMessage(String roomId) {
    final PrivateChatBean bean = loadBeanForRoom(roomId);
    // No row or an empty list gives null. Otherwise the last entry is returned, so with 3 messages
    // that is index 2.
    if (bean != null && !bean.messages.isEmpty()) {
      return bean.messages.get(bean.messages.size() - 1);
    }
    return null;
  }

  @Override
  public PrivateChatBean getChatByRoomId(String roomId) {
    // This is the same query as loadBean and loadBeanForRoom. It returns null when the room has no
    // row.
    final String _sql = "SELECT * FROM private_chat WHERE room_id = ?";
    final o _statement = o.e(1, _sql);
    int _argIndex = 1;
    if (roomId == null) {
      _statement.D(_argIndex);
    } else {
      _statement.p(_argIndex, roomId);
    }
    db.b();
    final Cursor _cursor = ba.q_2.x(db, _statement);
    try {
      final int _cursorIndexOfKey = b5.a_2.z(_cursor, "key");
      final int _cursorIndexOfRoomId = b5.a_2.z(_cursor, "room_id");
      final int _cursorIndexOfMessages = b5.a_2.z(_cursor, "messages");
      final PrivateChatBean _result;
      // If several rows share a room_id, only the first is used.
      if (_cursor.moveToFirst()) {
        _result = new PrivateChatBean();
        // The key is read with getInt and has no null branch.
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
        // The stored JSON text, or null when the column is NULL, is passed to
        // ChatMessageParser.parseMessages, and messages gets whatever it returns.
        _tmpMessages=ChatMessageParser.parseMessages(_tmp);
        _result.messages = _tmpMessages;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.h();
    }
  }

  // Reads a room's chat; used by addMessage
  public PrivateChatBean loadBean(String roomId) {
    // The SQL and mapping here match getChatByRoomId and loadBeanForRoom, so a change to one
    // belongs in all three.
    final String _sql = "SELECT * FROM private_chat WHERE room_id = ?";
    final o _statement = o.e(1, _sql);
    int _argIndex = 1;
    if (roomId == null) {
      _statement.D(_argIndex);
    } else {
      _statement.p(_argIndex, roomId);
    }
    db.b();
    final Cursor _cursor = ba.q_2.x(db, _statement);
    try {
      final int _cursorIndexOfKey = b5.a_2.z(_cursor, "key");
      final int _cursorIndexOfRoomId = b5.a_2.z(_cursor, "room_id");
      final int _cursorIndexOfMessages = b5.a_2.z(_cursor, "messages");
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
      _statement.h();
    }
  }

  // Reads a room's chat; used by getLastMessage
  public PrivateChatBean loadBeanForRoom(String roomId) {
    final String _sql = "SELECT * FROM private_chat WHERE room_id = ?";
    final o _statement = o.e(1, _sql);
    int _argIndex = 1;
    if (roomId == null) {
      _statement.D(_argIndex);
    } else {
      _statement.p(_argIndex, roomId);
    }
    db.b();
    final Cursor _cursor = ba.q_2.x(db, _statement);
    try {
      final int _cursorIndexOfKey = b5.a_2.z(_cursor, "key");
      final int _cursorIndexOfRoomId = b5.a_2.z(_cursor, "room_id");
      final int _cursorIndexOfMessages = b5.a_2.z(_cursor, "messages");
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
      _statement.h();
    }
  }

  public void insertBean(PrivateChatBean chatBean) {
    // When called from addMessage, this runs inside that method's c()/k() pair, so the pairs nest.
    db.b();
    db.c();
    try {
      privateChatInsertAdapter.f(chatBean);
      db.m();
    } finally {
      db.k();
    }
  }
}
