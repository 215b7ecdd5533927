/*
 * Supplies Room a reusable statement that deletes favorite rows by uId, with the caller binding
 * the uId at position 1.
 */
package app.chat.dao;

import com.galbevia.lannodor_.history.HistoryDatabaseClass;

import androidx.room.SharedSQLiteStatement;

public final class FavoriteDeleteByIdQuery extends SharedSQLiteStatement {

  public FavoriteDeleteByIdQuery(HistoryDatabaseClass database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "delete from favorite where `uId`= ?";
  }
}
