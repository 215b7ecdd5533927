package app.chat.dao;

import com.galbevia.lannodor_.history.HistoryDatabaseClass;

import j1.r_2;

/**
 * Deletes the favorite rows whose uId equals the bound parameter.
 */
public final class FavoriteDeleteByIdQuery extends r_2 {

  public FavoriteDeleteByIdQuery(HistoryDatabaseClass database) {
    super(database);
  }

  @Override
  public String c() {
    return "delete from favorite where `uId`= ?";
  }
}
