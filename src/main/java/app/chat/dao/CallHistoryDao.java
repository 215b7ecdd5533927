/*
 * Declares the call-history operations: insert one bean, read every row, and delete rows by uId.
 */
package app.chat.dao;

import com.galbevia.lannodor_.bean.model.CallHistoryBean;

import java.util.ArrayList;

public interface CallHistoryDao {
    void insert(CallHistoryBean callHistoryBean);

    ArrayList<CallHistoryBean> getAll();

    void deleteById(String uId);
}
