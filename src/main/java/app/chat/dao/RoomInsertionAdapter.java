/*
 * Turns a room bean into one INSERT OR REPLACE into the room table, binding key as a number and
 * the other eight fields as text or NULL.
 */
package app.chat.dao;

import com.galbevia.lannodor_.bean.RoomBean;
import com.galbevia.lannodor_.history.HistoryDatabaseClass;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class RoomInsertionAdapter extends EntityInsertionAdapter {

  public RoomInsertionAdapter(HistoryDatabaseClass database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // nullif(?, 0) sends a key of 0 as NULL and any other key, e.g. 12, as itself; a row that
    // conflicts with an existing one on a unique constraint replaces it instead of failing.
    return "INSERT OR REPLACE INTO `room` (`key`,`roomtittle`,`roomlimit`,`roomid`,`roomdescription`,`roomUrl`,`minLevel`,`hostname`,`cardcolour`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, Object value) {
    RoomBean entity = (RoomBean) value;
    // getKey is bound with no null branch. Positions 2 to 9 follow the column list in createQuery().
    statement.bindLong(1, entity.getKey());
    // Each text field binds NULL when null and text otherwise, so bindString never receives null.
    if (entity.getRoomtittle() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.getRoomtittle());
    }
    if (entity.getRoomlimit() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.getRoomlimit());
    }
    if (entity.getRoomid() == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, entity.getRoomid());
    }
    if (entity.getRoomdescription() == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, entity.getRoomdescription());
    }
    if (entity.getRoomUrl() == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, entity.getRoomUrl());
    }
    if (entity.getMinLevel() == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7, entity.getMinLevel());
    }
    if (entity.getHostname() == null) {
      statement.bindNull(8);
    } else {
      statement.bindString(8, entity.getHostname());
    }
    // cardcolour fills the last placeholder, 9, so adding a column means extending createQuery and
    // this method together.
    if (entity.getCardcolour() == null) {
      statement.bindNull(9);
    } else {
      statement.bindString(9, entity.getCardcolour());
    }
  }
}
