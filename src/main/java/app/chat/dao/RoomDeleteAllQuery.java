package app.chat.dao;

import com.galbevia.lannodor_.history.HistoryDatabaseClass;

import j1.r_2;

/**
 * Empties the room table. The statement has no parameters to bind.
 */
public final class RoomDeleteAllQuery extends r_2 {

  public RoomDeleteAllQuery(HistoryDatabaseClass database) {
    super(database);
  }

  @Override
  public String c() {
    return "delete from room";
  }
}
