package app.chat.dao;

import com.galbevia.lannodor_.history.HistoryDatabaseClass;

import j1.r_2;

/**
 * Empties the favorite table. The statement has no parameters to bind.
 */
public final class FavoriteDeleteAllQuery extends r_2 {

  public FavoriteDeleteAllQuery(HistoryDatabaseClass database) {
    super(database);
  }

  @Override
  public String c() {
    return "delete from favorite";
  }
}
