/*
 * Supplies Room a reusable statement that deletes call_history rows by uId, with the single ?
 * bound by the caller at position 1.
 */
package app.chat.dao;

import com.galbevia.lannodor_.history.HistoryDatabaseClass;

import androidx.room.SharedSQLiteStatement;

public final class CallHistoryDeleteByIdQuery extends SharedSQLiteStatement {

  public CallHistoryDeleteByIdQuery(HistoryDatabaseClass database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "delete from call_history where `uId`= ?";
  }
}
