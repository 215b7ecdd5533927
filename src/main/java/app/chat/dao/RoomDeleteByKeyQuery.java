/*
 * Supplies Room a reusable statement that deletes the room row whose key equals the value bound at
 * position 1.
 */
package app.chat.dao;

import com.galbevia.lannodor_.history.HistoryDatabaseClass;

import androidx.room.SharedSQLiteStatement;

public final class RoomDeleteByKeyQuery extends SharedSQLiteStatement {

  public RoomDeleteByKeyQuery(HistoryDatabaseClass database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "delete from room where `key`= ?";
  }
}
