package app.chat.dao;

import com.galbevia.lannodor_.bean.model.CallHistoryBean;
import com.galbevia.lannodor_.history.HistoryDatabaseClass;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Binds a CallHistoryBean into the call_history insert. All nine fields are strings.
 */
public final class CallHistoryInsertionAdapter extends EntityInsertionAdapter {

  public CallHistoryInsertionAdapter(HistoryDatabaseClass database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // The placeholder order must match the positions used in bind. A conflicting row is replaced
    // instead of the insert failing.
    return "INSERT OR REPLACE INTO `call_history` (`uId`,`userid`,`name`,`profile`,`time`,`username`,`callType`,`talkingMinutes`,`source`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, Object value) {
    // Each field goes through bindNull when null and through bindString otherwise, so bindString
    // never receives null.
    // Positions run 1 to 9 in column order.
    CallHistoryBean entity = (CallHistoryBean) value;
    if (entity.getUId() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.getUId());
    }
    if (entity.getUserid() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.getUserid());
    }
    if (entity.getName() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.getName());
    }
    if (entity.getProfile() == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, entity.getProfile());
    }
    if (entity.getTime() == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, entity.getTime());
    }
    if (entity.getUsername() == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, entity.getUsername());
    }
    if (entity.getCallType() == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7, entity.getCallType());
    }
    if (entity.getTalkingMinutes() == null) {
      statement.bindNull(8);
    } else {
      statement.bindString(8, entity.getTalkingMinutes());
    }
    if (entity.getSource() == null) {
      statement.bindNull(9);
    } else {
      statement.bindString(9, entity.getSource());
    }
  }
}
