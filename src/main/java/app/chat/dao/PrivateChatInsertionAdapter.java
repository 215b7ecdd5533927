/*
 * Writes a private chat bean as one INSERT OR REPLACE into private_chat, storing its message list
 * as JSON text produced by Gson.
 */
package app.chat.dao;

import com.google.gson.Gson;
import com.galbevia.lannodor_.bean.PrivateChatBean;
import com.galbevia.lannodor_.history.HistoryDatabaseClass;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class PrivateChatInsertionAdapter extends EntityInsertionAdapter {

  public PrivateChatInsertionAdapter(HistoryDatabaseClass database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // nullif(?, 0) turns a key of 0 into NULL, so a bean with key 0 is written with a NULL key,
    // while a key such as 7 is written as 7.
    return "INSERT OR REPLACE INTO `private_chat` (`key`,`room_id`,`messages`) VALUES (nullif(?, 0),?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, Object value) {
    PrivateChatBean entity = (PrivateChatBean) value;
    // The key is always bound as a number, and createQuery's nullif decides what reaches the
    // table.
    statement.bindLong(1, entity.key);
    if (entity.roomId == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.roomId);
    }
    // Messages are stored as a JSON array
    final String _tmp;
    _tmp = new Gson().toJson(entity.messages);
    if (_tmp == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, _tmp);
    }
  }
}
