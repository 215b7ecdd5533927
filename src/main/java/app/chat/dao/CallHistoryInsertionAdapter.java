package app.chat.dao;

import com.galbevia.lannodor_.bean.model.CallHistoryBean;
import com.galbevia.lannodor_.history.HistoryDatabaseClass;

import j1.d;
import app.database.f_2;

/**
 * Binds a CallHistoryBean into the call_history insert. All nine fields are strings.
 */
public final class CallHistoryInsertionAdapter extends d {

  public CallHistoryInsertionAdapter(HistoryDatabaseClass database) {
    super(database);
  }

  @Override
  public String c() {
    // The placeholder order must match the positions used in e. A conflicting row is replaced
    // instead of the insert failing.
    return "INSERT OR REPLACE INTO `call_history` (`uId`,`userid`,`name`,`profile`,`time`,`username`,`callType`,`talkingMinutes`,`source`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void e(f_2 statement, Object value) {
    // Each field goes through D when null and through p otherwise, so p never receives null.
    // Positions run 1 to 9 in column order.
    CallHistoryBean entity = (CallHistoryBean) value;
    if (entity.getUId() == null) {
      statement.D(1);
    } else {
      statement.p(1, entity.getUId());
    }
    if (entity.getUserid() == null) {
      statement.D(2);
    } else {
      statement.p(2, entity.getUserid());
    }
    if (entity.getName() == null) {
      statement.D(3);
    } else {
      statement.p(3, entity.getName());
    }
    if (entity.getProfile() == null) {
      statement.D(4);
    } else {
      statement.p(4, entity.getProfile());
    }
    if (entity.getTime() == null) {
      statement.D(5);
    } else {
      statement.p(5, entity.getTime());
    }
    if (entity.getUsername() == null) {
      statement.D(6);
    } else {
      statement.p(6, entity.getUsername());
    }
    if (entity.getCallType() == null) {
      statement.D(7);
    } else {
      statement.p(7, entity.getCallType());
    }
    if (entity.getTalkingMinutes() == null) {
      statement.D(8);
    } else {
      statement.p(8, entity.getTalkingMinutes());
    }
    if (entity.getSource() == null) {
      statement.D(9);
    } else {
      statement.p(9, entity.getSource());
    }
  }
}
