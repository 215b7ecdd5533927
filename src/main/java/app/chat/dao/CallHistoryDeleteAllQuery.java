/*
 * Supplies Room a reusable statement that deletes every row of call_history, with no argument to
 * bind.
 */
package app.chat.dao;

import com.galbevia.lannodor_.history.HistoryDatabaseClass;

import androidx.room.SharedSQLiteStatement;

public final class CallHistoryDeleteAllQuery extends SharedSQLiteStatement {

  public CallHistoryDeleteAllQuery(HistoryDatabaseClass database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "delete from call_history";
  }
}
