package app.chat.dao;

import com.galbevia.lannodor_.history.HistoryDatabaseClass;

import j1.r_2;

/**
 * Deletes every private_chat row whose room_id equals the bound value.
 */
public final class PrivateChatDeleteQuery extends r_2 {

  public PrivateChatDeleteQuery(HistoryDatabaseClass database) {
    super(database);
  }

  @Override
  public String c() {
    return "DELETE FROM private_chat WHERE room_id = ?";
  }
}
