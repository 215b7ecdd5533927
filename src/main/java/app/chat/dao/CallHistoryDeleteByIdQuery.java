package app.chat.dao;

import com.galbevia.lannodor_.history.HistoryDatabaseClass;

import j1.r_2;

/**
 * Deletes the call_history rows whose uId equals the single bound parameter.
 */
public final class CallHistoryDeleteByIdQuery extends r_2 {

  public CallHistoryDeleteByIdQuery(HistoryDatabaseClass database) {
    super(database);
  }

  @Override
  public String c() {
    return "delete from call_history where `uId`= ?";
  }
}
