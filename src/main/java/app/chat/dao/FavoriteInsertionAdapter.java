/*
 * Turns a favorite bean into one INSERT OR REPLACE into the favorite table, binding its six fields
 * in column order.
 */
package app.chat.dao;

import com.galbevia.lannodor_.bean.model.FavoriteBean;
import com.galbevia.lannodor_.history.HistoryDatabaseClass;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class FavoriteInsertionAdapter extends EntityInsertionAdapter {

  public FavoriteInsertionAdapter(HistoryDatabaseClass database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // The six placeholders are in the order uId, name, profile, gender, username, isFavorite, and
    // bind must use the same positions 1 to 6. A row that conflicts with an existing one on a
    // unique constraint replaces it instead of failing.
    return "INSERT OR REPLACE INTO `favorite` (`uId`,`name`,`profile`,`gender`,`username`,`isFavorite`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, Object value) {
    // String fields go through bindNull when null and through bindString otherwise.
    FavoriteBean entity = (FavoriteBean) value;
    if (entity.getUId() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.getUId());
    }
    if (entity.getName() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.getName());
    }
    if (entity.getProfile() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.getProfile());
    }
    if (entity.getGender() == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, entity.getGender());
    }
    if (entity.getUsername() == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, entity.getUsername());
    }
    // The boolean has no null case: true is stored as 1 and false as 0, which the DAO's reads turn
    // back with a nonzero test.
    final int _tmp;
    _tmp = entity.isFavorite() ? 1 : 0;
    statement.bindLong(6, _tmp);
  }
}
