/*
 * Supplies Room a reusable statement that deletes every row of the room table, with nothing to
 * bind.
 */
package app.chat.dao;

import com.galbevia.lannodor_.history.HistoryDatabaseClass;

import androidx.room.SharedSQLiteStatement;

public final class RoomDeleteAllQuery extends SharedSQLiteStatement {

  public RoomDeleteAllQuery(HistoryDatabaseClass database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "delete from room";
  }
}
