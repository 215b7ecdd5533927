/*
 * Supplies Room a reusable statement that deletes private_chat rows for one room_id, which the
 * caller binds at position 1.
 */
package app.chat.dao;

import com.galbevia.lannodor_.history.HistoryDatabaseClass;

import androidx.room.SharedSQLiteStatement;

public final class PrivateChatDeleteQuery extends SharedSQLiteStatement {

  public PrivateChatDeleteQuery(HistoryDatabaseClass database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM private_chat WHERE room_id = ?";
  }
}
