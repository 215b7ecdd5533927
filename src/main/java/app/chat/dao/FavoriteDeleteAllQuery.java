/*
 * Supplies Room a reusable statement that empties the favorite table, with no arguments to bind.
 */
package app.chat.dao;

import com.galbevia.lannodor_.history.HistoryDatabaseClass;

import androidx.room.SharedSQLiteStatement;

public final class FavoriteDeleteAllQuery extends SharedSQLiteStatement {

  public FavoriteDeleteAllQuery(HistoryDatabaseClass database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "delete from favorite";
  }
}
