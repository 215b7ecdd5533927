package app.chat.dao;

import com.galbevia.lannodor_.bean.model.FavoriteBean;
import com.galbevia.lannodor_.history.HistoryDatabaseClass;

import j1.d;
import app.database.f_2;

/**
 * Binds a FavoriteBean into the favorite insert. A conflicting row is replaced.
 */
public final class FavoriteInsertionAdapter extends d {

  public FavoriteInsertionAdapter(HistoryDatabaseClass database) {
    super(database);
  }

  @Override
  public String c() {
    return "INSERT OR REPLACE INTO `favorite` (`uId`,`name`,`profile`,`gender`,`username`,`isFavorite`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public void e(f_2 statement, Object value) {
    // String fields go through D when null and through p otherwise.
    FavoriteBean entity = (FavoriteBean) value;
    if (entity.getUId() == null) {
      statement.D(1);
    } else {
      statement.p(1, entity.getUId());
    }
    if (entity.getName() == null) {
      statement.D(2);
    } else {
      statement.p(2, entity.getName());
    }
    if (entity.getProfile() == null) {
      statement.D(3);
    } else {
      statement.p(3, entity.getProfile());
    }
    if (entity.getGender() == null) {
      statement.D(4);
    } else {
      statement.p(4, entity.getGender());
    }
    if (entity.getUsername() == null) {
      statement.D(5);
    } else {
      statement.p(5, entity.getUsername());
    }
    final int _tmp;
    // isFavorite is stored as an integer with no null case: true becomes 1 and false becomes 0.
    _tmp = entity.isFavorite() ? 1 : 0;
    statement.g0(6, _tmp);
  }
}
