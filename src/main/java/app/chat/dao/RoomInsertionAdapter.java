package app.chat.dao;

import com.galbevia.lannodor_.bean.RoomBean;
import com.galbevia.lannodor_.history.HistoryDatabaseClass;

import j1.d;
import app.database.f_2;

/**
 * Binds a RoomBean into the room insert. Every field except the key is a string.
 */
public final class RoomInsertionAdapter extends d {

  public RoomInsertionAdapter(HistoryDatabaseClass database) {
    super(database);
  }

  @Override
  public String c() {
    // nullif turns a key of 0 into NULL, so a bean with key 0 is inserted without a given key.
    // Other keys replace a conflicting row.
    return "INSERT OR REPLACE INTO `room` (`key`,`roomtittle`,`roomlimit`,`roomid`,`roomdescription`,`roomUrl`,`minLevel`,`hostname`,`cardcolour`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
  }

  @Override
  public void e(f_2 statement, Object value) {
    RoomBean entity = (RoomBean) value;
    // getKey is bound with no null branch. Positions 2 to 9 follow the column list in c().
    statement.g0(1, entity.getKey());
    if (entity.getRoomtittle() == null) {
      statement.D(2);
    } else {
      statement.p(2, entity.getRoomtittle());
    }
    if (entity.getRoomlimit() == null) {
      statement.D(3);
    } else {
      statement.p(3, entity.getRoomlimit());
    }
    if (entity.getRoomid() == null) {
      statement.D(4);
    } else {
      statement.p(4, entity.getRoomid());
    }
    if (entity.getRoomdescription() == null) {
      statement.D(5);
    } else {
      statement.p(5, entity.getRoomdescription());
    }
    if (entity.getRoomUrl() == null) {
      statement.D(6);
    } else {
      statement.p(6, entity.getRoomUrl());
    }
    if (entity.getMinLevel() == null) {
      statement.D(7);
    } else {
      statement.p(7, entity.getMinLevel());
    }
    if (entity.getHostname() == null) {
      statement.D(8);
    } else {
      statement.p(8, entity.getHostname());
    }
    if (entity.getCardcolour() == null) {
      statement.D(9);
    } else {
      statement.p(9, entity.getCardcolour());
    }
  }
}
