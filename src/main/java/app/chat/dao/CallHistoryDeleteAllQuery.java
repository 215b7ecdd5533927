package app.chat.dao;

import com.galbevia.lannodor_.history.HistoryDatabaseClass;

import j1.r_2;

/**
 * Empties call_history. The statement has no parameters to bind.
 */
public final class CallHistoryDeleteAllQuery extends r_2 {

  public CallHistoryDeleteAllQuery(HistoryDatabaseClass database) {
    super(database);
  }

  @Override
  public String c() {
    return "delete from call_history";
  }
}
