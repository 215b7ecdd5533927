package app.chat.dao;

import com.google.gson.Gson;
import com.galbevia.lannodor_.bean.PrivateChatBean;
import com.galbevia.lannodor_.history.HistoryDatabaseClass;

import j1.d;
import app.database.f_2;

public final class PrivateChatInsertionAdapter extends d {

  public PrivateChatInsertionAdapter(HistoryDatabaseClass database) {
    super(database);
  }

  @Override
  public String c() {
    // nullif turns a key of 0 into NULL. Any other key is bound as given and replaces a
    // conflicting row.
    return "INSERT OR REPLACE INTO `private_chat` (`key`,`room_id`,`messages`) VALUES (nullif(?, 0),?,?)";
  }

  @Override
  public void e(f_2 statement, Object value) {
    PrivateChatBean entity = (PrivateChatBean) value;
    // The key is bound with no null branch, unlike the string fields.
    statement.g0(1, entity.key);
    if (entity.roomId == null) {
      statement.D(2);
    } else {
      statement.p(2, entity.roomId);
    }
    // Messages are stored as a JSON array
    final String _tmp;
    _tmp = new Gson().toJson(entity.messages);
    if (_tmp == null) {
      statement.D(3);
    } else {
      statement.p(3, _tmp);
    }
  }
}
