package app.chat.dao;

import com.galbevia.lannodor_.history.HistoryDatabaseClass;

import j1.r_2;

/**
 * Deletes the room rows whose key equals the bound parameter.
 */
public final class RoomDeleteByKeyQuery extends r_2 {

  public RoomDeleteByKeyQuery(HistoryDatabaseClass database) {
    super(database);
  }

  @Override
  public String c() {
    return "delete from room where `key`= ?";
  }
}
